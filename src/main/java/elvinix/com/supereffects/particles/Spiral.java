/*
 * Moves one particle around a horizontal circle of radius size centered on a location, one step
 * per run of a repeating Bukkit task that start() stores and stop() cancels.
 */
package elvinix.com.supereffects.particles;

import elvinix.com.supereffects.Effect;
import elvinix.com.supereffects.SuperEffects;
import elvinix.com.supereffects.utils.ParticleUtil;

import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;

/**
 * Represents an spiral effect.
 *
 */

public class Spiral implements Effect {
	
	private int size;
	private int delay;
	private Location location;
	private BukkitTask runnable;
	private boolean force;
	private Color color;
	private int particlesize;
	private Particle particle;

	public Spiral(Location location, Particle particle, int size, int delay, boolean force) {
		this.location = location;
		this.size = size;
		this.force = force;
		this.delay = delay;
		this.particle = particle;
	}
	
	public Spiral(Location location, Particle particle, int size, int delay, boolean force, int particlesize, Color color) {
		this.location = location;
		this.size = size;
		this.force = force;
		this.color = color;
		this.particlesize = particlesize;
		this.delay = delay;
		this.particle = particle;
	}
	
	@Override
	public void start() {
		runnable = new BukkitRunnable() {
			// Step counter kept in the runnable, so it persists between runs.
			double a = 0;
			public void run() {
				Location loc = location;
				// The angle in radians is a / size: size 2 and a = 3 give angle 1.5, x ≈ 0.14, z ≈
				// 2.0.
				double x = Math.cos(a/size) * size;
				double z = Math.sin(a/size) * size;
				if (color == null){
					// Uses a clone so the stored location keeps its center.
					ParticleUtil.display(loc.clone().add(x, 0, z), particle, 0, 1.0, 0, 0, 0, force);
				}else {
					ParticleUtil.display(loc.clone().add(x, 0, z), particle, 0, 1.0, 0, 0, 0, particlesize, color, force);
				}
				a++;
				// Resets after 360 * size steps, when the angle a / size reaches 360 radians.
				if (a >= 360 * size) {
					a = 0;
				}
			}
		}.runTaskTimer(SuperEffects.getInstance(), 0, delay);
	}
	
	@Override
	public void stop() {
		runnable.cancel();
	}

}
