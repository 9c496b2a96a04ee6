/*
 * Host stand-in: a place in a world with the direction faced; equal when world, x, y, z, yaw and pitch are.
 */
package org.bukkit;

import java.util.Objects;

public class Location implements Cloneable
{
	private World world;
	private double x;
	private double y;
	private double z;
	private float yaw;
	private float pitch;

	public Location(World world, double x, double y, double z)
	{
		this(world, x, y, z, 0, 0);
	}

	public Location(World world, double x, double y, double z, float yaw, float pitch)
	{
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
		this.yaw = yaw;
		this.pitch = pitch;
	}

	public World getWorld()
	{
		return world;
	}

	public double getX()
	{
		return x;
	}

	public double getY()
	{
		return y;
	}

	public double getZ()
	{
		return z;
	}

	public float getYaw()
	{
		return yaw;
	}

	public float getPitch()
	{
		return pitch;
	}

	public void setX(double x)
	{
		this.x = x;
	}

	public void setY(double y)
	{
		this.y = y;
	}

	public void setZ(double z)
	{
		this.z = z;
	}

	public void setYaw(float yaw)
	{
		this.yaw = yaw;
	}

	public void setPitch(float pitch)
	{
		this.pitch = pitch;
	}

	@Override
	public Location clone()
	{
		return new Location(world, x, y, z, yaw, pitch);
	}

	@Override
	public boolean equals(Object other)
	{
		if(!(other instanceof Location))
			return false;
		Location o = (Location) other;
		// Coordinates are compared with ==, so 0.0 equals -0.0 and NaN never matches itself,
		// unlike Bukkit, which compares their bit patterns.
		return world == o.world && x == o.x && y == o.y && z == o.z && yaw == o.yaw && pitch == o.pitch;
	}

	@Override
	public int hashCode()
	{
		return Objects.hash(world, x, y, z, yaw, pitch);
	}

	@Override
	public String toString()
	{
		return (world == null ? "no world" : world.getName()) + " " + x + ", " + y + ", " + z + " (yaw " + yaw + ", pitch " + pitch + ")";
	}
}
