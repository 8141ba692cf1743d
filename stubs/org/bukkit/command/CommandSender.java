// Stand-in for org.bukkit.command.CommandSender of the Spigot API (Minecraft 1.20.4): whoever
// types a command, the console or a player.
package org.bukkit.command;

import net.md_5.bungee.api.chat.BaseComponent;

public interface CommandSender {

	void sendMessage(String message);

	boolean hasPermission(String name);

	String getName();

	Spigot spigot();

	/**
	 * Sends chat components, which keep their formatting and click events.
	 */
	class Spigot {

		public void sendMessage(BaseComponent component) {
			throw new UnsupportedOperationException("Not supported yet.");
		}
	}
}
