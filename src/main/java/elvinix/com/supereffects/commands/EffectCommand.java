/*
 * Handles the plugin's main command. The first argument picks a subcommand that creates, removes,
 * locates, lists or describes particle effects, reloads the config, or sends a clickable link.
 * Create finds a location from given coordinates or from the sending player, and gets numeric
 * flags for the type from CommandUtil. It wraps a new shape object in an EffectManager and starts
 * it, then records it in the static name-to-manager map and as a section in the YAML data file
 * through FileUtil. Remove clears both stores, locate needs a map entry but reads coordinates from
 * the file, and list reads only the map. Every reply passes through t for colour codes.
 */
package elvinix.com.supereffects.commands;

import java.util.HashMap;

import elvinix.com.supereffects.EffectManager;
import elvinix.com.supereffects.SuperEffects;
import elvinix.com.supereffects.particles.Circle;
import elvinix.com.supereffects.particles.Cloud;
import elvinix.com.supereffects.particles.Emitter;
import elvinix.com.supereffects.particles.Helix;
import elvinix.com.supereffects.particles.RainCloud;
import elvinix.com.supereffects.particles.SnowCloud;
import elvinix.com.supereffects.particles.Sphere;
import elvinix.com.supereffects.particles.Spiral;
import elvinix.com.supereffects.particles.Tornado;
import elvinix.com.supereffects.utils.CommandUtil;
import elvinix.com.supereffects.utils.FileUtil;
import elvinix.com.supereffects.utils.LanguageUtil;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

/**
 * Bukkit calls onCommand for each use of the command this executor serves. Instances keep no
 * fields of their own, so all state shared between commands lives in the static map.
 */
public class EffectCommand implements CommandExecutor {

    /**
     * Maps each effect name, exactly as typed and so case-sensitive, to the manager that runs it.
     * Create adds entries, remove stops and drops them, and locate and list read them. As a static
     * field it is shared by every instance and lasts as long as the class is loaded. A name
     * already here blocks create, but a name found only in the data file does not.
     */
    public static HashMap<String, EffectManager> effectManagerHashMap = new HashMap<>();

