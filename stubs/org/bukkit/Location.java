// Stand-in for org.bukkit.Location of the Spigot API (Minecraft 1.20.4): a point in a world. add
// and subtract change the location they are called on and return it.
package org.bukkit;

import org.bukkit.util.Vector;

public class Location implements Cloneable {

	private World world;
	private double x;
	private double y;
	private double z;

	public Location(World world, double x, double y, double z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld() {
		return world;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getZ() {
		return z;
	}

	public Location add(double x, double y, double z) {
		this.x += x;
		this.y += y;
		this.z += z;
		return this;
	}

	public Location add(Vector vec) {
		return add(vec.getX(), vec.getY(), vec.getZ());
	}

	public Location subtract(Vector vec) {
		return add(-vec.getX(), -vec.getY(), -vec.getZ());
	}

	@Override
	public Location clone() {
		try {
			return (Location) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new Error(e);
		}
	}
}
