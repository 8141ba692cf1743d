/*
 * Creates each effect type through the command, ticks the server and checks what it draws: how
 * many particles, where they lie, their dust colour and size, how many ticks pass between draws,
 * and what data/effects.yml holds. Most create tests pair a FLAME or CLOUD effect in world with a
 * REDSTONE one in world_nether, so that of can pick the two apart. Further tests cover remove,
 * locate, list, types, reload and the refusals, whose replies are matched by text.
 */
package elvinix.com.supereffects.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.List;

import elvinix.com.supereffects.ServerTest;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.configuration.ConfigurationSection;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

class EffectCommandTest extends ServerTest {

	/**
	 * This is the tolerance for coordinates, which come out of sines and cosines.
	 */
	private static final double E = 0.002;

	@Test
	void createCircleDrawsARingInThePlaneOfItsRotation() {
		create("circle flat FLAME 0 64 0 world --points(4) --size(2) --delay(5)");
		create("circle upright FLAME 0 64 0 world_nether --points(4) --size(2) --rotatex");
		create("circle side FLAME 0 64 0 world_the_end --points(4) --size(2) --rotatez");
		// The red circle takes the default points (10) and the default size. Its blue is left out,
		// so blue shows as 0 in its dust.
		create("circle red REDSTONE 50 64 0 world --r(255) --g(128) --particleSize(3)");

		List<Spawn> first = tick(1);
		for (String world : new String[] {"world", "world_nether", "world_the_end"}) {
			List<Spawn> ring = of(first, world, Particle.FLAME);
			assertEquals(4, ring.size());
			for (Spawn s : ring) {
				assertEquals(2, s.distance(0, 64, 0), E);
				assertEquals(0, s.count());
				// Count 0 makes the offsets a direction and extra its speed, here 1.
				assertEquals(1, s.extra(), E);
			}
		}
		// rotatey, the default, keeps the ring at y 64. rotatex keeps it at z 0, upright in x and
		// y. rotatez keeps it at x 0.
		of(first, "world", Particle.FLAME).forEach(s -> assertEquals(64, s.y(), E));
		of(first, "world_nether", Particle.FLAME).forEach(s -> assertEquals(0, s.z(), E));
		of(first, "world_the_end", Particle.FLAME).forEach(s -> assertEquals(0, s.x(), E));
		List<Spawn> red = of(first, "world", Particle.REDSTONE);
		assertEquals(10, red.size());
		// The int particleSize 3 comes back as the float 3.0 of DustOptions.
		red.forEach(s -> assertEquals("255,128,0 size 3.0", s.dust()));

		// Tick 1 drew, ticks 2 to 5 draw nothing and tick 6 draws again, so delay 5 is the gap
		// between draws.
		assertTrue(of(tick(4), "world", Particle.FLAME).isEmpty());
		assertEquals(4, of(tick(1), "world", Particle.FLAME).size());

		ConfigurationSection flat = saved("flat");
		assertEquals("circle", flat.getString("type"));
		// The rotation is saved by name, and it is rotatey when no rotation flag was given.
		assertEquals("rotatey", flat.getString("rotation"));
		assertEquals(4, flat.getInt("points"));
		assertEquals(5, flat.getInt("delay"));
		assertEquals("rotatex", saved("upright").getString("rotation"));
		assertEquals("rotatez", saved("side").getString("rotation"));
		assertEquals(128, saved("red").getInt("g"));
	}

	@Test
	void createEmitterSendsOneParticleUpwardsEachDelay() {
		create("emitter fountain FLAME 0 64 0 world --height(5) --width(10) --length(0) --speed(2) --delay(4) --force");
		create("emitter red REDSTONE 0 64 0 world_nether --b(255) --particleSize(2)");

		List<Spawn> first = tick(1);
		List<Spawn> fountain = of(first, "world", Particle.FLAME);
		assertEquals(1, fountain.size());
		Spawn s = fountain.get(0);
		// The emitter spawns at its own location, so its direction comes from the offsets alone.
		assertEquals(0, s.distance(0, 64, 0), E);
		assertEquals(2, s.extra(), E);
		// The offsets are checked this way: y is height / 10 (5 gives 0.5), x stays within width /
		// 10 either way (10 gives ±1), and z is 0 for length 0.
		assertEquals(0.5, s.offsetY(), E);
		assertTrue(Math.abs(s.offsetX()) <= 1 + E);
		assertEquals(0, s.offsetZ(), E);
		assertTrue(s.force());
		assertEquals("0,0,255 size 2.0", of(first, "world_nether", Particle.REDSTONE).get(0).dust());

		// With delay 4, ticks 2 to 4 are empty and tick 5 draws.
		assertTrue(of(tick(3), "world", Particle.FLAME).isEmpty());
		assertEquals(1, of(tick(1), "world", Particle.FLAME).size());
		ConfigurationSection saved = saved("fountain");
		assertEquals("emitter", saved.getString("type"));
		assertEquals(5, saved.getInt("height"));
		assertEquals(10, saved.getInt("width"));
		assertTrue(saved.getBoolean("force"));
	}

