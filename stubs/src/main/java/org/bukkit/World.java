/*
 * Host stand-in: a world that keeps the entities spawned in it and the blocks set in it, and logs its explosions.
 */
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Zombie;

public class World
{
	private final String name;
	private final List<Entity> entities = new ArrayList<Entity>();
	private final Map<String, Block> blocks = new HashMap<String, Block>();

	public World(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}

	public Location getSpawnLocation()
	{
		// Fixed here; a Bukkit world keeps its own settable spawn point.
		return new Location(this, 0, 64, 0);
	}

	public Entity spawnEntity(Location loc, EntityType type)
	{
		// Any type but ZOMBIE gives a Firework here; Bukkit spawns the type asked for.
		Entity entity = type == EntityType.ZOMBIE ? new Zombie() : new Firework();
		entity.teleport(loc);
		entities.add(entity);
		Bukkit.getLogger().info("Spawned " + type + " at " + loc);
		return entity;
	}

	public List<Entity> getEntities()
	{
		return entities;
	}

	public boolean createExplosion(double x, double y, double z, float power, boolean setFire, boolean breakBlocks)
	{
		Bukkit.getLogger().info("Explosion at " + x + ", " + y + ", " + z + " of power " + power + (setFire ? ", burning" : "") + (breakBlocks ? ", breaking blocks" : ""));
		return true;
	}

	public Block getBlockAt(int x, int y, int z)
	{
		String key = x + " " + y + " " + z;
		if(!blocks.containsKey(key))
			blocks.put(key, new Block());
		return blocks.get(key);
	}
}
