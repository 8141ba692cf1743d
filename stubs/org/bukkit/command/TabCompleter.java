// Stand-in for org.bukkit.command.TabCompleter of the Spigot API (Minecraft 1.20.4).
package org.bukkit.command;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface TabCompleter {

	/**
	 * @param args the words typed after the label, the last being the one to complete
	 */
	@Nullable
	List<String> onTabComplete(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args);
}
