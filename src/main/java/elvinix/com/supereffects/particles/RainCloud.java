/*
 * Draws a cloud of three puffs around a location, with water splash particles under it, on a
 * repeating task. start computes spreads from size once. Each run repeats density rounds, and each
 * round draws the three puffs plus a WATER_SPLASH burst at each puff's spot. The puffs use the
 * chosen particle, or REDSTONE in color with particlesize when a colour was given. The splash is
 * uncoloured WATER_SPLASH in both branches. stop cancels the task that start set.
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

public class RainCloud implements Effect{

	private Location location;
	private int size;
	private int delay;
	private boolean force;
	private int density;
	private Particle particle;
	private Color color;
	private int particlesize;
	private BukkitTask runnable;
	
	public RainCloud(Location location, Particle particle, int size, int delay, int density, boolean force){
		this.location = location;
		this.size = size;
		this.delay = delay;
		this.force = force;
		this.density = density;
		this.particle = particle;
	}
	
	public RainCloud(Location location, Particle particle, int size, int delay, int density, boolean force, Color color, int particlesize){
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
			// size 6 gives 6 / 1.5 * 10 = 40, so the centre puff spreads 40 on x, 40 / 4 = 10 on y
			// and 40 / 1.3 ≈ 30.8 on z.
			final double newsize = size / 1.5 * 10;
			// Integer division sets the shift of the side puffs: size 6 gives x 3 and z 2, while
			// size 1 gives 0 for both, so the side puffs sit straight above the centre.
			final int x = size / 2;
			final int z = size / 3;
			
			public void run(){
				Location loc = location;
				// Each round makes six display calls, so density 4 means 24 calls per run; density
				// 0 draws nothing.
				for(int i = 0; i < density; i++){
					if(color == null){
						ParticleUtil.display(loc, particle, 5, 0, ParticleUtil.randomVector() * newsize, ParticleUtil.randomVector() * (newsize/4.0), ParticleUtil.randomVector() * (newsize/1.3), force);
						ParticleUtil.display(loc.clone().add(x, 0.4, z), particle, 5, 0, ParticleUtil.randomVector() * (newsize/1.3), ParticleUtil.randomVector() * (newsize/4.0), ParticleUtil.randomVector() * (newsize/3.0), force);
						ParticleUtil.display(loc.clone().add(-x, 0.3, -z), particle, 5, 0, ParticleUtil.randomVector() * (newsize/2.0), ParticleUtil.randomVector() * (newsize/4.0), ParticleUtil.randomVector() * (newsize/2.6), force);
						// Splash calls use count 3, speed 1.0 and a vertical spread of 0. Their x
						// and z spreads match those of the puff at the same spot, but the burst
						// stays flat.
						ParticleUtil.display(loc, Particle.WATER_SPLASH, 3, 1.0, ParticleUtil.randomVector() * newsize, 0, ParticleUtil.randomVector() * (newsize/1.3), force);
						ParticleUtil.display(loc.clone().add(x, 0.4, z), Particle.WATER_SPLASH, 3, 1.0, ParticleUtil.randomVector() * (newsize/1.3), 0, ParticleUtil.randomVector() * (newsize/3.0), force);
						ParticleUtil.display(loc.clone().add(-x, 0.3, -z), Particle.WATER_SPLASH, 3, 1.0, ParticleUtil.randomVector() * (newsize/2.0), 0, ParticleUtil.randomVector() * (newsize/2.6), force);
					}else{
						ParticleUtil.display(loc, Particle.REDSTONE, 5, 0, ParticleUtil.randomVector() * newsize, ParticleUtil.randomVector() * (newsize/4.0), ParticleUtil.randomVector() * (newsize/1.3), particlesize, color, force);
						ParticleUtil.display(loc.clone().add(x, 0.4, z), Particle.REDSTONE, 5, 0, ParticleUtil.randomVector() * (newsize/1.3), ParticleUtil.randomVector() * (newsize/4.0), ParticleUtil.randomVector() * (newsize/3.0), particlesize, color, force);
						ParticleUtil.display(loc.clone().add(-x, 0.3, -z), Particle.REDSTONE, 5, 0, ParticleUtil.randomVector() * (newsize/2.0), ParticleUtil.randomVector() * (newsize/4.0), ParticleUtil.randomVector() * (newsize/2.6), particlesize, color, force);
						// These splash calls are identical to those in the uncoloured branch; only
						// the puffs take the colour.
						ParticleUtil.display(loc, Particle.WATER_SPLASH, 3, 1.0, ParticleUtil.randomVector() * newsize, 0, ParticleUtil.randomVector() * (newsize/1.3), force);
						ParticleUtil.display(loc.clone().add(x, 0.4, z), Particle.WATER_SPLASH, 3, 1.0, ParticleUtil.randomVector() * (newsize/1.3), 0, ParticleUtil.randomVector() * (newsize/3.0), force);
						ParticleUtil.display(loc.clone().add(-x, 0.3, -z), Particle.WATER_SPLASH, 3, 1.0, ParticleUtil.randomVector() * (newsize/2.0), 0, ParticleUtil.randomVector() * (newsize/2.6), force);	
					}
				}
			}
		}.runTaskTimer(SuperEffects.getInstance(), 0, delay);
	}
	
	/**
	 * Cancels the timer; runnable is null until start has run.
	 */
	public void stop(){
		runnable.cancel();
	}
}
