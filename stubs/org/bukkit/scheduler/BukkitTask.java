// Stand-in for org.bukkit.scheduler.BukkitTask of the Spigot API (Minecraft 1.20.4): a scheduled
// task, which runs no more once cancelled.
package org.bukkit.scheduler;

public interface BukkitTask {

	void cancel();
}
