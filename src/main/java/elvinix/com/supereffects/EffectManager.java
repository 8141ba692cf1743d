/*
 * Wraps one Effect and forwards start and stop calls to it unchanged.
 */
package elvinix.com.supereffects;

public class EffectManager {
	
	private Effect effect;
	
	public EffectManager(Effect effect) {
		this.effect = effect;
	}
	
	public void start() {
		this.effect.start();
	}
	
	public void stop() {
		this.effect.stop();
	}

}
