/*
 * Gives each test a new server in its own temporary folder. start empties EffectCommand's map and
 * builds a StandInServer that prints into one shared buffer, and stop shuts it down after the
 * test. run and tick clear that buffer, drive the server, fail the test on any "[SEVERE]" line and
 * return what was printed; tick also parses each spawn line with SPAWN into a Spawn. restart keeps
 * the folder, so whatever the plug-in saved there is read again on the next start.
 */
package elvinix.com.supereffects;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import elvinix.com.supereffects.commands.EffectCommand;
import elvinix.com.supereffects.utils.FileUtil;

import org.bukkit.Particle;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/**
 * Runs SuperEffects on the stand-in server in a new folder, and reads what it prints.
 */
public abstract class ServerTest {

	/**
	 * Groups 1 to 12 are world, particle, x, y, z, count, the three offsets, extra, the optional
	 * dust part such as "255,128,0 size 3.0", and force. Group 11 is null on lines without dust,
	 * so Spawn.dust is null for uncoloured particles.
	 */
	private static final Pattern SPAWN = Pattern.compile(
			"(\\S+): (\\S+) at (\\S+) (\\S+) (\\S+), count (\\d+), offsets (\\S+) (\\S+) (\\S+), extra (\\S+)(?:, dust (\\S+ size \\S+))?, force (\\w+)");

	/**
	 * JUnit gives each test a new empty folder here, and restart within a test reuses it.
	 */
	@TempDir
	protected File folder;
	protected StandInServer server;
	private final ByteArrayOutputStream output = new ByteArrayOutputStream();
	/**
	 * Autoflush puts each line in the buffer at once. UTF-8 on both writing and reading lets the
	 * "§" colour sign compare as written.
	 */
	private final PrintStream out = new PrintStream(output, true, StandardCharsets.UTF_8);

	/**
	 * A sender with no permission at all.
	 */
	protected final CommandSender guest = new CommandSender() {
		// The "[Guest] " tag is what the tests look for. hasPermission below refuses every node.
		public void sendMessage(String message) {
			out.println("[Guest] " + message);
		}

		public boolean hasPermission(String name) {
			return false;
		}

		public String getName() {
			return "Guest";
		}

		public Spigot spigot() {
			return new Spigot();
		}
	};

	@BeforeEach
	protected void start() throws ReflectiveOperationException {
		// A server loads the plug-in's classes anew on each start, which empties this map.
		EffectCommand.effectManagerHashMap.clear();
		server = new StandInServer(folder, out);
	}

	@AfterEach
	protected void stop() {
		server.stop();
	}

	protected void restart() throws ReflectiveOperationException {
		stop();
		start();
	}

	/**
	 * @return what the command line printed, which holds no exception
	 */
	protected String run(CommandSender sender, String commandLine) {
		// Resetting first makes the result hold only this command's output, not startup messages
		// or earlier commands.
		output.reset();
		server.dispatch(sender, commandLine);
		String printed = output.toString(StandardCharsets.UTF_8);
		assertFalse(printed.contains("[SEVERE]"), printed);
		return printed;
	}

	protected void create(String commandLine) {
		String printed = run(server.console, "effects create " + commandLine);
		assertTrue(printed.contains("Effect created."), printed);
	}

	/**
	 * @return the particles spawned in that many ticks, none of which threw
	 */
	protected List<Spawn> tick(int ticks) {
		output.reset();
		for (int i = 0; i < ticks; i++) {
			server.tick();
		}
		String printed = output.toString(StandardCharsets.UTF_8);
		assertFalse(printed.contains("[SEVERE]"), printed);
		List<Spawn> spawns = new ArrayList<>();
		Matcher m = SPAWN.matcher(printed);
		while (m.find()) {
			spawns.add(new Spawn(m.group(1), Particle.valueOf(m.group(2)), d(m, 3), d(m, 4), d(m, 5), Integer.parseInt(m.group(6)),
					d(m, 7), d(m, 8), d(m, 9), d(m, 10), m.group(11), Boolean.parseBoolean(m.group(12))));
		}
		return spawns;
	}

	private static double d(Matcher m, int group) {
		return Double.parseDouble(m.group(group));
	}

	/**
	 * The stream keeps the order in which particles were spawned, and tests rely on that when they
	 * index the result.
	 */
	protected static List<Spawn> of(List<Spawn> spawns, String world, Particle particle) {
		return spawns.stream().filter(s -> s.world.equals(world) && s.particle == particle).collect(Collectors.toList());
	}

	protected File dataFile(String path) {
		return new File(folder, "plugins/SuperEffects/" + path);
	}

	/**
	 * @return the effect's entry in data/effects.yml, read as the plug-in reads it, or null
	 */
	protected ConfigurationSection saved(String name) {
		// A new FileUtil on each call reads the file as it now is on disk. A name that isn't there
		// gives null.
		return new FileUtil(dataFile("data/effects.yml")).getConfiguration().getConfigurationSection(name);
	}

	protected record Spawn(String world, Particle particle, double x, double y, double z, int count,
			double offsetX, double offsetY, double offsetZ, double extra, String dust, boolean force) {

		public double distance(double cx, double cy, double cz) {
			return Math.sqrt((x - cx) * (x - cx) + (y - cy) * (y - cy) + (z - cz) * (z - cz));
		}
	}
}
