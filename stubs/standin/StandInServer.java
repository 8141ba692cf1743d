// Stand-in for a Minecraft server that runs the Spigot API (Minecraft 1.20.4), playing its part
// for one plug-in and no more: it loads the plug-in whose plugin.yml stands among its classes,
// with its data folder in plugins/ of the server's folder, has the worlds world, world_nether and
// world_the_end and one player, an operator standing in world, and ticks 20 times a second on one
// thread. It prints each message sent, particle spawned and teleport made.
//
// main reads standard input: a line that starts with / is typed by the player, any other by the
// console; a line that ends in a tab asks for the completions of what stands before it; "stop" on
// the console, or the end of input, stops the server.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ClickEvent;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public class StandInServer implements Server, BukkitScheduler {

	public final CommandSender console = new Sender("CONSOLE");
	public final Player player;
	private final List<World> worlds = new ArrayList<>();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final List<Task> tasks = new ArrayList<>();
	private final File folder;
	private final PrintStream out;
	private final Plugin plugin;
	private long currentTick;

	/**
	 * Starts the server in folder: loads the plug-in, registers the commands that its plugin.yml
	 * declares and enables it.
	 */
	public StandInServer(File folder, PrintStream out) throws ReflectiveOperationException {
		this.folder = folder;
		this.out = out;
		for (String name : new String[] {"world", "world_nether", "world_the_end"}) {
			worlds.add(new StandInWorld(name));
		}
		player = new StandInPlayer("Alex", new Location(worlds.get(0), 0.5, 64, 0.5));
		Bukkit.setServer(this);

		YamlConfiguration description = YamlConfiguration.loadConfiguration(
				new InputStreamReader(getClass().getClassLoader().getResourceAsStream("plugin.yml"), StandardCharsets.UTF_8));
		plugin = (Plugin) Class.forName(description.getString("main")).getDeclaredConstructor().newInstance();
		ConfigurationSection declared = description.getConfigurationSection("commands");
		for (String name : declared.getKeys(false)) {
			PluginCommand command = new PluginCommand(name, plugin);
			command.setUsage(declared.getString(name + ".usage"));
			commands.put(name.toLowerCase(), command);
		}
		out.println("Enabling " + plugin.getName());
		plugin.onEnable();
	}

	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer(new File("server"), System.out);
		BlockingQueue<String> lines = new LinkedBlockingQueue<>();
		Thread reader = new Thread(() -> {
			BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
			try {
				for (String line; (line = in.readLine()) != null; ) {
					lines.add(line);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			lines.add("stop");
		});
		reader.setDaemon(true);
		reader.start();

		long nextTick = System.nanoTime();
		while (true) {
			for (String line; (line = lines.poll()) != null; ) {
				if (line.equals("stop")) {
					server.stop();
					return;
				}
				CommandSender sender = line.startsWith("/") ? server.player : server.console;
				String commandLine = line.startsWith("/") ? line.substring(1) : line;
				if (commandLine.endsWith("\t")) {
					server.complete(sender, commandLine.substring(0, commandLine.length() - 1));
				} else {
					server.dispatch(sender, commandLine);
				}
			}
			server.tick();
			nextTick += 50_000_000L;
			Thread.sleep(Math.max(0, (nextTick - System.nanoTime()) / 1_000_000L));
		}
	}

	/**
	 * Runs a command line, without its slash, for sender, as a server does.
	 */
	public void dispatch(CommandSender sender, String commandLine) {
		String[] words = commandLine.split(" ");
		PluginCommand command = commands.get(words[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return;
		}
		try {
			command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		} catch (Throwable e) {
			log("Unhandled exception executing command '" + commandLine + "' in plugin " + plugin.getName(), e);
		}
	}

	/**
	 * Prints and returns the completions of the last word of a command line, without its slash.
	 */
	public List<String> complete(CommandSender sender, String commandLine) {
		String[] words = commandLine.split(" ", -1);
		PluginCommand command = commands.get(words[0].toLowerCase());
		List<String> completions = command == null ? new ArrayList<>() : command.tabComplete(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		out.println("Completions: " + String.join(" ", completions));
		return completions;
	}

	/**
	 * One tick: runs each task whose time has come.
	 */
	public void tick() {
		currentTick++;
		for (Task task : new ArrayList<>(tasks)) {
			if (task.cancelled) {
				tasks.remove(task);
			} else if (task.nextRun <= currentTick) {
				task.nextRun = currentTick + task.period;
				try {
					task.runnable.run();
				} catch (Throwable e) {
					log("Task for " + plugin.getName() + " generated an exception", e);
				}
			}
		}
	}

	/**
	 * Disables the plug-in and cancels its tasks.
	 */
	public void stop() {
		out.println("Stopping the server");
		plugin.onDisable();
		for (Task task : tasks) {
			task.cancel();
		}
		tasks.clear();
	}

	private void log(String message, Throwable e) {
		out.println("[SEVERE] " + message);
		e.printStackTrace(out);
	}

	private static String where(Location location) {
		return String.format(Locale.ROOT, "%.3f %.3f %.3f", location.getX(), location.getY(), location.getZ());
	}

	@Override
	public World getWorld(String name) {
		for (World world : worlds) {
			if (world.getName().equals(name)) {
				return world;
			}
		}
		return null;
	}

	@Override
	public List<World> getWorlds() {
		return worlds;
	}

	@Override
	public BukkitScheduler getScheduler() {
		return this;
	}

	@Override
	public PluginCommand getPluginCommand(String name) {
		return commands.get(name);
	}

	@Override
	public File getWorldContainer() {
		return folder;
	}

	/**
	 * A delay of 0 runs the task on the next tick; a period below 1 counts as 1.
	 */
	@Override
	public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
		Task scheduled = new Task(task, currentTick + delay, Math.max(1, period));
		tasks.add(scheduled);
		return scheduled;
	}

	private static class Task implements BukkitTask {

		private final Runnable runnable;
		private final long period;
		private long nextRun;
		private boolean cancelled;

		Task(Runnable runnable, long nextRun, long period) {
			this.runnable = runnable;
			this.nextRun = nextRun;
			this.period = period;
		}

		@Override
		public void cancel() {
			cancelled = true;
		}
	}

	private class StandInWorld implements World {

		private final String name;

		StandInWorld(String name) {
			this.name = name;
		}

		@Override
		public String getName() {
			return name;
		}

		/**
		 * REDSTONE takes DustOptions as its data, and the other particles take none.
		 */
		@Override
		public <T> void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ, double extra, T data, boolean force) {
			if ((particle == Particle.REDSTONE) != (data instanceof Particle.DustOptions)) {
				throw new IllegalArgumentException("Particle " + particle + " can't take the data " + data);
			}
			String dust = "";
			if (data instanceof Particle.DustOptions) {
				Color color = ((Particle.DustOptions) data).getColor();
				dust = ", dust " + color.getRed() + "," + color.getGreen() + "," + color.getBlue() + " size " + ((Particle.DustOptions) data).getSize();
			}
			out.println(String.format(Locale.ROOT, "%s: %s at %s, count %d, offsets %.3f %.3f %.3f, extra %.3f%s, force %b",
					name, particle, where(location), count, offsetX, offsetY, offsetZ, extra, dust, force));
		}
	}

	/**
	 * The console, or a player: has every permission and prints what it is sent.
	 */
	private class Sender implements CommandSender {

		private final String name;

		Sender(String name) {
			this.name = name;
		}

		@Override
		public void sendMessage(String message) {
			out.println("[" + name + "] " + ChatColor.stripColor(message));
		}

		@Override
		public boolean hasPermission(String permission) {
			return true;
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public Spigot spigot() {
			return new Spigot() {
				@Override
				public void sendMessage(BaseComponent component) {
					ClickEvent click = component.getClickEvent();
					out.println("[" + name + "] " + component.toPlainText() + (click == null ? "" : " <" + click.getValue() + ">"));
				}
			};
		}
	}

	private class StandInPlayer extends Sender implements Player {

		private Location location;

		StandInPlayer(String name, Location location) {
			super(name);
			this.location = location;
		}

		@Override
		public Location getLocation() {
			return location.clone();
		}

		@Override
		public boolean teleport(Location location) {
			this.location = location.clone();
			out.println(getName() + " teleported to " + location.getWorld().getName() + " " + where(location));
			return true;
		}
	}
}
