// Stand-in for org.bukkit.Bukkit of the Spigot API (Minecraft 1.20.4): the static entry point to
// the running server, holding only the members that SuperEffects and the stand-in API call.
package org.bukkit;

import java.util.List;

import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {

	private static Server server;

	private Bukkit() {
	}

	public static Server getServer() {
		return server;
	}

	/**
	 * Set by the server that starts; the stand-in server sets it again on each start.
	 */
	public static void setServer(Server server) {
		Bukkit.server = server;
	}

	/**
	 * @return the loaded world of that name, or null where none is loaded
	 */
	public static World getWorld(String name) {
		return server.getWorld(name);
	}

	public static List<World> getWorlds() {
		return server.getWorlds();
	}

	public static BukkitScheduler getScheduler() {
		return server.getScheduler();
	}
}
