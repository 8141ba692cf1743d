// Stand-in for org.bukkit.command.CommandExecutor of the Spigot API (Minecraft 1.20.4).
package org.bukkit.command;

import org.jetbrains.annotations.NotNull;

public interface CommandExecutor {

	/**
	 * @return false to have the server show the command's usage
	 */
	boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args);
}
