// Stand-in for org.bukkit.configuration.file.FileConfiguration of the Spigot API (Minecraft
// 1.20.4): a configuration read from and saved to a file, falling back on its defaults.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.configuration.Configuration;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.MemorySection;

public abstract class FileConfiguration extends MemorySection implements Configuration {

	private Configuration defaults;

	@Override
	public void setDefaults(Configuration defaults) {
		this.defaults = defaults;
	}

	@Override
	public Object get(String path) {
		Object value = super.get(path);
		return value == null && defaults != null ? defaults.get(path) : value;
	}

	/**
	 * Writes this configuration to file, making its folder where there is none.
	 */
	public void save(File file) throws IOException {
		file.getAbsoluteFile().getParentFile().mkdirs();
		Files.writeString(file.toPath(), saveToString());
	}

	/**
	 * Replaces what this configuration holds with what file holds.
	 */
	public void load(File file) throws FileNotFoundException, IOException, InvalidConfigurationException {
		try (InputStream in = new FileInputStream(file)) {
			loadFromString(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
	}

	public abstract String saveToString();

	public abstract void loadFromString(String contents) throws InvalidConfigurationException;
}
