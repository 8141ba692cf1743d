/*
 * Draws a funnel of particle lines rising from a location, widening with height and twisting
 * around the axis. It redraws the whole funnel on every run of a repeating Bukkit task that
 * start() stores and stop() cancels. No state carries between runs.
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
 * Represents an tornado effect.
 *
 */

public class Tornado implements Effect {

	private Location location;
	private int height;
	private int line;
	private int radius;
	private boolean force;
	private int delay;
	private Particle particle;
	private Color color;
	private int particlesize;
	private BukkitTask runnable;

	public Tornado(Location location, Particle particle, int height, int radius, int line, int delay, boolean force) {
		this.location = location;
		this.height = height;
		this.radius = radius;
		this.line = line;
		this.force = force;
		this.delay = delay;
		this.particle = particle;
	}

	public Tornado(Location location, Particle particle, int height, int radius, int line, int delay, boolean force, int particlesize, Color color) {
		this.location = location;
		this.height = height;
		this.radius = radius;
		this.line = line;
		this.force = force;
		this.particlesize = particlesize;
		this.color = color;
		this.delay = delay;
		this.particle = particle;
	}

	@Override
	public void start() {
		runnable = new BukkitRunnable() {
			public void run() {
				double max_height = height;
				double max_radius = radius;
				double lines = line;
				double height_increasement = 0.5;
				// Radius grows linearly from 0 at the base toward radius near the top; height 0
				// draws nothing since the inner loop never runs.
				double radius_increasement = max_radius / max_height;
				for (int l = 0; l < lines; l++) {
					// Steps of 0.5 give 2 * height points per line, e.g. 8 for height 4.
					for (double y = 0; y < max_height; y += height_increasement) {
						double radius = y * radius_increasement;
						double a = Math.toRadians((360 / lines * l) + (y * 25));
						double x = Math.cos(a) * radius;
						double z = Math.sin(a) * radius;
						if (color == null) {
							ParticleUtil.display(location.clone().add(x, y, z), particle, 0, 1.0, 0, 0, 0, force);
						}else {
							ParticleUtil.display(location.clone().add(x, y, z), particle, 0, 1.0, 0, 0, 0, particlesize, color, force);
						}
					}
				}
			}
		}.runTaskTimer(SuperEffects.getInstance(), 0, delay);
	}

	@Override
	public void stop() {
		runnable.cancel();
	}

}
