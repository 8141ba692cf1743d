/*
 * Bukkit plugin entry point that rebuilds particle effects from a data file when the server
 * enables it. onEnable stores the instance in a static field, writes the default config, and
 * attaches the executor and tab completer to the "effects" command. It then runs the FileUtil file
 * setup and calls reloadEffects. reloadEffects walks the top-level entries and matches "type"
 * against nine effect classes. For each match it builds a Location from location-world and the x,
 * y, z keys, wraps the effect in an EffectManager, starts it at once and stores it by "name" in
 * EffectCommand's static map. A "REDSTONE" particle selects a constructor overload that also takes
 * particlesize and an RGB colour.
 */
package elvinix.com.supereffects;

import elvinix.com.supereffects.commands.EffectCommand;
import elvinix.com.supereffects.commands.EffectComplete;
import elvinix.com.supereffects.particles.Circle;
import elvinix.com.supereffects.particles.Cloud;
import elvinix.com.supereffects.particles.Emitter;
import elvinix.com.supereffects.particles.Helix;
import elvinix.com.supereffects.particles.RainCloud;
import elvinix.com.supereffects.particles.SnowCloud;
import elvinix.com.supereffects.particles.Sphere;
import elvinix.com.supereffects.particles.Spiral;
import elvinix.com.supereffects.particles.Tornado;
import elvinix.com.supereffects.utils.FileUtil;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public final class SuperEffects extends JavaPlugin {

	/**
	 * Holds the running plugin instance; it is assigned in onEnable, so it is null until the
	 * server enables the plugin, and getInstance returns this same field.
	 */
	public static SuperEffects plugin;

	@Override
	public void onEnable() {
		// Assigned first so that everything reached later in onEnable, including the Emitter
		// constructors given getInstance(), sees the instance rather than null.
		plugin = this;
		
		// Copies the bundled config.yml into the plugin data folder only when no file exists
		// there, so an edited config is left as it is.
		this.saveDefaultConfig();
		
		// Both the executor and the tab completer are attached to the one "effects" command.
		this.getCommand("effects").setExecutor(new EffectCommand());
		this.getCommand("effects").setTabCompleter(new EffectComplete());
		
		// This file setup runs before reloadEffects below, which reads its data through
		// FileUtil.getDataFile().
		FileUtil.createResourceFile("effects.yml", "data");
		FileUtil.createLanguageFile("dutch");
		FileUtil.createLanguageFile("english");
		FileUtil.createLanguageFile("french");
		FileUtil.createLanguageFile("german");
		FileUtil.createLanguageFile("spanish");
		
		// Rebuilding the effects is the last step, so the command handlers are registered and the
		// files prepared before any effect starts.
		reloadEffects();
	}

	@Override
	public void onDisable() {

	}

	/**
	 * Static accessor for the instance stored in onEnable; a caller that runs before onEnable
	 * receives null.
	 */
	public static SuperEffects getInstance() {
		return plugin;
	}
	
	/**
	 * Builds and starts one effect per recognised top-level entry of the data file, then records
	 * it under its "name" value. Example: an entry with type "Sphere" and particle "flame" matches
	 * the sphere branch because case is ignored, takes the non-REDSTONE overload, and
	 * Particle.valueOf receives "FLAME".
	 */
	private void reloadEffects() {
		// Loads the data file into a YamlConfiguration through a FileUtil wrapper.
		FileUtil fileUtil = new FileUtil(FileUtil.getDataFile());
		YamlConfiguration config = fileUtil.getConfiguration();
		
		// getKeys(false) lists only top-level keys; each one is read as a section holding one
		// effect's settings.
		for(String key : config.getKeys(false)) {
			
			ConfigurationSection section = config.getConfigurationSection(key);

			// Filled by the matching branch below; an unknown type leaves it unset and moves to
			// the next key through continue.
			EffectManager manager = null;
			
			// Every branch compares "type" case-insensitively, so "Circle" and "CIRCLE" both land
			// here. Every branch also rebuilds the Location the same way from location-world and
			// the three coordinate keys.
			if(section.getString("type").equalsIgnoreCase("circle")) {
				//Circle

				Location loc = new Location(Bukkit.getWorld(section.getString("location-world")),
						section.getDouble("location-x"),
						section.getDouble("location-y"),
						section.getDouble("location-z"));

				// A REDSTONE particle takes the Circle overload that also receives particlesize
				// and a colour from r, g and b. getInt yields 0 for a missing key, so absent
				// components give black.
				if(section.getString("particle").equalsIgnoreCase("REDSTONE")) {

					// The "rotation" value picks the two trailing boolean flags: rotatey gives
					// false,false, rotatez gives true,false and rotatex gives true,true.
					if(section.getString("rotation").equalsIgnoreCase("rotatey")) {
						// Particle.valueOf needs an exact constant name, hence toUpperCase; an
						// unknown name makes valueOf throw IllegalArgumentException. For Circle
						// the order after force is points, delay, size, then particlesize before
						// the Color.
						manager = new EffectManager(
								new Circle(loc,
										Particle.valueOf(section.getString("particle").toUpperCase()),
										section.getBoolean("force"),
										section.getInt("points"),
										section.getInt("delay"),
										section.getInt("size"),
										section.getInt("particlesize"),
										Color.fromRGB(section.getInt("r"), section.getInt("g"), section.getInt("b")),
										false,
										false));
					} else if(section.getString("rotation").equalsIgnoreCase("rotatez")) {
						manager = new EffectManager(
								new Circle(loc,
										Particle.valueOf(section.getString("particle").toUpperCase()),
										section.getBoolean("force"),
										section.getInt("points"),
										section.getInt("delay"),
										section.getInt("size"),
										section.getInt("particlesize"),
										Color.fromRGB(section.getInt("r"), section.getInt("g"), section.getInt("b")),
										true,
										false));
					} else if(section.getString("rotation").equalsIgnoreCase("rotatex")) {
						manager = new EffectManager(
								new Circle(loc,
										Particle.valueOf(section.getString("particle").toUpperCase()),
										section.getBoolean("force"),
										section.getInt("points"),
										section.getInt("delay"),
										section.getInt("size"),
										section.getInt("particlesize"),
										Color.fromRGB(section.getInt("r"), section.getInt("g"), section.getInt("b")),
										true,
										true));
					}

					// The effect is started as soon as it is built and before the name check
					// further down, so an entry without a name still runs.
					manager.start();

				} else {
					// Same rotation-to-flag mapping as the REDSTONE branch, but this overload has
					// no particlesize or colour arguments, so r, g and b are not read.
					if(section.getString("rotation").equalsIgnoreCase("rotatey")) {
						manager = new EffectManager(
								new Circle(loc,
										Particle.valueOf(section.getString("particle").toUpperCase()),
										section.getBoolean("force"),
										section.getInt("points"),
										section.getInt("delay"),
										section.getInt("size"),
										false,
										false));
					} else if(section.getString("rotation").equalsIgnoreCase("rotatez")) {
						manager = new EffectManager(
								new Circle(loc,
										Particle.valueOf(section.getString("particle").toUpperCase()),
										section.getBoolean("force"),
										section.getInt("points"),
										section.getInt("delay"),
										section.getInt("size"),
										true,
										false));
					} else if(section.getString("rotation").equalsIgnoreCase("rotatex")) {
						manager = new EffectManager(
								new Circle(loc,
										Particle.valueOf(section.getString("particle").toUpperCase()),
										section.getBoolean("force"),
										section.getInt("points"),
										section.getInt("delay"),
										section.getInt("size"),
										true,
										true));
					}
					manager.start();
				}
			} else if(section.getString("type").equalsIgnoreCase("emitter")) {
				//Emitter

				Location loc = new Location(Bukkit.getWorld(section.getString("location-world")),
						section.getDouble("location-x"),
						section.getDouble("location-y"),
						section.getDouble("location-z"));

				// The test is inverted compared with the circle branch: non-REDSTONE particles are
				// handled first.
				if(!section.getString("particle").equalsIgnoreCase("REDSTONE")) {

					// Emitter is the only type here that receives the plugin instance; its extent
					// comes from height, width and length, plus a speed value.
					manager = new EffectManager(
							new Emitter(getInstance(),
									loc,
									Particle.valueOf(section.getString("particle").toUpperCase()),
									section.getBoolean("force"),
									section.getInt("delay"),
									section.getInt("height"),
									section.getInt("width"),
									section.getInt("length"),
									section.getInt("speed")));

					manager.start();

				} else {

					// The REDSTONE overload appends particlesize and then the Color after speed.
					manager = new EffectManager(
							new Emitter(getInstance(),
									loc,
									Particle.valueOf(section.getString("particle").toUpperCase()),
									section.getBoolean("force"),
									section.getInt("delay"),
									section.getInt("height"),
									section.getInt("width"),
									section.getInt("length"),
									section.getInt("speed"),
									section.getInt("particlesize"),
									Color.fromRGB(section.getInt("r"), section.getInt("g"), section.getInt("b"))));

					manager.start();

				}
			} else if(section.getString("type").equalsIgnoreCase("raincloud")) {
				//RainCloud

				Location loc = new Location(Bukkit.getWorld(section.getString("location-world")),
						section.getDouble("location-x"),
						section.getDouble("location-y"),
						section.getDouble("location-z"));

				// Any particle other than REDSTONE uses the plain overload with size, delay,
				// density and force.
				if(!section.getString("particle").equalsIgnoreCase("REDSTONE")) {

					manager = new EffectManager(
							new RainCloud(loc,
									Particle.valueOf(section.getString("particle").toUpperCase()),
									section.getInt("size"),
									section.getInt("delay"),
									section.getInt("density"),
									section.getBoolean("force")));

					manager.start();

				} else {

					// Unlike Circle and Emitter, RainCloud takes the Color before particlesize, so
					// keep this order when editing the arguments.
					manager = new EffectManager(
							new RainCloud(loc,
									Particle.valueOf(section.getString("particle").toUpperCase()),
									section.getInt("size"),
									section.getInt("delay"),
									section.getInt("density"),
									section.getBoolean("force"),
									Color.fromRGB(section.getInt("r"), section.getInt("g"), section.getInt("b")),
									section.getInt("particlesize")));

					manager.start();

				}
			} else if(section.getString("type").equalsIgnoreCase("snowcloud")) {
				//SnowCloud

				Location loc = new Location(Bukkit.getWorld(section.getString("location-world")),
						section.getDouble("location-x"),
						section.getDouble("location-y"),
						section.getDouble("location-z"));

				// SnowCloud reads the same keys as RainCloud: size, delay, density and force.
				if(!section.getString("particle").equalsIgnoreCase("REDSTONE")) {

					manager = new EffectManager(
							new SnowCloud(loc,
									Particle.valueOf(section.getString("particle").toUpperCase()),
									section.getInt("size"),
									section.getInt("delay"),
									section.getInt("density"),
									section.getBoolean("force")));

					manager.start();

				} else {

					// Colour then particlesize, matching the RainCloud overload.
					manager = new EffectManager(
							new SnowCloud(loc,
									Particle.valueOf(section.getString("particle").toUpperCase()),
									section.getInt("size"),
									section.getInt("delay"),
									section.getInt("density"),
									section.getBoolean("force"),
									Color.fromRGB(section.getInt("r"), section.getInt("g"), section.getInt("b")),
									section.getInt("particlesize")));

					manager.start();

				}
			} else if(section.getString("type").equalsIgnoreCase("sphere")) {
				//Sphere

				Location loc = new Location(Bukkit.getWorld(section.getString("location-world")),
						section.getDouble("location-x"),
						section.getDouble("location-y"),
						section.getDouble("location-z"));

				// Sphere reads radius, particles and speed instead of size, each through getInt,
				// so all are read as whole numbers.
				if(!section.getString("particle").equalsIgnoreCase("REDSTONE")) {

					manager = new EffectManager(
							new Sphere(loc,
									Particle.valueOf(section.getString("particle").toUpperCase()),
									section.getInt("radius"),
									section.getInt("particles"),
									section.getInt("speed"),
									section.getInt("delay"),
									section.getBoolean("force")));

					manager.start();

				} else {

					// Colour first, then particlesize, as with the cloud types.
					manager = new EffectManager(
							new Sphere(loc,
									Particle.valueOf(section.getString("particle").toUpperCase()),
									section.getInt("radius"),
									section.getInt("particles"),
									section.getInt("speed"),
									section.getInt("delay"),
									section.getBoolean("force"),
									Color.fromRGB(section.getInt("r"), section.getInt("g"), section.getInt("b")),
									section.getInt("particlesize")));

					manager.start();

				}
			} else if(section.getString("type").equalsIgnoreCase("helix")) {
				//Helix

				Location loc = new Location(Bukkit.getWorld(section.getString("location-world")),
						section.getDouble("location-x"),
						section.getDouble("location-y"),
						section.getDouble("location-z"));

				// Helix is sized by radius and height only.
				if(!section.getString("particle").equalsIgnoreCase("REDSTONE")) {

					manager = new EffectManager(
							new Helix(loc,
									Particle.valueOf(section.getString("particle").toUpperCase()),
									section.getInt("radius"),
									section.getInt("height"),
									section.getInt("delay"),
									section.getBoolean("force")));

					manager.start();

				} else {

					// Helix puts particlesize before the Color, the reverse of the cloud and
					// sphere overloads.
					manager = new EffectManager(
							new Helix(loc,
									Particle.valueOf(section.getString("particle").toUpperCase()),
									section.getInt("radius"),
									section.getInt("height"),
									section.getInt("delay"),
									section.getBoolean("force"),
									section.getInt("particlesize"),
									Color.fromRGB(section.getInt("r"), section.getInt("g"), section.getInt("b"))));

					manager.start();

				}
			} else if(section.getString("type").equalsIgnoreCase("tornado")) {
				//Tornado

				Location loc = new Location(Bukkit.getWorld(section.getString("location-world")),
						section.getDouble("location-x"),
						section.getDouble("location-y"),
						section.getDouble("location-z"));

				// Tornado takes height before radius, then the number of lines.
				if(!section.getString("particle").equalsIgnoreCase("REDSTONE")) {

					manager = new EffectManager(
							new Tornado(loc,
									Particle.valueOf(section.getString("particle").toUpperCase()),
									section.getInt("height"),
									section.getInt("radius"),
									section.getInt("lines"),
									section.getInt("delay"),
									section.getBoolean("force")));

					manager.start();

				} else {

					// particlesize then Color, the same order as Helix.
					manager = new EffectManager(
							new Tornado(loc,
									Particle.valueOf(section.getString("particle").toUpperCase()),
									section.getInt("height"),
									section.getInt("radius"),
									section.getInt("lines"),
									section.getInt("delay"),
									section.getBoolean("force"),
									section.getInt("particlesize"),
									Color.fromRGB(section.getInt("r"), section.getInt("g"), section.getInt("b"))));

					manager.start();

				}
			} else if(section.getString("type").equalsIgnoreCase("spiral")) {
				//Spiral

				Location loc = new Location(Bukkit.getWorld(section.getString("location-world")),
						section.getDouble("location-x"),
						section.getDouble("location-y"),
						section.getDouble("location-z"));

				// Spiral is sized by a single size value.
				if(!section.getString("particle").equalsIgnoreCase("REDSTONE")) {

					manager = new EffectManager(
							new Spiral(loc,
									Particle.valueOf(section.getString("particle").toUpperCase()),
									section.getInt("size"),
									section.getInt("delay"),
									section.getBoolean("force")));

					manager.start();

				} else {

					// particlesize then Color, as in Helix and Tornado.
					manager = new EffectManager(
							new Spiral(loc,
									Particle.valueOf(section.getString("particle").toUpperCase()),
									section.getInt("size"),
									section.getInt("delay"),
									section.getBoolean("force"),
									section.getInt("particlesize"),
									Color.fromRGB(section.getInt("r"), section.getInt("g"), section.getInt("b"))));

					manager.start();

				}
			} else if(section.getString("type").equalsIgnoreCase("cloud")) {
				//Cloud

				Location loc = new Location(Bukkit.getWorld(section.getString("location-world")),
						section.getDouble("location-x"),
						section.getDouble("location-y"),
						section.getDouble("location-z"));

				// Cloud reads the same size, delay, density and force keys as the two weather
				// clouds.
				if(!section.getString("particle").equalsIgnoreCase("REDSTONE")) {

					manager = new EffectManager(
							new Cloud(loc,
									Particle.valueOf(section.getString("particle").toUpperCase()),
									section.getInt("size"),
									section.getInt("delay"),
									section.getInt("density"),
									section.getBoolean("force")));

					manager.start();

				} else {

					// Colour then particlesize, as in RainCloud and SnowCloud.
					manager = new EffectManager(
							new Cloud(loc,
									Particle.valueOf(section.getString("particle").toUpperCase()),
									section.getInt("size"),
									section.getInt("delay"),
									section.getInt("density"),
									section.getBoolean("force"),
									Color.fromRGB(section.getInt("r"), section.getInt("g"), section.getInt("b")),
									section.getInt("particlesize")));

					manager.start();

				}
			} else {
				// An unrecognised type skips the rest of the loop body, so nothing is built,
				// started or registered for that key.
				continue;
			}
			
			// An entry without a "name" is not registered even though its effect was started
			// above, so the map holds no handle to that effect.
			if(manager == null || section.getString("name") == null) {
				continue;
			}
			
			// Stored in EffectCommand's static map under the "name" value; reloadEffects only adds
			// to that map and removes nothing.
			EffectCommand.effectManagerHashMap.put(section.getString("name"), manager);
			
		}
	}

}
