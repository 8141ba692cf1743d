// Stand-in for org.bukkit.configuration.file.YamlConfiguration of the Spigot API (Minecraft
// 1.20.4): a configuration in YAML, read and written with SnakeYAML, saved in block style.
package org.bukkit.configuration.file;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Reader;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

/**
 * Comments in the YAML are dropped on load and none are written on save, whereas the API's
 * YamlConfiguration, with its default options, keeps them.
 */
public class YamlConfiguration extends FileConfiguration {

	private final YamlConfigurationOptions options = new YamlConfigurationOptions();

	public YamlConfigurationOptions options() {
		return options;
	}

	@Override
	protected char pathSeparator() {
		return options.pathSeparator();
	}

	@Override
	public String saveToString() {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		String dump = new Yaml(options).dump(toMap(this));
		return dump.equals("{}\n") ? "" : dump;
	}

	/**
	 * An empty text loads as an empty configuration.
	 */
	@Override
	public void loadFromString(String contents) throws InvalidConfigurationException {
		Object input;
		try {
			input = new Yaml().load(contents);
		} catch (YAMLException e) {
			throw new InvalidConfigurationException(e);
		}
		if (input != null && !(input instanceof Map)) {
			throw new InvalidConfigurationException("Top level is not a Map.");
		}
		map.clear();
		if (input != null) {
			fill(this, (Map<?, ?>) input);
		}
	}

	/**
	 * @return what file holds; an empty configuration where it is missing or can't be read
	 */
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		try {
			config.load(file);
		} catch (FileNotFoundException e) {
		} catch (IOException | InvalidConfigurationException e) {
			System.err.println("Cannot load " + file);
			e.printStackTrace();
		}
		return config;
	}

	/**
	 * @return what reader gives; an empty configuration where it can't be read
	 */
	public static YamlConfiguration loadConfiguration(Reader reader) {
		YamlConfiguration config = new YamlConfiguration();
		try {
			// An IOException from reader escapes here as UncheckedIOException, where the API's
			// method catches it and logs it.
			config.loadFromString(new BufferedReader(reader).lines().collect(Collectors.joining("\n")));
		} catch (InvalidConfigurationException e) {
			System.err.println("Cannot load configuration from stream");
			e.printStackTrace();
		}
		return config;
	}

	private static void fill(ConfigurationSection section, Map<?, ?> input) {
		for (Map.Entry<?, ?> entry : input.entrySet()) {
			if (entry.getValue() instanceof Map) {
				fill(section.createSection(entry.getKey().toString()), (Map<?, ?>) entry.getValue());
			} else {
				section.set(entry.getKey().toString(), entry.getValue());
			}
		}
	}

	private static Map<String, Object> toMap(ConfigurationSection section) {
		Map<String, Object> result = new LinkedHashMap<>();
		for (String key : section.getKeys(false)) {
			Object value = section.get(key);
			result.put(key, value instanceof ConfigurationSection ? toMap((ConfigurationSection) value) : value);
		}
		return result;
	}
}