	@Test
	void createSphereDrawsPointsOnItsSurfaceWithoutDrifting() {
		create("sphere ball FLAME 0 64 0 world --radius(2) --particles(30) --delay(2)");
		create("sphere red REDSTONE 0 64 0 world_nether --r(10) --g(20) --b(30)");

		List<Spawn> first = tick(1);
		assertEquals(30, of(first, "world", Particle.FLAME).size());
		// When left out, particles defaults to 120 and the dust size to 1.0.
		assertEquals(120, of(first, "world_nether", Particle.REDSTONE).size());
		of(first, "world_nether", Particle.REDSTONE).forEach(s -> assertEquals("10,20,30 size 1.0", s.dust()));
		assertTrue(of(tick(1), "world", Particle.FLAME).isEmpty());
		List<Spawn> again = of(tick(1), "world", Particle.FLAME);
		assertEquals(30, again.size());
		// The second draw still lies 2 from the same centre, so the sphere has not moved between
		// draws.
		again.forEach(s -> assertEquals(2, s.distance(0, 64, 0), E));
		assertEquals("sphere", saved("ball").getString("type"));
		assertEquals(2, saved("ball").getInt("radius"));
		assertEquals(30, saved("ball").getInt("particles"));
	}

	@ParameterizedTest
	@CsvSource({"raincloud, WATER_SPLASH", "snowcloud, SNOW_SHOVEL", "cloud, "})
	void createCloudDrawsThreeSpreadClustersWithTheirFall(String type, Particle fall) {
		create(type + " puff CLOUD 0 64 0 world --density(2)");
		create(type + " red REDSTONE 0 64 0 world_nether --r(200) --density(1)");

		List<Spawn> first = tick(1);
		List<Spawn> puff = of(first, "world", Particle.CLOUD);
		// Three clusters at density 2 give 6 spawns. At density 1, below, they give 3.
		assertEquals(6, puff.size());
		boolean spread = false;
		for (Spawn s : puff) {
			assertEquals(5, s.count());
			assertEquals(0, s.extra(), E);
			// Size 3 puts the side clusters 1 block off along x and z, and spreads up to 2 blocks.
			assertTrue(s.distance(0, 64, 0) < E || s.distance(1, 64.4, 1) < E || s.distance(-1, 64.3, -1) < E, s.toString());
			// The spreads are at most 2 along x, 0.5 along y and 2 / 1.3 (about 1.54) along z.
			assertTrue(Math.abs(s.offsetX()) <= 2 + E && Math.abs(s.offsetY()) <= 0.5 + E && Math.abs(s.offsetZ()) <= 2 / 1.3 + E);
			spread |= s.offsetX() != 0;
		}
		// At least one nonzero x offset shows that the spread is random rather than fixed at 0.
		assertTrue(spread);
		List<Spawn> red = of(first, "world_nether", Particle.REDSTONE);
		assertEquals(3, red.size());
		red.forEach(s -> assertEquals("200,0,0 size 1.0", s.dust()));
		if (fall != null) {
			assertEquals(6, of(first, "world", fall).size());
			// There is one falling particle per cloud spawn, each with offsetY 0.
			of(first, "world", fall).forEach(s -> assertEquals(0, s.offsetY(), E));
			assertEquals(3, of(first, "world_nether", fall).size());
		}

		// The default delay leaves ticks 2 to 8 empty in both worlds, and tick 9 draws again.
		assertTrue(tick(7).isEmpty());
		assertEquals(6, of(tick(1), "world", Particle.CLOUD).size());
		assertEquals(type, saved("puff").getString("type"));
		assertEquals(2, saved("puff").getInt("density"));
	}

