// Stand-in for org.bukkit.util.StringUtil of the Spigot API (Minecraft 1.20.4): the prefix match
// that tab completers use.
package org.bukkit.util;

import java.util.Collection;

public class StringUtil {

	/**
	 * Adds each original that starts with token, ignoring case, to collection and returns it.
	 */
	public static <T extends Collection<? super String>> T copyPartialMatches(String token, Iterable<String> originals, T collection) {
		for (String string : originals) {
			if (string.regionMatches(true, 0, token, 0, token.length())) {
				collection.add(string);
			}
		}
		return collection;
	}
}
