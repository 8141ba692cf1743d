// Stand-in for org.bukkit.plugin.java.JavaPlugin of the Spigot API (Minecraft 1.20.4): the base
// class of a plug-in's main class. Its plugin.yml and resources are read from the plug-in's
// classes; its data folder is plugins/<name> in the server's folder.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {

	private final String name;
	private final File dataFolder;
	private final File configFile;
	private FileConfiguration newConfig;

	public JavaPlugin() {
		InputStream description = getResource("plugin.yml");
		name = YamlConfiguration.loadConfiguration(new InputStreamReader(description, StandardCharsets.UTF_8)).getString("name");
		dataFolder = new File(Bukkit.getServer().getWorldContainer(), "plugins" + File.separator + name);
		configFile = new File(dataFolder, "config.yml");
	}

	@Override
	public String getName() {
		return name;
	}

	public File getDataFolder() {
		return dataFolder;
	}

	@Override
	public void onEnable() {
	}

	@Override
	public void onDisable() {
	}

	/**
	 * @return config.yml of the data folder, with the plug-in's own config.yml as its defaults
	 */
	public FileConfiguration getConfig() {
		if (newConfig == null) {
			reloadConfig();
		}
		return newConfig;
	}

	public void reloadConfig() {
		newConfig = YamlConfiguration.loadConfiguration(configFile);
		InputStream defConfigStream = getResource("config.yml");
		if (defConfigStream != null) {
			newConfig.setDefaults(YamlConfiguration.loadConfiguration(new InputStreamReader(defConfigStream, StandardCharsets.UTF_8)));
		}
	}

	/**
	 * Copies the plug-in's own config.yml into the data folder, where none is there yet.
	 */
	public void saveDefaultConfig() {
		if (!configFile.exists()) {
			saveResource("config.yml", false);
		}
	}

	/**
	 * Copies a resource of the plug-in to the same path in the data folder; a file already there
	 * is replaced only where replace is true.
	 * @throws IllegalArgumentException where the plug-in has no such resource
	 */
	public void saveResource(String resourcePath, boolean replace) {
		resourcePath = resourcePath.replace('\\', '/');
		InputStream in = getResource(resourcePath);
		if (in == null) {
			throw new IllegalArgumentException("The embedded resource '" + resourcePath + "' cannot be found");
		}
		File outFile = new File(dataFolder, resourcePath);
		try (in) {
			outFile.getParentFile().mkdirs();
			if (!outFile.exists() || replace) {
				Files.copy(in, outFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
		} catch (IOException e) {
			System.err.println("Could not save " + outFile.getName() + " to " + outFile);
			e.printStackTrace();
		}
	}

	/**
	 * @return a resource of the plug-in's own, or null where it has none
	 */
	public InputStream getResource(String filename) {
		URL url = getClass().getClassLoader().getResource(filename);
		try {
			return url == null ? null : url.openStream();
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * @return the command of that name that plugin.yml declares, or null
	 */
	public PluginCommand getCommand(String name) {
		return Bukkit.getServer().getPluginCommand(name.toLowerCase());
	}
}
