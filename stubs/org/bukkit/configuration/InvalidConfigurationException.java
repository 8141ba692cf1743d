// Stand-in for org.bukkit.configuration.InvalidConfigurationException of the Spigot API
// (Minecraft 1.20.4): a configuration file that can't be read as one.
package org.bukkit.configuration;

public class InvalidConfigurationException extends Exception {

	public InvalidConfigurationException(String msg) {
		super(msg);
	}

	public InvalidConfigurationException(Throwable cause) {
		super(cause);
	}
}
