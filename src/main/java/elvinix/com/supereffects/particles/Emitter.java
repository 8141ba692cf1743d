/*
 * Emits particles from one fixed location on a repeating task scheduled under the plugin passed to
 * the constructor. Each run makes a single display call. Its x and z spreads are random, scaled by
 * width and length, and its vertical value is height divided by ten. stop cancels the task that
 * start made.
 */
package elvinix.com.supereffects.particles;

import elvinix.com.supereffects.Effect;
import elvinix.com.supereffects.utils.ParticleUtil;

import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;

public class Emitter implements Effect{

	private Particle particle;
	private Location location;
	private Plugin instance;
	private int delay;
	private boolean force;
	private int height;
	private int width;
	private int length;
	private int speed;
	private Color color;
	private int particlesize;
	private BukkitTask runnable;

	public Emitter(Plugin instance, Location location, Particle particle, boolean force, int delay, int height, int width, int length, int speed){
		this.particle = particle;
		this.instance = instance;
		this.delay = delay;
		this.force = force;
		this.height = height;
		this.width = width;
		this.length = length;
		this.speed = speed;
		this.location = location;
	}
	
	/**
	 * A non-null color switches to the coloured display call using particlesize.
	 */
	public Emitter(Plugin instance, Location location, Particle particle, boolean force, int delay, int height, int width, int length, int speed, int particlesize, Color color){
		this.particle = particle;
		this.color = color;
		this.particlesize = particlesize;
		this.instance = instance;
		this.delay = delay;
		this.force = force;
		this.height = height;
		this.width = width;
		this.length = length;
		this.speed = speed;
		this.location = location;
	}
	
	
	public void start(){
		runnable = new BukkitRunnable(){
			
			public void run(){
				if(color != null){
					// The vertical argument is not random: height 15 passes 1.5 every run, while
					// the x and z arguments change each time through randomVector; count is 0 and
					// speed is passed as given.
					ParticleUtil.display(location, particle, 0, speed, ParticleUtil.randomVector() * width, height / 10.0f, ParticleUtil.randomVector() * length, particlesize, color, force);
				}else{
					ParticleUtil.display(location, particle, 0, speed, ParticleUtil.randomVector() * width, height / 10.0f, ParticleUtil.randomVector() * length, force);
				}
			}
		}.runTaskTimer(instance, 0, delay);
	}
	
	/**
	 * Cancels the task set by start; runnable is null until start has run.
	 */
	public void stop(){
		runnable.cancel();
	}

}
