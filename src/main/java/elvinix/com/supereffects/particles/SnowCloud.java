/*
 * Draws a snow cloud with a repeating Bukkit task that, on each run, emits particles around the
 * given location and two points offset to either side of it. start() schedules the task and keeps
 * its handle for stop(), so stop() needs start() to have run first. Without a color the cloud body
 * uses the chosen particle, with one it uses colored REDSTONE, and SNOW_SHOVEL particles are added
 * either way.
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
 * Represents an cloud effect.
 *
 */

public class SnowCloud implements Effect {

	private Location location;
	private int size;
	private int delay;
	private boolean force;
	private int density;
	private Particle particle;
	private Color color;
	private int particlesize;
	private BukkitTask runnable;
	
	public SnowCloud(Location location, Particle particle, int size, int delay, int density, boolean force) {
		this.location = location;
		this.size = size;
		this.delay = delay;
		this.force = force;
		this.density = density;
		this.particle = particle;
	}

	/**
	 * With a non-null color, start() draws the cloud body with REDSTONE and ignores the particle
	 * argument.
	 */
	public SnowCloud(Location location, Particle particle, int size, int delay, int density, boolean force, Color color, int particlesize) {
		this.location = location;
		this.size = size;
		this.delay = delay;
		this.force = force;
		this.density = density;
		this.particle = particle;
		this.color = color;
		this.particlesize = particlesize;
	}
	
	@Override
	public void start() {
		// Runs at once, then every delay ticks on the main server thread.
		runnable = new BukkitRunnable() {

			// size is divided by a double, so nothing is truncated: size 3 gives 3 / 1.5 * 10 =
			// 20.0.
			final double newsize = size / 1.5 * 10;
			// Integer division: size 4 gives x = 2, z = 1, and size 1 puts both side points on the
			// center.
			final int x = (size / 2), z = (size / 3);

			public void run() {
				// Side points call clone() before add(), so the stored location is not shifted
				// between runs.
				Location loc = location;
				// Each pass draws six bursts; density 0 draws nothing.
				for (int i = 0; i < density; i++) {
					if (color == null){
						// Side points scale newsize by smaller shares (/ 1.3, / 2) than the
						// center, so they spread less.
						ParticleUtil.display(loc, particle, 5, 0, ParticleUtil.randomVector() * newsize, ParticleUtil.randomVector() * (newsize / 4),
							ParticleUtil.randomVector() * (newsize / 1.3), force);
						ParticleUtil.display(loc.clone().add(x, 0.4, z), particle, 5, 0, ParticleUtil.randomVector() * (newsize / 1.3),
							ParticleUtil.randomVector() * (newsize / 4), ParticleUtil.randomVector() * (newsize / 3), force);
						ParticleUtil.display(loc.clone().add(-x, 0.3, -z), particle, 5, 0, ParticleUtil.randomVector() * (newsize / 2),
							ParticleUtil.randomVector() * (newsize / 4), ParticleUtil.randomVector() * (newsize / 2.6), force);

						// Snow draws pass 0 where the body draws pass the newsize / 4 term.
						ParticleUtil.display(loc, Particle.SNOW_SHOVEL, 3, 1, ParticleUtil.randomVector() * newsize, 0, 
							ParticleUtil.randomVector() * (newsize / 1.3), force);
						ParticleUtil.display(loc.clone().add(x, 0.4, z), Particle.SNOW_SHOVEL, 3, 1, ParticleUtil.randomVector() * (newsize / 1.3), 0,
							ParticleUtil.randomVector() * (newsize / 3), force);
						ParticleUtil.display(loc.clone().add(-x, 0.3, -z), Particle.SNOW_SHOVEL, 3, 1, ParticleUtil.randomVector() * (newsize / 2), 0,
							ParticleUtil.randomVector() * (newsize / 2.6), force);
					}else {
						// Same points and spreads as the uncolored branch, plus particlesize and
						// color.
						ParticleUtil.display(loc, Particle.REDSTONE, 5, 0, ParticleUtil.randomVector() * newsize, ParticleUtil.randomVector() * (newsize / 4),
								ParticleUtil.randomVector() * (newsize / 1.3), particlesize, color, force);
						ParticleUtil.display(loc.clone().add(x, 0.4, z), Particle.REDSTONE, 5, 0, ParticleUtil.randomVector() * (newsize / 1.3),
								ParticleUtil.randomVector() * (newsize / 4), ParticleUtil.randomVector() * (newsize / 3), particlesize, color, force);
						ParticleUtil.display(loc.clone().add(-x, 0.3, -z), Particle.REDSTONE, 5, 0, ParticleUtil.randomVector() * (newsize / 2),
								ParticleUtil.randomVector() * (newsize / 4), ParticleUtil.randomVector() * (newsize / 2.6), particlesize, color, force);

						ParticleUtil.display(loc, Particle.SNOW_SHOVEL, 3, 1, ParticleUtil.randomVector() * newsize, 0, 
							ParticleUtil.randomVector() * (newsize / 1.3), force);
						ParticleUtil.display(loc.clone().add(x, 0.4, z), Particle.SNOW_SHOVEL, 3, 1, ParticleUtil.randomVector() * (newsize / 1.3), 0,
							ParticleUtil.randomVector() * (newsize / 3), force);
						ParticleUtil.display(loc.clone().add(-x, 0.3, -z), Particle.SNOW_SHOVEL, 3, 1, ParticleUtil.randomVector() * (newsize / 2), 0,
							ParticleUtil.randomVector() * (newsize / 2.6), force);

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
