// Stand-in for org.bukkit.Server of the Spigot API (Minecraft 1.20.4): what the stand-in API asks
// of the running server. The stand-in server under stubs/standin implements it.
package org.bukkit;

import java.io.File;
import java.util.List;

import org.bukkit.command.PluginCommand;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {

	World getWorld(String name);

	List<World> getWorlds();

	BukkitScheduler getScheduler();

	/**
	 * @return the command that a plug-in's plugin.yml declares under that name, or null
	 */
	PluginCommand getPluginCommand(String name);

	/**
	 * @return the server's folder, which holds the worlds and plugins/
	 */
	File getWorldContainer();
}
