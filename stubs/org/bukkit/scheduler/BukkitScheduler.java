// Stand-in for org.bukkit.scheduler.BukkitScheduler of the Spigot API (Minecraft 1.20.4): runs
// tasks on the server's tick. The stand-in server implements it.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public interface BukkitScheduler {

	/**
	 * Runs task delay ticks from now, then every period ticks, until it is cancelled.
	 */
	BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period);
}
