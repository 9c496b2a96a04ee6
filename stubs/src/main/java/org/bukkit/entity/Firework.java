/*
 * Host stand-in: a firework rocket; it is logged with its effects and power when its meta is set.
 */
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.inventory.meta.FireworkMeta;

public class Firework extends Entity
{
	private FireworkMeta meta = new FireworkMeta();

	public FireworkMeta getFireworkMeta()
	{
		return (FireworkMeta) meta.clone();
	}

	public void setFireworkMeta(FireworkMeta meta)
	{
		this.meta = (FireworkMeta) meta.clone();
		Bukkit.getLogger().info("Firework at " + getLocation() + ": " + meta);
	}
}
