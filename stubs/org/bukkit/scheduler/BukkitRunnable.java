// Stand-in for org.bukkit.scheduler.BukkitRunnable of the Spigot API (Minecraft 1.20.4): a task
// that schedules itself on the server's scheduler.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {

	/**
	 * Runs this task on the server's tick, delay ticks from now and then every period ticks, until
	 * the returned task is cancelled.
	 */
	public synchronized BukkitTask runTaskTimer(Plugin plugin, long delay, long period) {
		return Bukkit.getScheduler().runTaskTimer(plugin, this, delay, period);
	}
}