	@Test
	void createHelixDrawsARisingCoil() {
		create("helix dna FLAME 0 64 0 world --radius(2) --height(1) --delay(4)");
		create("helix red REDSTONE 0 64 0 world_nether --g(255) --particleSize(2)");

		List<Spawn> first = tick(1);
		List<Spawn> dna = of(first, "world", Particle.FLAME);
		// Either count is accepted. Each point keeps 2 from the axis x = z = 0 and rises 0.05 / 7
		// above the last one, so point 70 is at y 64.5.
		assertTrue(dna.size() >= 160 && dna.size() <= 161, "" + dna.size());
		assertEquals(0, dna.get(0).distance(2, 64, 0), E);
		for (int i = 0; i < dna.size(); i++) {
			Spawn s = dna.get(i);
			assertEquals(2, Math.hypot(s.x(), s.z()), E);
			assertEquals(0.05 * i / 7, s.y() - 64, E);
		}
		of(first, "world_nether", Particle.REDSTONE).forEach(s -> assertEquals("0,255,0 size 2.0", s.dust()));
		// Ticks 2 to 4 are empty, and tick 5 redraws the same number of points.
		assertTrue(tick(3).isEmpty());
		assertEquals(dna.size(), of(tick(1), "world", Particle.FLAME).size());
		assertEquals("helix", saved("dna").getString("type"));
		assertEquals(2, saved("dna").getInt("radius"));
	}

	@Test
	void createTornadoDrawsLinesWideningUpwards() {
		create("tornado twister FLAME 0 64 0 world --height(4) --radius(2) --lines(3)");
		create("tornado red REDSTONE 0 64 0 world_nether --b(9) --height(1)");

		List<Spawn> first = tick(1);
		List<Spawn> twister = of(first, "world", Particle.FLAME);
		assertEquals(24, twister.size());
		for (Spawn s : twister) {
			// Each point lies (y − 64) / 2 from the axis, so the tornado has no width at its base
			// and reaches its radius, 2, at height 4.
			assertEquals((s.y() - 64) / 2, Math.hypot(s.x(), s.z()), E);
		}
		// Tornado's dust is 2 large unless told otherwise.
		of(first, "world_nether", Particle.REDSTONE).forEach(s -> assertEquals("0,0,9 size 2.0", s.dust()));
		// With the default delay, ticks 2 to 5 are empty.
		assertTrue(tick(4).isEmpty());
		assertEquals(24, of(tick(1), "world", Particle.FLAME).size());
		assertEquals("tornado", saved("twister").getString("type"));
		assertEquals(3, saved("twister").getInt("lines"));
	}

	@Test
	void createSpiralFromThePlayerMovesOnePointAroundThePlayer() {
		// Given without coordinates, the spiral is placed at the player. The saved location-x of
		// 0.5 and the draws below put its centre at 0.5, 64, 0.5 in world.
		String said = run(server.player, "effects create spiral swirl FLAME --size(2)");
		assertTrue(said.contains("Effect created."), said);
		create("spiral red REDSTONE 0 64 0 world_nether --r(1) --particleSize(4)");

		List<Spawn> first = tick(1);
		assertEquals(1, of(first, "world", Particle.FLAME).size());
		// The first point is size 2 along x from the centre.
		assertEquals(0, of(first, "world", Particle.FLAME).get(0).distance(2.5, 64, 0.5), E);
		assertEquals("1,0,0 size 4.0", of(first, "world_nether", Particle.REDSTONE).get(0).dust());
		assertTrue(tick(2).isEmpty());
		List<Spawn> next = of(tick(1), "world", Particle.FLAME);
		// Three ticks later the point has turned 0.5 radians: x ≈ 0.5 + 1.755 = 2.255 and z ≈ 0.5
		// + 0.959 = 1.459.
		assertEquals(0, next.get(0).distance(0.5 + 2 * Math.cos(0.5), 64, 0.5 + 2 * Math.sin(0.5)), E);
		assertEquals("spiral", saved("swirl").getString("type"));
		assertEquals(0.5, saved("swirl").getDouble("location-x"), E);
	}

	@Test
	void removeStopsTheEffectAndDeletesItsEntry() throws Exception {
		create("circle ring FLAME 0 64 0 world");
		create("circle other FLAME 0 64 0 world_nether");
		// Only ring is in world; other, in world_nether, is filtered out.
		assertEquals(10, of(tick(1), "world", Particle.FLAME).size());

		assertTrue(run(server.console, "effects remove ring").contains("Effect removed."));
		assertNull(saved("ring"));
		// Twenty ticks with no FLAME in world show that ring is no longer drawn.
		assertTrue(of(tick(20), "world", Particle.FLAME).isEmpty());
		assertTrue(saved("other") != null);

		// A dotted name is one effect of its own: "a" is none, and creating or removing "a"
		// leaves "a.b" saved, to be drawn again after a restart.
		create("circle a.b FLAME 0 64 0 world_the_end");
		assertTrue(run(server.console, "effects remove a").contains("That effect does not exist."));
		create("helix a FLAME 0 64 0 world");
		assertTrue(run(server.console, "effects remove a").contains("Effect removed."));
		assertEquals("circle", saved("a.b").getString("type"));
		// An entry that no running effect stands for is removed all the same.
		Files.writeString(dataFile("data/effects.yml").toPath(), "idle:\n  type: circle\n", StandardOpenOption.APPEND);
		assertTrue(run(server.console, "effects remove idle").contains("Effect removed."));
		restart();
		// After the restart only a.b, in world_the_end, is left to draw, with 10 points.
		assertEquals(10, of(tick(1), "world_the_end", Particle.FLAME).size());
	}

