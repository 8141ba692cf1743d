// Stand-in for org.bukkit.configuration.file.YamlConfigurationOptions of the Spigot API (Minecraft
// 1.20.4): the options of a YamlConfiguration, of which only the path separator is held here.
package org.bukkit.configuration.file;

public class YamlConfigurationOptions {

	private char pathSeparator = '.';

	public char pathSeparator() {
		return pathSeparator;
	}

	/**
	 * Sets the character that splits a path into keys; a key holding any other character is whole.
	 */
	public YamlConfigurationOptions pathSeparator(char value) {
		this.pathSeparator = value;
		return this;
	}
}
