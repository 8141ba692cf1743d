// Stand-in for org.bukkit.plugin.Plugin of the Spigot API (Minecraft 1.20.4): a loaded plug-in, as
// the server and the scheduler see it.
package org.bukkit.plugin;

public interface Plugin {

	String getName();

	void onEnable();

	void onDisable();
}
