// Stand-in for org.bukkit.configuration.ConfigurationSection of the Spigot API (Minecraft
// 1.20.4): a section of keys and values, where the path separator ('.' unless the options say
// otherwise) in a path means a nested section.
package org.bukkit.configuration;

import java.util.Set;

public interface ConfigurationSection {

	/**
	 * @param deep also the keys of nested sections, as paths
	 */
	Set<String> getKeys(boolean deep);

	/**
	 * @return the value at path, or null where there is none
	 */
	Object get(String path);

	/**
	 * @return the section at path, or null where there is none
	 */
	ConfigurationSection getConfigurationSection(String path);

	/**
	 * Puts an empty section at path, in place of whatever stood there.
	 */
	ConfigurationSection createSection(String path);

	/**
	 * @return the value at path as text, or null where there is none
	 */
	String getString(String path);

	/**
	 * @return the number at path, or 0 where there is none
	 */
	int getInt(String path);

	/**
	 * @return the number at path, or 0 where there is none
	 */
	double getDouble(String path);

	/**
	 * @return the boolean at path, or false where there is none
	 */
	boolean getBoolean(String path);

	/**
	 * Sets the value at path, making the sections on the way; null removes the key.
	 */
	void set(String path, Object value);
}