    /**
     * Dispatches on args[0] with equalsIgnoreCase, so "CREATE" and "create" both match. Every
     * branch except the one sending the link first checks its permission, either the specific node
     * or supereffects.*, and then its argument count, before it touches any state.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // With no arguments there is nothing to dispatch on, so the sender gets the
        // unknown-argument text and false.
        if (args.length == 0){
            sender.sendMessage(t(LanguageUtil.getTranslated("unknown-argument")));
            return false;
        }

        // Create expects create, type, name, particle, then optionally x y z world, then flags.
        // The type in args[1] picks one of nine branches. Each branch runs the same steps:
        // location, flags, manager, map entry, data-file section, reply.
        if (args[0].equalsIgnoreCase("create")){
            //check if the user has the permission to create effects
            if (!sender.hasPermission("supereffects.create") && !sender.hasPermission("supereffects.*")){
                sender.sendMessage(t(LanguageUtil.getTranslated("create-usage")));
                return false;
            }

            // Needs at least four arguments: type, name and particle. "create circle ring flame"
            // has length 4 and passes, because 3 >= 4 is false. Length 3 fails, because 3 >= 3
            // holds.
            if (3 >= args.length){
                sender.sendMessage(t(LanguageUtil.getTranslated("create-usage")));
                return false;
            }

            // The duplicate check looks only at the running map. It runs before the type is
            // checked, so an unknown type given with a name already in use reports effect-exists.
            if (effectManagerHashMap.get(args[2]) != null){
                sender.sendMessage(t(LanguageUtil.getTranslated("effect-exists")));
                return false;
            }

            // Circle branch. Its flags come from CommandUtil.circleflags, and flags[8] selects the
            // orientation passed to the shape.
            if (args[1].equalsIgnoreCase("circle")){
                // Given coordinates are used only when there are at least eight arguments and none
                // of args[4] to args[7] contains "--". So "create circle ring flame 10 64 -5
                // world" qualifies, because "-5" holds a single dash. If any of those four
                // contains "--", the sender's position is used instead. The same rule opens every
                // create branch below.
                Location location;

                //check if the user provided locations, if they did than we will use those
                //if not we will use the user's location
                if (args.length >= 8 && !args[4].contains("--") && !args[5].contains("--") && !args[6].contains("--") && !args[7].contains("--")) {

                    //check if the world exists
                    if (!Bukkit.getWorlds().contains(Bukkit.getWorld(args[7]))) {
                        // Bukkit.getWorld returns null for a name with no loaded world, and the
                        // world list never contains null. A name like that is therefore rejected
                        // here, before a Location is built.
                        sender.sendMessage(t(LanguageUtil.getTranslated("world-doesnt-exist")));
                        return false;
                    }

                    // Double.parseDouble throws NumberFormatException for text such as "ten", and
                    // nothing in this method catches it. The world is looked up a second time by
                    // the same name.
                    location = new Location(Bukkit.getWorld(args[7]), Double.parseDouble(args[4]), Double.parseDouble(args[5]), Double.parseDouble(args[6]));

                } else {

                    // Without usable coordinates the sender's own position is needed, so a
                    // non-player sender such as the console gets the usage text instead.
                    if (!(sender instanceof Player)){
                        sender.sendMessage(t(LanguageUtil.getTranslated("create-usage")));
                        return false;
                    }

                    Player p = (Player) sender;
                    // getLocation also carries yaw and pitch, but only x, y, z and the world name
                    // are written to the data file below.
                    location = p.getLocation();

                }
                //create the effect
                int[] flags = CommandUtil.circleflags(args);
                // For a circle the flags hold r, g, b at 0 to 2, particle size at 3, delay at 4,
                // points at 5, size at 6, force at 7 and the rotation code at 8, as the saved keys
                // below show. force is true only for the value 1; 0 or any other number gives
                // false.
                boolean force;

                if (flags[7] == 1){
                    force = true;
                } else {
                    force = false;
                }

                EffectManager manager = null;

                // Particle.valueOf needs the exact constant name, so the argument is upper-cased:
                // "flame" becomes FLAME. A name that matches no constant makes valueOf throw
                // IllegalArgumentException, which nothing here catches. Every create branch
                // resolves the particle this way.
                if (Particle.valueOf(args[3].toUpperCase()) != Particle.REDSTONE){
                    // The two trailing booleans follow the rotation code. Code 2 gives true, true;
                    // code 3 gives true, false; code 1 gives false, false. The same codes are
                    // saved below as rotatex, rotatez and rotatey.
                    if (flags[8] == 2){
                        manager = new EffectManager(new Circle(location, Particle.valueOf(args[3].toUpperCase()), force , flags[5], flags[4], flags[6], true, true));
                        manager.start();
                    } else if (flags[8] == 3){
                        manager = new EffectManager(new Circle(location, Particle.valueOf(args[3].toUpperCase()), force , flags[5], flags[4], flags[6], true, false));
                        manager.start();
                    } else if (flags[8] == 1){
                        manager = new EffectManager(new Circle(location, Particle.valueOf(args[3].toUpperCase()), force, flags[5], flags[4], flags[6], false, false));
                        manager.start();
                    }
                } else {
                    // REDSTONE uses the overload that adds the particle size flags[3] and an RGB
                    // colour built from flags[0] to flags[2]. Bukkit's Color.fromRGB throws
                    // IllegalArgumentException for a component outside 0 to 255. With flags 255,
                    // 0, 0 the dust is red.
                    if (flags[8] == 2){
                        manager = new EffectManager(new Circle(location, Particle.REDSTONE, force, flags[5], flags[4], flags[6], flags[3], Color.fromRGB(flags[0], flags[1], flags[2]), true,true));
                        manager.start();
                    } else if (flags[8] == 3){
                        manager = new EffectManager(new Circle(location, Particle.REDSTONE, force, flags[5], flags[4], flags[6], flags[3], Color.fromRGB(flags[0], flags[1], flags[2]), true, false));
                        manager.start();
                    } else if (flags[8] == 1){
                        manager = new EffectManager(new Circle(location, Particle.REDSTONE, force , flags[5], flags[4], flags[6], flags[3], Color.fromRGB(flags[0], flags[1], flags[2]), false, false));
                        manager.start();
                    }
                }

                // Each branch starts the manager first and only then stores it under args[2]. From
                // this point locate and list can see the effect, and the duplicate check will
                // refuse the same name.
                effectManagerHashMap.put(args[2], manager);

                //add it to the data file

                FileUtil fileUtil = new FileUtil(FileUtil.getDataFile());
                YamlConfiguration configuration = fileUtil.getConfiguration();
                // The effect name becomes a top-level key; FileUtil's path separator keeps a name
                // such as "a.b" whole. createSection replaces whatever section already sits there.
                ConfigurationSection effectSection = configuration.createSection(args[2]);

                // The particle is saved in upper case, the form Particle.valueOf accepts. The r,
                // g, b and particlesize keys are written for every particle, including ones that
                // are not REDSTONE.
                effectSection.set("particle", args[3].toUpperCase());
                effectSection.set("location-x", location.getX());
                effectSection.set("location-y", location.getY());
                effectSection.set("location-z", location.getZ());
                effectSection.set("location-world", location.getWorld().getName());
                effectSection.set("points", flags[5]);
                effectSection.set("delay", flags[4]);
                effectSection.set("particlesize", flags[3]);
                effectSection.set("type", "circle");
                effectSection.set("size", flags[6]);
                effectSection.set("r", flags[0]);
                effectSection.set("g", flags[1]);
                effectSection.set("b", flags[2]);
                // force is stored as a boolean, not as the 0 or 1 flag it came from.
                effectSection.set("force", force);
                effectSection.set("name", args[2]);
                // Rotation codes map to names: 2 is rotatex, 1 is rotatey and 3 is rotatez. For
                // any other code no rotation key is written.
                if (flags[8] == 2){
                effectSection.set("rotation", "rotatex");
                 } else if (flags[8] == 1){
                    effectSection.set("rotation", "rotatey");
                } else if (flags[8] == 3){
                effectSection.set("rotation", "rotatez");
                }

                // Writes all the keys set above with a single save at the end of the branch.
                fileUtil.save();

                sender.sendMessage(t(LanguageUtil.getTranslated("effect-created"))); //effect created
            } else if (args[1].equalsIgnoreCase("emitter")) {

                //get the location of the effect
                Location location;

                // Emitter branch, using the same coordinate rule and world check as the circle
                // branch.
                if (args.length >= 8 && !args[4].contains("--") && !args[5].contains("--") && !args[6].contains("--") && !args[7].contains("--")) {

                    //check if the world exists
                    if (!Bukkit.getWorlds().contains(Bukkit.getWorld(args[7]))) {
                        sender.sendMessage(t(LanguageUtil.getTranslated("world-doesnt-exist")));
                        return false;
                    }

                    location = new Location(Bukkit.getWorld(args[7]), Double.parseDouble(args[4]), Double.parseDouble(args[5]), Double.parseDouble(args[6]));
                } else {

                    if (!(sender instanceof Player)){
                        sender.sendMessage(t(LanguageUtil.getTranslated("create-usage")));
                        return false;
                    }

                    Player p = (Player) sender;
                    location = p.getLocation();
                }

                // Emitter flags hold r, g, b at 0 to 2, particle size at 3, delay at 4, width at
                // 5, length at 6, height at 7 and speed at 8. force sits at 9, not at 7 as for
                // most other types.
                int[] flags = CommandUtil.emitterflags(args);
                boolean force;

                if (flags[9] == 1){
                    force = true;
                }else {
                    force = false;
                }

                EffectManager manager;
                if (Particle.valueOf(args[3].toUpperCase()) != Particle.REDSTONE) {
                    // Unlike the other shapes, Emitter also receives the plugin instance from
                    // SuperEffects.getInstance(). The size values are passed in the order delay,
                    // height, width, length, speed, which is flags 4, 7, 5, 6, 8 and not the order
                    // of the indices.
                    manager = new EffectManager(new Emitter(SuperEffects.getInstance(), location, Particle.valueOf(args[3].toUpperCase()), force, flags[4], flags[7], flags[5], flags[6], flags[8]));
                    manager.start();
                } else {
                    // The REDSTONE form adds particle size and then colour after speed, the same
                    // order as Circle's.
                    manager = new EffectManager(new Emitter(SuperEffects.getInstance(), location, Particle.valueOf(args[3].toUpperCase()), force,flags[4], flags[7],flags[5], flags[6], flags[8], flags[3], Color.fromRGB(flags[0], flags[1], flags[2])));
                    manager.start();
                }

                effectManagerHashMap.put(args[2], manager);

                //add it to the data file
                FileUtil fileUtil = new FileUtil(FileUtil.getDataFile());
                YamlConfiguration configuration = fileUtil.getConfiguration();
                ConfigurationSection effectSection = configuration.createSection(args[2]);

                effectSection.set("particle", args[3].toUpperCase());
                effectSection.set("location-x", location.getX());
                effectSection.set("location-y", location.getY());
                effectSection.set("location-z", location.getZ());
                effectSection.set("location-world", location.getWorld().getName());
                effectSection.set("delay", flags[4]);
                effectSection.set("particlesize", flags[3]);
                effectSection.set("length", flags[6]);
                effectSection.set("width", flags[5]);
                // height comes from flags[7] even though it is passed to Emitter ahead of width
                // and length.
                effectSection.set("height", flags[7]);
                effectSection.set("speed", flags[8]);
                effectSection.set("type", "emitter");
                effectSection.set("r", flags[0]);
                effectSection.set("g", flags[1]);
                effectSection.set("b", flags[2]);
                effectSection.set("force", force);
                effectSection.set("name", args[2]);

                fileUtil.save();
                sender.sendMessage(t(LanguageUtil.getTranslated("effect-created")));
            } else if (args[1].equalsIgnoreCase("sphere")) {

                //get the location of the effect
                Location location;

                if (args.length >= 8 && !args[4].contains("--") && !args[5].contains("--") && !args[6].contains("--") && !args[7].contains("--")) {

                    if (!Bukkit.getWorlds().contains(Bukkit.getWorld(args[7]))) {
                        sender.sendMessage(t(LanguageUtil.getTranslated("world-doesnt-exist")));
                        return false;
                    }

                    location = new Location(Bukkit.getWorld(args[7]), Double.parseDouble(args[4]), Double.parseDouble(args[5]), Double.parseDouble(args[6]));

                } else {

                    if (!(sender instanceof Player)){
                        sender.sendMessage(t(LanguageUtil.getTranslated("create-usage")));
                        return false;
                    }

                    Player p = (Player) sender;
                    location = p.getLocation();
                }

                // Sphere flags hold r, g, b, particle size at 3, delay at 4, particle count at 5,
                // radius at 6, speed at 7 and force at 8.
                int[] flags = CommandUtil.sphereflags(args);
                boolean force;

                if (flags[8] == 1){
                    force = true;
                }else {
                    force = false;
                }

                EffectManager manager;
                if (Particle.valueOf(args[3].toUpperCase()) != Particle.REDSTONE) {
                    // Sphere takes radius, count, speed and delay, which is flags 6, 5, 7, 4,
                    // followed by force.
                    manager = new EffectManager(new Sphere(location, Particle.valueOf(args[3].toUpperCase()), flags[6], flags[5], flags[7], flags[4], force));
                    manager.start();
                } else {
                    // In the REDSTONE form the colour comes before the particle size, the reverse
                    // of the order Circle and Emitter use.
                    manager = new EffectManager(new Sphere(location, Particle.valueOf(args[3].toUpperCase()), flags[6], flags[5], flags[7], flags[4], force, Color.fromRGB(flags[0], flags[1], flags[2]), flags[3]));
                    manager.start();
                }

                effectManagerHashMap.put(args[2], manager);

                //add it to the data file
                FileUtil fileUtil = new FileUtil(FileUtil.getDataFile());
                YamlConfiguration configuration = fileUtil.getConfiguration();
                ConfigurationSection effectSection = configuration.createSection(args[2]);

                effectSection.set("particle", args[3].toUpperCase());
                effectSection.set("location-x", location.getX());
                effectSection.set("location-y", location.getY());
                effectSection.set("location-z", location.getZ());
                effectSection.set("location-world", location.getWorld().getName());
                effectSection.set("delay", flags[4]);
                effectSection.set("particlesize", flags[3]);
                effectSection.set("particles", flags[5]);
                effectSection.set("radius", flags[6]);
                effectSection.set("speed", flags[7]);
                effectSection.set("type", "sphere");
                effectSection.set("r", flags[0]);
                effectSection.set("g", flags[1]);
                effectSection.set("b", flags[2]);
                effectSection.set("force", force);
                effectSection.set("name", args[2]);

                fileUtil.save();
                sender.sendMessage(t(LanguageUtil.getTranslated("effect-created")));

            } else if (args[1].equalsIgnoreCase("raincloud")){

                //get the location of the effect
                Location location;

                if (args.length >= 8 && !args[4].contains("--") && !args[5].contains("--") && !args[6].contains("--") && !args[7].contains("--")) {

                    if (!Bukkit.getWorlds().contains(Bukkit.getWorld(args[7]))) {
                        sender.sendMessage(t(LanguageUtil.getTranslated("world-doesnt-exist")));
                        return false;
                    }

                    location = new Location(Bukkit.getWorld(args[7]), Double.parseDouble(args[4]), Double.parseDouble(args[5]), Double.parseDouble(args[6]));

                } else {

                    if (!(sender instanceof Player)){
                        sender.sendMessage(t(LanguageUtil.getTranslated("create-usage")));
                        return false;
                    }

                    Player p = (Player) sender;
                    location = p.getLocation();
                }

                // Raincloud flags hold r, g, b, particle size at 3, delay at 4, density at 5,
                // cloud size at 6 and force at 7. The snowcloud and cloud branches parse with this
                // same method, so all three types share this layout.
                int[] flags = CommandUtil.raincloudflags(args);
                boolean force;

                if (flags[7] == 1){
                    force = true;
                }else {
                    force = false;
                }

                EffectManager manager;
                if (Particle.valueOf(args[3].toUpperCase()) != Particle.REDSTONE) {
                    // RainCloud takes size, delay and density, which is flags 6, 4, 5, and in its
                    // REDSTONE form the colour comes before the particle size.
                    manager = new EffectManager(new RainCloud(location, Particle.valueOf(args[3].toUpperCase()), flags[6], flags[4], flags[5], force));
                    manager.start();
                } else {
                    manager = new EffectManager(new RainCloud(location, Particle.REDSTONE, flags[6], flags[4], flags[5], force, Color.fromRGB(flags[0], flags[1], flags[2]), flags[3]));
                    manager.start();
                }

                effectManagerHashMap.put(args[2], manager);

                //add it to the data file
                FileUtil fileUtil = new FileUtil(FileUtil.getDataFile());
                YamlConfiguration configuration = fileUtil.getConfiguration();
                ConfigurationSection effectSection = configuration.createSection(args[2]);

                effectSection.set("particle", args[3].toUpperCase());
                effectSection.set("location-x", location.getX());
                effectSection.set("location-y", location.getY());
                effectSection.set("location-z", location.getZ());
                effectSection.set("location-world", location.getWorld().getName());
                effectSection.set("delay", flags[4]);
                effectSection.set("particlesize", flags[3]);
                effectSection.set("size", flags[6]);
                effectSection.set("density", flags[5]);
                effectSection.set("type", "raincloud");
                effectSection.set("r", flags[0]);
                effectSection.set("g", flags[1]);
                effectSection.set("b", flags[2]);
                effectSection.set("force", force);
                effectSection.set("name", args[2]);

                fileUtil.save();
                sender.sendMessage(t(LanguageUtil.getTranslated("effect-created")));

            } else if (args[1].equalsIgnoreCase("snowcloud")){
                //get the location of the effect
                Location location;

                if (args.length >= 8 && !args[4].contains("--") && !args[5].contains("--") && !args[6].contains("--") && !args[7].contains("--")) {

                    if (!Bukkit.getWorlds().contains(Bukkit.getWorld(args[7]))) {
                        sender.sendMessage(t(LanguageUtil.getTranslated("world-doesnt-exist")));
                        return false;
                    }

                    location = new Location(Bukkit.getWorld(args[7]), Double.parseDouble(args[4]), Double.parseDouble(args[5]), Double.parseDouble(args[6]));

                } else {

                    if (!(sender instanceof Player)){
                        sender.sendMessage(t(LanguageUtil.getTranslated("create-usage")));
                        return false;
                    }

                    Player p = (Player) sender;
                    location = p.getLocation();
                }

                // Parsed with raincloudflags, so every index matches the raincloud branch exactly.
                int[] flags = CommandUtil.raincloudflags(args);
                boolean force;

                if (flags[7] == 1){
                    force = true;
                }else {
                    force = false;
                }

                EffectManager manager;
                if (Particle.valueOf(args[3].toUpperCase()) != Particle.REDSTONE) {
                    // SnowCloud gets the same argument order as RainCloud, in both the plain and
                    // the REDSTONE form.
                    manager = new EffectManager(new SnowCloud(location, Particle.valueOf(args[3].toUpperCase()), flags[6], flags[4], flags[5], force));
                    manager.start();
                } else {
                    manager = new EffectManager(new SnowCloud(location, Particle.REDSTONE, flags[6], flags[4], flags[5], force, Color.fromRGB(flags[0], flags[1], flags[2]), flags[3]));
                    manager.start();
                }

                effectManagerHashMap.put(args[2], manager);

                //add it to the data file
                FileUtil fileUtil = new FileUtil(FileUtil.getDataFile());
                YamlConfiguration configuration = fileUtil.getConfiguration();
                ConfigurationSection effectSection = configuration.createSection(args[2]);

                effectSection.set("particle", args[3].toUpperCase());
                effectSection.set("location-x", location.getX());
                effectSection.set("location-y", location.getY());
                effectSection.set("location-z", location.getZ());
                effectSection.set("location-world", location.getWorld().getName());
                effectSection.set("delay", flags[4]);
                effectSection.set("particlesize", flags[3]);
                effectSection.set("size", flags[6]);
                effectSection.set("density", flags[5]);
                // The type string is the only thing that tells this section apart from a raincloud
                // section, because every other key is the same.
                effectSection.set("type", "snowcloud");
                effectSection.set("r", flags[0]);
                effectSection.set("g", flags[1]);
                effectSection.set("b", flags[2]);
                effectSection.set("force", force);
                effectSection.set("name", args[2]);

                fileUtil.save();
                sender.sendMessage(t(LanguageUtil.getTranslated("effect-created")));

            } else if (args[1].equalsIgnoreCase("helix")) {
                //get the location of the effect
                Location location;

                if (args.length >= 8 && !args[4].contains("--") && !args[5].contains("--") && !args[6].contains("--") && !args[7].contains("--")) {

                    if (!Bukkit.getWorlds().contains(Bukkit.getWorld(args[7]))) {
                        sender.sendMessage(t(LanguageUtil.getTranslated("world-doesnt-exist")));
                        return false;
                    }

                    location = new Location(Bukkit.getWorld(args[7]), Double.parseDouble(args[4]), Double.parseDouble(args[5]), Double.parseDouble(args[6]));

                } else {

                    if (!(sender instanceof Player)){
                        sender.sendMessage(t(LanguageUtil.getTranslated("create-usage")));
                        return false;
                    }

                    Player p = (Player) sender;
                    location = p.getLocation();
                }

                // Helix flags hold r, g, b, particle size at 3, delay at 4, height at 5, radius at
                // 6 and force at 7.
                int[] flags = CommandUtil.helixflags(args);
                boolean force;

                if (flags[7] == 1){
                    force = true;
                }else {
                    force = false;
                }

                EffectManager manager;
                if (Particle.valueOf(args[3].toUpperCase()) != Particle.REDSTONE) {
                    // Helix takes radius, height and delay, which is flags 6, 5, 4. Its REDSTONE
                    // form puts the particle size before the colour.
                    manager = new EffectManager(new Helix(location, Particle.valueOf(args[3].toUpperCase()), flags[6], flags[5], flags[4], force));
                    manager.start();
                } else {
                    manager = new EffectManager(new Helix(location, Particle.REDSTONE, flags[6], flags[5], flags[4], force, flags[3], Color.fromRGB(flags[0], flags[1], flags[2])));
                    manager.start();
                }

                effectManagerHashMap.put(args[2], manager);

                //add it to the data file
                FileUtil fileUtil = new FileUtil(FileUtil.getDataFile());
                YamlConfiguration configuration = fileUtil.getConfiguration();
                ConfigurationSection effectSection = configuration.createSection(args[2]);

                effectSection.set("particle", args[3].toUpperCase());
                effectSection.set("location-x", location.getX());
                effectSection.set("location-y", location.getY());
                effectSection.set("location-z", location.getZ());
                effectSection.set("location-world", location.getWorld().getName());
                effectSection.set("delay", flags[4]);
                effectSection.set("particlesize", flags[3]);
                effectSection.set("height", flags[5]);
                effectSection.set("radius", flags[6]);
                effectSection.set("type", "helix");
                effectSection.set("r", flags[0]);
                effectSection.set("g", flags[1]);
                effectSection.set("b", flags[2]);
                effectSection.set("force", force);
                effectSection.set("name", args[2]);

                fileUtil.save();
                sender.sendMessage(t(LanguageUtil.getTranslated("effect-created")));

            } else if (args[1].equalsIgnoreCase("tornado")) {
                //get the location of the effect
                Location location;

                if (args.length >= 8 && !args[4].contains("--") && !args[5].contains("--") && !args[6].contains("--") && !args[7].contains("--")) {

                    if (!Bukkit.getWorlds().contains(Bukkit.getWorld(args[7]))) {
                        sender.sendMessage(t(LanguageUtil.getTranslated("world-doesnt-exist")));
                        return false;
                    }

                    location = new Location(Bukkit.getWorld(args[7]), Double.parseDouble(args[4]), Double.parseDouble(args[5]), Double.parseDouble(args[6]));

                } else {

                    if (!(sender instanceof Player)){
                        sender.sendMessage(t(LanguageUtil.getTranslated("create-usage")));
                        return false;
                    }

                    Player p = (Player) sender;
                    location = p.getLocation();
                }

                // Tornado flags hold r, g, b, particle size at 3, delay at 4, height at 5, radius
                // at 6, force at 7 and line count at 8, so the line count comes after force.
                int[] flags = CommandUtil.tornadoflags(args);
                boolean force;

                if (flags[7] == 1){
                    force = true;
                }else {
                    force = false;
                }

                EffectManager manager;
                if (Particle.valueOf(args[3].toUpperCase()) != Particle.REDSTONE) {
                    // Tornado takes height, radius, lines and delay, which is flags 5, 6, 8, 4,
                    // then force. Its REDSTONE form adds particle size and then colour.
                    manager = new EffectManager(new Tornado(location, Particle.valueOf(args[3].toUpperCase()), flags[5], flags[6], flags[8], flags[4], force));
                    manager.start();
                } else {
                    manager = new EffectManager(new Tornado(location, Particle.REDSTONE, flags[5], flags[6], flags[8], flags[4], force, flags[3], Color.fromRGB(flags[0], flags[1], flags[2])));
                    manager.start();
                }

                effectManagerHashMap.put(args[2], manager);

                //add it to the data file
                FileUtil fileUtil = new FileUtil(FileUtil.getDataFile());
                YamlConfiguration configuration = fileUtil.getConfiguration();
                ConfigurationSection effectSection = configuration.createSection(args[2]);

                effectSection.set("particle", args[3].toUpperCase());
                effectSection.set("location-x", location.getX());
                effectSection.set("location-y", location.getY());
                effectSection.set("location-z", location.getZ());
                effectSection.set("location-world", location.getWorld().getName());
                effectSection.set("delay", flags[4]);
                effectSection.set("particlesize", flags[3]);
                effectSection.set("height", flags[5]);
                effectSection.set("radius", flags[6]);
                effectSection.set("lines", flags[8]);
                effectSection.set("type", "tornado");
                effectSection.set("r", flags[0]);
                effectSection.set("g", flags[1]);
                effectSection.set("b", flags[2]);
                effectSection.set("force", force);
                effectSection.set("name", args[2]);

                fileUtil.save();
                sender.sendMessage(t(LanguageUtil.getTranslated("effect-created")));

            } else if (args[1].equalsIgnoreCase("spiral")) {
                //get the location of the effect
                Location location;

                if (args.length >= 8 && !args[4].contains("--") && !args[5].contains("--") && !args[6].contains("--") && !args[7].contains("--")) {

                    if (!Bukkit.getWorlds().contains(Bukkit.getWorld(args[7]))) {
                        sender.sendMessage(t(LanguageUtil.getTranslated("world-doesnt-exist")));
                        return false;
                    }

                    location = new Location(Bukkit.getWorld(args[7]), Double.parseDouble(args[4]), Double.parseDouble(args[5]), Double.parseDouble(args[6]));

                } else {

                    if (!(sender instanceof Player)){
                        sender.sendMessage(t(LanguageUtil.getTranslated("create-usage")));
                        return false;
                    }

                    Player p = (Player) sender;
                    location = p.getLocation();
                }

                // Spiral flags hold r, g, b, particle size at 3, delay at 4, size at 5 and force
                // at 6, one index lower than most of the other types.
                int[] flags = CommandUtil.spiralflags(args);
                boolean force;

                if (flags[6] == 1){
                    force = true;
                }else {
                    force = false;
                }

                EffectManager manager;
                if (Particle.valueOf(args[3].toUpperCase()) != Particle.REDSTONE) {
                    // Spiral takes size and then delay, which is flags 5, 4. In the REDSTONE
                    // branch the upper-cased argument resolves to Particle.REDSTONE, so passing it
                    // is the same as passing the constant.
                    manager = new EffectManager(new Spiral(location, Particle.valueOf(args[3].toUpperCase()), flags[5],  flags[4], force));
                    manager.start();
                } else {
                    manager = new EffectManager(new Spiral(location, Particle.valueOf(args[3].toUpperCase()), flags[5],  flags[4], force, flags[3], Color.fromRGB(flags[0], flags[1], flags[2])));
                    manager.start();
                }

                effectManagerHashMap.put(args[2], manager);

                //add it to the data file
                FileUtil fileUtil = new FileUtil(FileUtil.getDataFile());
                YamlConfiguration configuration = fileUtil.getConfiguration();
                ConfigurationSection effectSection = configuration.createSection(args[2]);

                effectSection.set("particle", args[3].toUpperCase());
                effectSection.set("location-x", location.getX());
                effectSection.set("location-y", location.getY());
                effectSection.set("location-z", location.getZ());
                effectSection.set("location-world", location.getWorld().getName());
                effectSection.set("delay", flags[4]);
                effectSection.set("particlesize", flags[3]);
                effectSection.set("size", flags[5]);
                effectSection.set("type", "spiral");
                effectSection.set("r", flags[0]);
                effectSection.set("g", flags[1]);
                effectSection.set("b", flags[2]);
                effectSection.set("force", force);
                effectSection.set("name", args[2]);

                fileUtil.save();
                sender.sendMessage(t(LanguageUtil.getTranslated("effect-created")));

            } else if (args[1].equalsIgnoreCase("cloud")) {
                //get the location of the effect
                Location location;

                if (args.length >= 8 && !args[4].contains("--") && !args[5].contains("--") && !args[6].contains("--") && !args[7].contains("--")) {

                    if (!Bukkit.getWorlds().contains(Bukkit.getWorld(args[7]))) {
                        sender.sendMessage(t(LanguageUtil.getTranslated("world-doesnt-exist")));
                        return false;
                    }

                    location = new Location(Bukkit.getWorld(args[7]), Double.parseDouble(args[4]), Double.parseDouble(args[5]), Double.parseDouble(args[6]));

                } else {

                    if (!(sender instanceof Player)){
                        sender.sendMessage(t(LanguageUtil.getTranslated("create-usage")));
                        return false;
                    }

                    Player p = (Player) sender;
                    location = p.getLocation();
                }

                // Parsed with raincloudflags as well, so cloud uses the raincloud index layout.
                int[] flags = CommandUtil.raincloudflags(args);
                boolean force;

                if (flags[7] == 1){
                    force = true;
                }else {
                    force = false;
                }

                EffectManager manager;
                if (Particle.valueOf(args[3].toUpperCase()) != Particle.REDSTONE) {
                    // Cloud gets the same argument order as RainCloud: size, delay, density, and
                    // colour before particle size for REDSTONE.
                    manager = new EffectManager(new Cloud(location, Particle.valueOf(args[3].toUpperCase()), flags[6], flags[4], flags[5], force));
                    manager.start();
                } else {
                    manager = new EffectManager(new Cloud(location, Particle.REDSTONE, flags[6], flags[4], flags[5], force, Color.fromRGB(flags[0], flags[1], flags[2]), flags[3]));
                    manager.start();
                }

                effectManagerHashMap.put(args[2], manager);

                //add it to the data file
                FileUtil fileUtil = new FileUtil(FileUtil.getDataFile());
                YamlConfiguration configuration = fileUtil.getConfiguration();
                ConfigurationSection effectSection = configuration.createSection(args[2]);

                effectSection.set("particle", args[3].toUpperCase());
                effectSection.set("location-x", location.getX());
                effectSection.set("location-y", location.getY());
                effectSection.set("location-z", location.getZ());
                effectSection.set("location-world", location.getWorld().getName());
                effectSection.set("delay", flags[4]);
                effectSection.set("particlesize", flags[3]);
                effectSection.set("size", flags[6]);
                effectSection.set("density", flags[5]);
                effectSection.set("type", "cloud");
                effectSection.set("r", flags[0]);
                effectSection.set("g", flags[1]);
                effectSection.set("b", flags[2]);
                effectSection.set("force", force);
                effectSection.set("name", args[2]);

                fileUtil.save();
                sender.sendMessage(t(LanguageUtil.getTranslated("effect-created")));

            } else {
                // An unrecognised type gets the effect-doesnt-exist text. At this point nothing
                // has been started, added to the map or saved.
                sender.sendMessage(t(LanguageUtil.getTranslated("effect-doesnt-exist")));
                return false;
            }

        } else if (args[0].equalsIgnoreCase("remove")) {
            //check if the user has the permission to remove effects
            if (!sender.hasPermission("supereffects.remove") && !sender.hasPermission("supereffects.*")){
                sender.sendMessage(t(LanguageUtil.getTranslated("create-usage")));
                return false;
            }

            if (args.length != 2){
                //we expect exactly one effect name after "remove"
                sender.sendMessage(t(LanguageUtil.getTranslated("effect-doesnt-exist")));
                return false;
            }

            //check if the player has provided valid existing effect name
            FileUtil fileUtil = new FileUtil(FileUtil.getDataFile());
            YamlConfiguration configuration = fileUtil.getConfiguration();

            // Existence for removal is judged by the data file. The map entry, where there is one,
            // is stopped and dropped afterwards.
            if (configuration.getConfigurationSection(args[1]) == null){
                sender.sendMessage(t(LanguageUtil.getTranslated("effect-doesnt-exist")));
                return false;
            }

            //remove it from the data file
            configuration.set(args[1], null);
            // Setting a key to null deletes the whole section under it in Bukkit's configuration
            // API. The save writes that deletion out before the running effect is stopped.
            fileUtil.save();

            //stop the effect, if it runs
            if (effectManagerHashMap.get(args[1]) != null){
                // Calls stop on the live manager. The entry is then removed whether or not one
                // existed; HashMap.remove with an absent key changes nothing.
                effectManagerHashMap.get(args[1]).stop();
            }

            //remove it from the hashmap
            effectManagerHashMap.remove(args[1]);

            sender.sendMessage(t(LanguageUtil.getTranslated("effect-removed")));

        } else if (args[0].equalsIgnoreCase("locate")) {

            //check if the user has the permission to locate effects
            if (!sender.hasPermission("supereffects.locate") && !sender.hasPermission("supereffects.*")){
                sender.sendMessage(t(LanguageUtil.getTranslated("create-usage")));
                return false;
            }

            // Teleporting needs a player, so non-players get only-players here. Create, by
            // contrast, accepts the console when coordinates are given.
            if (!(sender instanceof Player)){
                sender.sendMessage(t(LanguageUtil.getTranslated("only-players")));
                return false;
            }

            if (args.length != 2) {
                sender.sendMessage(t(LanguageUtil.getTranslated("locate-usage")));
                return false;
            }

            //check if the effect exists
            if (effectManagerHashMap.get(args[1]) == null){
                // For locate, an effect exists only if the running map has it, not the data file;
                // remove judges by the file instead.
                sender.sendMessage(t(LanguageUtil.getTranslated("effect-doesnt-exist")));
                return false;
            }

            FileUtil fileUtil = new FileUtil(FileUtil.getDataFile());
            YamlConfiguration config = fileUtil.getConfiguration();
            // The coordinates come from the saved section rather than from the manager, so they
            // are the values recorded when the effect was created.
            ConfigurationSection effectSection = config.getConfigurationSection(args[1]);

            // Rebuilds the position from the four location keys. This four-argument Location
            // constructor leaves yaw and pitch at zero.
            Location location = new Location(Bukkit.getWorld(effectSection.getString("location-world")), effectSection.getDouble("location-x"), effectSection.getDouble("location-y"), effectSection.getDouble("location-z"));
            Player p = (Player) sender;

            // The teleporting message is sent before the teleport call.
            sender.sendMessage(t(LanguageUtil.getTranslated("teleporting")));
            p.teleport(location);

        } else if (args[0].equalsIgnoreCase("list")) {

            //check if the user has the permission to list effects
            if (!sender.hasPermission("supereffects.list") && !sender.hasPermission("supereffects.*")){
                sender.sendMessage(t(LanguageUtil.getTranslated("create-usage")));
                return false;
            }

            if (args.length != 1) {
                sender.sendMessage(t(LanguageUtil.getTranslated("list-usage")));
                return false;
            }

            // Lists only the names in the running map, in HashMap iteration order, which has
            // nothing to do with creation order. With no effects nothing is sent, yet the command
            // still returns true. The &a prefix becomes green through t.
            for (String effect: effectManagerHashMap.keySet()){
                sender.sendMessage(t("&a" + effect));
            }

        } else if (args[0].equalsIgnoreCase("types")) {

            //check if the user has the permission to list effect types
            if (!sender.hasPermission("supereffects.types") && !sender.hasPermission("supereffects.*")){
                sender.sendMessage(t(LanguageUtil.getTranslated("create-usage")));
                return false;
            }

            if (args.length != 1) {
                sender.sendMessage(t(LanguageUtil.getTranslated("types-usage")));
                return false;
            }

            // Sends one message, with newlines between them, naming the nine types create accepts.
            // It is a fixed string, so a type added to create has to be added here by hand.
            sender.sendMessage(t("&aCircle\n&aEmitter\n&aHelix\n&aRainCloud\n&aSnowCloud\n&aSphere\n&aSpiral\n&aTornado\n&aCloud"));

        } else if (args[0].equalsIgnoreCase("reload")) {

            //check if the user has the permission to reload the config
            if (!sender.hasPermission("supereffects.reload") && !sender.hasPermission("supereffects.*")){
                sender.sendMessage(t(LanguageUtil.getTranslated("create-usage")));
                return false;
            }

            if (args.length != 1) {
                sender.sendMessage(t(LanguageUtil.getTranslated("reload-usage")));
                return false;
            }

            // JavaPlugin.reloadConfig rereads the plugin's config file. This branch leaves the
            // running effects, the map and the data file as they are.
            SuperEffects.getInstance().reloadConfig();
            sender.sendMessage(t(LanguageUtil.getTranslated("config-reloaded")));

        } else if (args[0].equalsIgnoreCase("discord")) {

            // This branch checks no permission, only that no extra arguments follow.
            if (args.length != 1) {
                sender.sendMessage(t(LanguageUtil.getTranslated("discord-usage")));
                return false;
            }

            // The translated text is coloured by t and then split by fromLegacyText into
            // components, so its colours survive. Wrapping those components in one TextComponent
            // lets a single click event cover the whole line.
            TextComponent component = new TextComponent(TextComponent.fromLegacyText(t(LanguageUtil.getTranslated("click-discord"))));

            component.setClickEvent(new ClickEvent(ClickEvent.Action.OPEN_URL, "https://chat.example/invite"));
            // sender.spigot() sends the component form, so the open-URL click action reaches the
            // client, which a plain string message cannot carry.
            sender.spigot().sendMessage(component);

        } else {
            sender.sendMessage(t(LanguageUtil.getTranslated("unknown-argument")));
            return false;
        }

        // A refusal returns false above, so Bukkit also shows the command's registered usage; a
        // subcommand that did its work ends here.
        return true;
    }

    /**
     * Turns '&' colour codes into Minecraft's section-sign codes. For example, "&aring" becomes
     * green "ring".
     */
    private String t(String s){
        return ChatColor.translateAlternateColorCodes('&', s);
    }

}
