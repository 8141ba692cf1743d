/*
 * Enumerates effect kinds, declaring a single constant, CIRCLE.
 */
package elvinix.com.supereffects;

public enum EffectType {
	
	CIRCLE
	
	
	
	
}
