// Stand-in for org.bukkit.command.PluginCommand of the Spigot API (Minecraft 1.20.4): a command
// that a plug-in's plugin.yml declares, handed to the executor and tab completer that the
// plug-in sets.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public final class PluginCommand extends Command {

	private final Plugin owningPlugin;
	private CommandExecutor executor;
	private TabCompleter completer;

	/**
	 * Protected on a real server, which builds it from plugin.yml; public here for the stand-in
	 * server.
	 */
	public PluginCommand(String name, Plugin owner) {
		super(name);
		this.owningPlugin = owner;
	}

	/**
	 * Runs the executor; where there is none or it returns false, sends the usage, with &lt;command&gt; replaced by
	 * the label, one message a line.
	 */
	@Override
	public boolean execute(CommandSender sender, String commandLabel, String[] args) {
		boolean success = executor != null && executor.onCommand(sender, this, commandLabel, args);
		if (!success && getUsage().length() > 0) {
			for (String line : getUsage().replace("<command>", commandLabel).split("\n")) {
				sender.sendMessage(line);
			}
		}
		return success;
	}

	/**
	 * @return the tab completer's completions, or none where it has none
	 */
	public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
		List<String> completions = completer == null ? null : completer.onTabComplete(sender, this, alias, args);
		return completions == null ? new ArrayList<>() : completions;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	public void setTabCompleter(TabCompleter completer) {
		this.completer = completer;
	}
}
