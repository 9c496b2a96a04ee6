/*
 * Host stand-in: anything with a place in a world; it counts its teleports so that the server can tell whether an
 * event handler moved it.
 */
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;

public class Entity
{
	private Location location;
	private int teleports;
	private boolean dead;

	public Location getLocation()
	{
		return location.clone();
	}

	public World getWorld()
	{
		return location.getWorld();
	}

	public boolean teleport(Location loc)
	{
		if(loc == null)
			throw new IllegalArgumentException("location cannot be null");
		location = loc.clone();
		teleports++;
		return true;
	}

	public int getTeleports()
	{
		return teleports;
	}

	public boolean isDead()
	{
		return dead;
	}

	public void setDead(boolean dead)
	{
		this.dead = dead;
	}
}
