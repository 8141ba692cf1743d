/*
 * Sprays particles around a location in three overlapping puffs on a repeating task. start works
 * out spreads from size once. Each run then draws density rounds of three puffs: one at the
 * centre, one shifted by (x, 0.4, z) and one by (-x, 0.3, -z). When a colour is set, REDSTONE is
 * drawn in that colour instead of the stored particle. stop cancels the task that start set.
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

public class Cloud implements Effect{

	private Location location;
	private int size;
	private int delay;
	private boolean force;
	private int density;
	private Particle particle;
	private Color color;
	private int particlesize;
	private BukkitTask runnable;
	
	public Cloud(Location location, Particle particle, int size, int delay, int density, boolean force){
		this.location = location;
		this.size = size;
		this.delay = delay;
		this.force = force;
		this.density = density;
		this.particle = particle;
	}
	
	public Cloud(Location location, Particle particle, int size, int delay, int density, boolean force, Color color, int particlesize){
		this.location = location;
		this.size = size;
		this.delay = delay;
		this.force = force;
		this.density = density;
		this.particle = particle;
		this.color = color;
		this.particlesize = particlesize;
	}
	
	
	public void start(){
		runnable = new BukkitRunnable(){
			// Computed once per start: size 3 gives 3 / 1.5 * 10 = 20, and the puffs use fractions
			// of it, such as 20 / 4 = 5 for the vertical spread.
			final double newsize = size / 1.5 * 10;
			// Integer division: size 3 gives x 1 and z 1, while size 1 gives 0 for both, so all
			// three puffs stack over the same spot.
			final int x = size / 2;
			final int z = size / 3;
			
			public void run(){
				// loc is the stored location itself, not a copy; the shifted puffs clone it before
				// add so the centre is not moved.
				Location loc = location;
				// density is the number of rounds per run, with three display calls per round;
				// density 0 shows nothing.
				for(int i = 0; i < density; i++){
					if(color == null){
						ParticleUtil.display(loc, particle, 5, 0, ParticleUtil.randomVector() * newsize, ParticleUtil.randomVector() * (newsize/4.0), ParticleUtil.randomVector() * (newsize/1.3), force);
						ParticleUtil.display(loc.clone().add(x, 0.4, z), particle, 5, 0, ParticleUtil.randomVector() * (newsize/1.3), ParticleUtil.randomVector() * (newsize/4.0), ParticleUtil.randomVector() * (newsize/3.0), force);
						ParticleUtil.display(loc.clone().add(-x, 0.3, -z), particle, 5, 0, ParticleUtil.randomVector() * (newsize/2.0), ParticleUtil.randomVector() * (newsize/4.0), ParticleUtil.randomVector() * (newsize/2.6), force);
					}else{
						// The coloured branch ignores the chosen particle and always uses REDSTONE
						// with particlesize and color.
						ParticleUtil.display(loc, Particle.REDSTONE, 5, 0, ParticleUtil.randomVector() * newsize, ParticleUtil.randomVector() * (newsize/4.0), ParticleUtil.randomVector() * (newsize/1.3), particlesize, color, force);
						ParticleUtil.display(loc.clone().add(x, 0.4, z), Particle.REDSTONE, 5, 0, ParticleUtil.randomVector() * (newsize/1.3), ParticleUtil.randomVector() * (newsize/4.0), ParticleUtil.randomVector() * (newsize/3.0), particlesize, color, force);
						ParticleUtil.display(loc.clone().add(-x, 0.3, -z), Particle.REDSTONE, 5, 0, ParticleUtil.randomVector() * (newsize/2.0), ParticleUtil.randomVector() * (newsize/4.0), ParticleUtil.randomVector() * (newsize/2.6), particlesize, color, force);	
					}
				}
			}
		}.runTaskTimer(SuperEffects.getInstance(), 0, delay);
	}
	
	public void stop(){
		runnable.cancel();
	}
}
