/*
 * Draws a rising spiral of particles around a location, redrawn in full on a timer. Each run steps
 * an angle y from 0 to 8 * height by 0.05. It places a particle at distance radius from the centre
 * at that angle and lifts it by y / 7. stop cancels the task that start scheduled.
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

public class Helix implements Effect{

	private Location location;
	private BukkitTask runnable;
	private double radius;
	private double height;
	private double delay;
	private Particle particle;
	private boolean force;
	private Color color;
	private double particlesize;
	
	
	public Helix(Location location, Particle particle, double radius, double height, double delay, boolean force){
		this.location = location;
		this.radius = radius;
		this.height = height;
		this.delay = delay;
		this.particle = particle;
		this.force = force;
	}
	
	public Helix(Location location, Particle particle, double radius, double height, double delay, boolean force, double particlesize, Color color){
		this.location = location;
		this.radius = radius;
		this.height = height;
		this.delay = delay;
		this.particle = particle;
		this.force = force;
		this.particlesize = particlesize;
		this.color = color;
	}
	
	
	public void start(){
		runnable = new BukkitRunnable(){
			
			public void run(){
				Location loc = location;
				// With height 1 the angle reaches 8 radians, about 1.27 turns from about 160
				// particles, and the top sits 8 / 7 ≈ 1.14 blocks above the centre; a larger
				// radius widens the spiral without adding points.
				for(double y = 0; y <= 8 * height; y+=0.05){
				    double x = radius * Math.cos(y);
				    double z = radius * Math.sin(y);
				    if(color == null){
				    	ParticleUtil.display(loc.clone().add(x, y/7, z), particle, 0, 1.0, 0, 0, 0, force);
				    }else{
				    	// particlesize is stored as a double but truncated to int here, so 1.9
				    	// becomes 1.
				    	ParticleUtil.display(loc.clone().add(x, y/7, z), particle, 0, 1.0, 0, 0, 0, (int)particlesize, color, force);
				    }
				}
			}
		}.runTaskTimer(SuperEffects.getInstance(), 0, (int)delay);
	}
	
	public void stop(){
		runnable.cancel();
	}
}
