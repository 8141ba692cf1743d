/*
 * Contract for an effect that a caller can start and later stop.
 */
package elvinix.com.supereffects;

public interface Effect {
	
	void start();
	void stop();

}
