// Stand-in for org.bukkit.configuration.Configuration of the Spigot API (Minecraft 1.20.4): a
// root section, which may fall back on defaults.
package org.bukkit.configuration;

public interface Configuration extends ConfigurationSection {

	/**
	 * Values read where this configuration has none at a path.
	 */
	void setDefaults(Configuration defaults);
}
