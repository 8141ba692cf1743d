// Stand-in for org.bukkit.command.Command of the Spigot API (Minecraft 1.20.4): a command that
// the server dispatches by its name.
package org.bukkit.command;

public abstract class Command {

	private final String name;
	private String usageMessage = "";

	protected Command(String name) {
		this.name = name;
	}

	/**
	 * Runs the command for sender.
	 * @return true when it was used as meant
	 */
	public abstract boolean execute(CommandSender sender, String commandLabel, String[] args);

	public String getName() {
		return name;
	}

	public String getUsage() {
		return usageMessage;
	}

	public Command setUsage(String usage) {
		this.usageMessage = usage == null ? "" : usage;
		return this;
	}
}
