/*
 * Draws a ring of particles around a fixed location, repeated on a timer. start picks one of three
 * planes from invert and side, then schedules a task that places points evenly spaced particles on
 * a circle of radius size on each run. The colour constructor sets color and particlesize; when
 * color is null the plain display call is used. stop cancels the task that start created, so start
 * must run first.
 */
package elvinix.com.supereffects.particles;

import elvinix.com.supereffects.Effect;
import elvinix.com.supereffects.SuperEffects;
import elvinix.com.supereffects.utils.ParticleUtil;

import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;

public class Circle implements Effect{
	
	private Particle particle;
	private int size;
	private int points;
	private Location location;
	private Plugin instance;
	private int delay;
	private boolean force;
	private boolean invert;
	private boolean side;
	private Color color;
	private int particlesize;
	private BukkitTask runnable;
	
	public Circle(Location location, Particle particle, boolean force, int points, int delay, int size, boolean invert, boolean side){
		this.particle = particle;
		this.points = points;
		this.size = size;
		this.delay = delay;
		this.force = force;
		this.invert = invert;
		this.side = side;
		this.location = location;
	}
	
	public Circle(Location location, Particle particle, boolean force, int points, int delay, int size, int particlesize, Color color, boolean invert, boolean side){
		this.particle = particle;
		this.color = color;
		this.particlesize = particlesize;
		this.points = points;
		this.size = size;
		this.delay = delay;
		this.force = force;
		this.invert = invert;
		this.side = side;
		this.location = location;
	}
	
	
	public void start(){
		// invert with side lays the ring in the X-Y plane, invert alone uses Y-Z, and without
		// invert the ring lies flat in X-Z.
		if(invert && side){
			runnable = new BukkitRunnable(){
				public void run(){
					for ( int i = 0; i < points; i++ ){
				         // With points 4 the angles are 0, π/2, π and 3π/2, giving offsets (0,
				         // size), (size, 0), (0, -size), (-size, 0) on the plane's two axes; with
				         // points 0 or less the loop draws nothing.
				         double angle = 2 * Math.PI * i / points;
				         // clone keeps the stored centre unchanged, since Location.add changes the
				         // object it is called on.
				         Location point = location.clone().add( size*Math.sin( angle ), size*Math.cos( angle ),0);
				         if(color != null){
				        	 ParticleUtil.display(point, particle, 0, 1.0, 0, 0, 0, particlesize, color, force);
				         }
				         else{
				        	 ParticleUtil.display(point, particle, 0, 1.0, 0, 0, 0, force);
				         }
				         
				    }
				}
			}.runTaskTimer(SuperEffects.getInstance(), 0, delay);
		}else if(invert && !side){
			runnable = new BukkitRunnable(){
				public void run(){
					for ( int i = 0; i < points; i++ ){
				         double angle = 2 * Math.PI * i / points;
				         Location point = location.clone().add( 0,size*Math.sin( angle ), size*Math.cos( angle ));
				         if(color != null){
				        	 ParticleUtil.display(point, particle, 0, 1.0, 0, 0, 0, particlesize, color, force);
				         }
				         else{
				        	 ParticleUtil.display(point, particle, 0, 1.0, 0, 0, 0, force);  
				         } 
				         
				    }
				}
			}.runTaskTimer(SuperEffects.getInstance(), 0, delay);
		}else{
			runnable = new BukkitRunnable(){
				public void run(){
					for ( int i = 0; i < points; i++ ){
				         double angle = 2 * Math.PI * i / points;
				         Location point = location.clone().add( size*Math.sin( angle ), 0, size*Math.cos( angle ));
				         if(color != null){
				        	 ParticleUtil.display(point, particle, 0, 1.0, 0, 0, 0, particlesize, color, force);
				         }
				         else{
				        	 ParticleUtil.display(point, particle, 0, 1.0, 0, 0, 0, force);
				         }
				    }
				}
			}.runTaskTimer(SuperEffects.getInstance(), 0, delay);
		}
		
	}

	/**
	 * Cancels the task set by start; runnable is still null if start has not run.
	 */
	public void stop(){
		runnable.cancel();
	}
}