	@Test
	void locateTeleportsThePlayerToTheEffect() {
		create("circle ring FLAME 10 64 -5 world_nether");
		// Teleporting puts the player exactly at the effect's world and coordinates.
		assertTrue(run(server.player, "effects locate ring").contains("Teleporting to the effect..."));
		Location at = server.player.getLocation();
		assertEquals("world_nether", at.getWorld().getName());
		assertEquals(10, at.getX(), E);
		assertEquals(64, at.getY(), E);
		assertEquals(-5, at.getZ(), E);
	}

	@Test
	void listTypesDiscordAndReloadAnswer() throws Exception {
		create("circle ring FLAME 0 64 0 world");
		create("helix dna FLAME 0 64 0 world");
		String list = run(server.console, "effects list");
		assertTrue(list.contains("[CONSOLE] ring") && list.contains("[CONSOLE] dna"), list);
		// The types are listed one per line in this order, with Cloud last.
		assertTrue(run(server.console, "effects types").contains("Circle\nEmitter\nHelix\nRainCloud\nSnowCloud\nSphere\nSpiral\nTornado\nCloud"));
		assertTrue(run(server.player, "effects discord").contains("[Alex] Click here to join our Discord. <https://chat.example/invite>"));

		// The config is replaced, and reload alone switches the replies to the german file.
		Files.writeString(dataFile("config.yml").toPath(), "language: german\n");
		assertTrue(run(server.console, "effects reload").contains("Konfiguration neu geladen."));
		assertTrue(run(server.console, "effects remove nothing").contains("Dieser Effekt existiert nicht."));
	}

	@Test
	void createIsRefusedWithoutChangingAnything() {
		create("circle ring FLAME 0 64 0 world");
		// Too few arguments give the usage text.
		assertTrue(run(server.console, "effects create circle x").contains("Usage: /effects create"));
		assertTrue(run(server.console, "effects create helix ring FLAME 0 64 0 world").contains("That effect exists already."));
		// An unknown type gets the same reply as an effect that doesn't exist.
		assertTrue(run(server.console, "effects create square x FLAME 0 64 0 world").contains("That effect does not exist."));
		// A sender without permission gets the usage text rather than a refusal of its own.
		assertTrue(run(guest, "effects create circle x FLAME 0 64 0 world").contains("Usage: /effects create"));
		for (String type : new String[] {"circle", "emitter", "sphere", "raincloud", "snowcloud", "helix", "tornado", "spiral", "cloud"}) {
			assertTrue(run(server.console, "effects create " + type + " x FLAME 0 64 0 nowhere").contains("That world does not exist."), type);
			// Putting --force where the coordinates belong gives the usage text for each type.
			assertTrue(run(server.console, "effects create " + type + " x FLAME --force").contains("Usage: /effects create"), type);
		}
		assertEquals("[CONSOLE] ring", run(server.console, "effects list").lines().findFirst().get());
		assertNull(saved("x"));
		// One tick spawns only ring's 10 points, so no refused create left an effect running.
		assertEquals(10, tick(1).size());
	}

	@Test
	void otherSubcommandsRefuseWhatTheyCantDo() {
		assertTrue(run(server.console, "effects").contains("Unknown argument."));
		assertTrue(run(server.console, "effects dance").contains("Unknown argument."));
		assertTrue(run(server.console, "effects remove nothing").contains("That effect does not exist."));
		// locate checks for a player before it looks up the name.
		assertTrue(run(server.console, "effects locate nothing").contains("Only players can use this command."));
		assertTrue(run(server.player, "effects locate nothing").contains("That effect does not exist."));
		for (String subcommand : new String[] {"remove ring", "locate ring", "list", "types", "reload"}) {
			// Every subcommand answers a guest with the red usage text, whatever it would
			// otherwise do.
			assertTrue(run(guest, "effects " + subcommand).contains("[Guest] §cUsage: /effects create"), subcommand);
		}
	}
}
