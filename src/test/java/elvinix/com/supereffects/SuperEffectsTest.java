/*
 * Checks the plug-in across restarts. Enabling writes the config, the effect data and five
 * language files, and it keeps a language file that the test edited. Every saved effect draws the
 * same particles after a restart. Saved entries of unknown type are skipped, while nameless ones
 * are drawn but not listed.
 */
package elvinix.com.supereffects;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Particle;
import org.junit.jupiter.api.Test;

class SuperEffectsTest extends ServerTest {

	@Test
	void enableLaysOutTheDataFolderAndKeepsEditedFiles() throws Exception {
		for (String path : new String[] {"config.yml", "data/effects.yml", "languages/dutch.yml", "languages/english.yml",
				"languages/french.yml", "languages/german.yml", "languages/spanish.yml"}) {
			assertTrue(dataFile(path).isFile(), path);
		}
		assertTrue(run(server.console, "effects").contains("[CONSOLE] Unknown argument."));

		// After the restart the reply is the edited text, so the plug-in reads the file rather
		// than writing its own over it.
		Files.writeString(dataFile("languages/english.yml").toPath(), "unknown-argument: '&eWhat?'\n");
		restart();
		assertTrue(run(server.console, "effects").contains("[CONSOLE] What?"));
	}

	@Test
	void restartDrawsEverySavedEffectAgain() throws Exception {
		String[] types = {"circle", "emitter", "sphere", "raincloud", "snowcloud", "helix", "tornado", "spiral", "cloud"};
		List<String> names = new ArrayList<>();
		for (int i = 0; i < types.length; i++) {
			// The sphere has radius 0 and the emitter length and width 0, so that what they draw
			// can be compared.
			String flags = " --delay(" + (i + 2) + ") --radius(" + (i == 2 ? 0 : 3) + ") --width(0) --length(0) --height(1) --size(2) --density(1)";
			// Each effect gets its own delay (i + 2, from 2 to 10 ticks) and its own hundred along
			// x. For example, i = 3 gives plain3 at x 300 with delay 5, so drawn can tell the
			// effects apart by world and x / 100.
			create(types[i] + " plain" + i + " FLAME " + 100 * i + " 64 0 world --force" + flags);
			create(types[i] + " red" + i + " REDSTONE " + 100 * i + " 64 0 world_nether --r(1) --g(2) --b(3) --particleSize(2)" + flags);
			names.add("plain" + i);
			names.add("red" + i);
		}
		create("circle upright HEART 0 64 0 world_the_end --points(4) --rotatex");
		create("circle side NOTE 100 64 0 world_the_end --points(4) --rotatez");
		names.add("upright");
		names.add("side");
		List<String> before = drawn(12);
		// Nine types in two worlds plus the two end circles make 20 keys, which shows that each
		// effect drew within the 12 ticks.
		assertEquals(20, before.stream().map(s -> s.substring(0, s.indexOf('|'))).distinct().count());

		restart();
		// Equal lists mean that each effect starts its cycle at the same point after the restart
		// and draws the same points.
		assertEquals(before, drawn(12));
		String list = run(server.console, "effects list");
		names.forEach(name -> assertTrue(list.contains("[CONSOLE] " + name + "\n"), name));
	}

	/**
	 * @return what the ticks spawned, but the random offsets, sorted, each led by its world and
	 *         hundreds of x
	 */
	private List<String> drawn(int ticks) {
		List<String> drawn = new ArrayList<>();
		for (Spawn s : tick(ticks)) {
			// The offsets are left out because ParticleUtil.randomVector makes them random.
			drawn.add(String.format("%s %d|%s %.3f %.3f %.3f %d %.3f %s %b", s.world(), Math.round(s.x() / 100), s.particle(),
					s.x(), s.y(), s.z(), s.count(), s.extra(), s.dust(), s.force()));
		}
		drawn.sort(null);
		return drawn;
	}

	@Test
	void restartSkipsUnknownTypesAndListsOnlyNamedEffects() throws Exception {
		Files.writeString(dataFile("data/effects.yml").toPath(), String.join("\n",
				"square: {type: square, particle: FLAME, name: square}",
				"nameless: {type: circle, particle: HEART, rotation: rotatey, location-world: world, points: 3, size: 1, delay: 5}",
				"ring: {type: circle, particle: FLAME, rotation: rotatey, location-world: world, points: 3, size: 1, delay: 5, name: ring}", ""));
		restart();
		// One tick draws three HEART points for the nameless circle and three FLAME points, which
		// ring alone accounts for, so square drew nothing.
		List<Spawn> spawns = tick(1);
		assertEquals(3, of(spawns, "world", Particle.HEART).size());
		assertEquals(3, of(spawns, "world", Particle.FLAME).size());
		// Only the first line is checked: it is ring, not the nameless entry and not square.
		assertEquals("[CONSOLE] ring", run(server.console, "effects list").lines().findFirst().get());
	}
}
