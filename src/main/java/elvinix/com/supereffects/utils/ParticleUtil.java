package elvinix.com.supereffects.utils;

import java.util.Random;

import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.Particle;

/**
 * Draws the particles of every effect, through the world of the location given.
 */
public class ParticleUtil {

    private static final Random random = new Random();

    /**
     * Spawn count particles at location, spread by the offsets; with count 0 one particle moves
     * along the offsets, at the speed extra.
     */
    public static void display(Location location, Particle particle, int count, double extra, double offsetX, double offsetY, double offsetZ, boolean force)
    {
        location.getWorld().spawnParticle(particle, location, count, offsetX, offsetY, offsetZ, extra, null, force);
    }

    /**
     * The same, drawn as dust of the given colour and size (the data that REDSTONE takes).
     */
    public static void display(Location location, Particle particle, int count, double extra, double offsetX, double offsetY, double offsetZ, int particlesize, Color color, boolean force)
    {
        location.getWorld().spawnParticle(particle, location, count, offsetX, offsetY, offsetZ, extra, new Particle.DustOptions(color, particlesize), force);
    }

    /**
     * @return a random number from -0.1 to 0.1, which callers scale into spreads and directions
     */
    public static double randomVector()
    {
        return (random.nextDouble() - 0.5) / 5;
    }
}
