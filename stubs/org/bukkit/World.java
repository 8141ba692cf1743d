// Stand-in for org.bukkit.World of the Spigot API (Minecraft 1.20.4): a loaded world, with the
// members that SuperEffects calls. The stand-in server implements it.
package org.bukkit;

public interface World {

	String getName();

	/**
	 * Spawns count particles at location, spread by the offsets; with count 0 the offsets give the
	 * direction of one particle and extra its speed. data is the particle's data (DustOptions for
	 * REDSTONE), force shows it to players far away too.
	 */
	<T> void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ, double extra, T data, boolean force);
}
