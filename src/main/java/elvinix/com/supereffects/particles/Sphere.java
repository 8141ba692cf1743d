/*
 * Shows particles at random points on the surface of a sphere around a location, redrawn by a
 * repeating Bukkit task. start() schedules the task and stores it for stop(). Each point comes
 * from a random unit vector scaled by radius and briefly added to the shared location.
 */
package elvinix.com.supereffects.particles;

import java.util.Random;

import elvinix.com.supereffects.Effect;
import elvinix.com.supereffects.SuperEffects;
import elvinix.com.supereffects.utils.ParticleUtil;

import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;
import org.bukkit.util.Vector;

/**
 * Represents an sphere effect.
 *
 */

public class Sphere implements Effect {
	
	private BukkitTask runnable;
	private Location location;
	private int radius;
	private int particles;
	private int speed;
	private boolean force;
	private int delay;
	private Color color;
	private int particlesize;
	private Particle particle;

	public Sphere(Location location, Particle particle, int radius, int particles, int speed, int delay, boolean force) {
		this.location = location;
		this.radius = radius;
		this.particles = particles;
		this.speed = speed;
		this.force = force;
		this.delay = delay;
		this.particle = particle;
	}
	
	public Sphere(Location location, Particle particle, int radius, int particles, int speed, int delay, boolean force, Color color, int particlesize) {
		this.location = location;
		this.radius = radius;
		this.particles = particles;
		this.speed = speed;
		this.force = force;
		this.delay = delay;
		this.color = color;
		this.particlesize = particlesize;
		this.particle = particle;
	}

	@Override
	public void start() {
		runnable = new BukkitRunnable() {

            public void run() {
                Location loc = location;
                for (int i = 0; i < particles; i++) {
                	// Radius 2 with vector (0.6, 0, 0.8) places the particle at offset (1.2, 0,
                	// 1.6).
                	Vector vector = getRandomVector().multiply(radius);
                	// loc is the stored location itself, not a copy, so the offset is undone
                	// below; without the subtract each point would shift the center for the ones
                	// after it.
                	loc.add(vector);
                	if (color != null){
                    	ParticleUtil.display(loc, particle, 0, speed, 0, 0, 0, particlesize, color, force);
                	}else {
                    	ParticleUtil.display(loc, particle, 0, speed, 0, 0, 0, force);
                	}
                	loc.subtract(vector);
                }
            }
			
		}.runTaskTimer(SuperEffects.getInstance(), 0, delay);
	}
	
	@Override
	public void stop() {
		runnable.cancel();
	}
	
    /**
     * Seeded once per instance and shared by every run of the task.
     */
    private final Random random = new Random(System.nanoTime());
    
    /**
     * Each component is drawn from [-1, 1) and normalize() scales the result to length 1, so
     * multiplying by radius lands on the sphere surface.
     */
    private Vector getRandomVector() {
        double x = random.nextDouble() * 2 - 1;
        double y = random.nextDouble() * 2 - 1;
        double z = random.nextDouble() * 2 - 1;
        return new Vector(x, y, z).normalize();
    }

}
