// Stand-in for org.bukkit.entity.Player of the Spigot API (Minecraft 1.20.4): a player, who can
// type commands, with the members that SuperEffects calls.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {

	/**
	 * @return a copy of where the player stands
	 */
	Location getLocation();

	/**
	 * @return true where the player was moved
	 */
	boolean teleport(Location location);
}
