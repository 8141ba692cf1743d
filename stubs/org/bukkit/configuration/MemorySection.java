// Stand-in for org.bukkit.configuration.MemorySection of the Spigot API (Minecraft 1.20.4): a
// section held in memory, keys in the order they were set, its paths split by its root's path
// separator.
package org.bukkit.configuration;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Unlike the API's MemorySection, get("") looks up the key "" instead of returning the section
 * itself, and nested sections never fall back on the root's defaults; only FileConfiguration's
 * root get does.
 */
public class MemorySection implements ConfigurationSection {

	protected final Map<String, Object> map = new LinkedHashMap<>();
	private final MemorySection root;

	/**
	 * Unlike the API, no IllegalStateException is thrown where this root is not a Configuration.
	 */
	protected MemorySection() {
		this.root = this;
	}

	private MemorySection(MemorySection root) {
		this.root = root;
	}

	/**
	 * @return the character that splits a path into keys, the root's: '.' unless its options say
	 *         otherwise
	 */
	protected char pathSeparator() {
		return root == this ? '.' : root.pathSeparator();
	}

	@Override
	public Set<String> getKeys(boolean deep) {
		Set<String> keys = new LinkedHashSet<>();
		for (Map.Entry<String, Object> entry : map.entrySet()) {
			keys.add(entry.getKey());
			if (deep && entry.getValue() instanceof ConfigurationSection) {
				for (String key : ((ConfigurationSection) entry.getValue()).getKeys(true)) {
					keys.add(entry.getKey() + pathSeparator() + key);
				}
			}
		}
		return keys;
	}

	@Override
	public Object get(String path) {
		int dot = path.indexOf(pathSeparator());
		if (dot < 0) {
			return map.get(path);
		}
		Object section = map.get(path.substring(0, dot));
		return section instanceof ConfigurationSection ? ((ConfigurationSection) section).get(path.substring(dot + 1)) : null;
	}

	@Override
	public ConfigurationSection getConfigurationSection(String path) {
		Object value = get(path);
		return value instanceof ConfigurationSection ? (ConfigurationSection) value : null;
	}

	@Override
	public ConfigurationSection createSection(String path) {
		ConfigurationSection section = new MemorySection(root);
		set(path, section);
		return section;
	}

	@Override
	public String getString(String path) {
		Object value = get(path);
		return value != null ? value.toString() : null;
	}

	@Override
	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	@Override
	public double getDouble(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).doubleValue() : 0;
	}

	@Override
	public boolean getBoolean(String path) {
		Object value = get(path);
		return value instanceof Boolean ? (Boolean) value : false;
	}

	@Override
	public void set(String path, Object value) {
		int dot = path.indexOf(pathSeparator());
		if (dot < 0) {
			if (value == null) {
				map.remove(path);
			} else {
				map.put(path, value);
			}
			return;
		}
		String key = path.substring(0, dot);
		Object section = map.get(key);
		if (!(section instanceof ConfigurationSection)) {
			if (value == null) {
				return;
			}
			section = createSection(key);
		}
		((ConfigurationSection) section).set(path.substring(dot + 1), value);
	}
}
