// Stand-in for org.bukkit.Color of the Spigot API (Minecraft 1.20.4): an RGB colour, each
// component 0-255.
package org.bukkit;

/**
 * Equal components don't make two colours equal here, unlike Bukkit, whose Color overrides equals.
 */
public final class Color {

	private final int red;
	private final int green;
	private final int blue;

	private Color(int red, int green, int blue) {
		if (red < 0 || red > 255) {
			throw new IllegalArgumentException("Red is not between 0-255: " + red);
		}
		if (green < 0 || green > 255) {
			throw new IllegalArgumentException("Green is not between 0-255: " + green);
		}
		if (blue < 0 || blue > 255) {
			throw new IllegalArgumentException("Blue is not between 0-255: " + blue);
		}
		this.red = red;
		this.green = green;
		this.blue = blue;
	}

	public static Color fromRGB(int red, int green, int blue) throws IllegalArgumentException {
		return new Color(red, green, blue);
	}

	public int getRed() {
		return red;
	}

	public int getGreen() {
		return green;
	}

	public int getBlue() {
		return blue;
	}
}
