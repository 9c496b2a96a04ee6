/*
 * Host stand-in: one block of a world, air until something is set there; its state is the sign it may hold.
 */
package org.bukkit.block;

import org.bukkit.Material;

public class Block
{
	private Material type = Material.AIR;
	private final Sign state = new Sign();

	public Material getType()
	{
		return type;
	}

	public void setType(Material type)
	{
		this.type = type;
	}

	public Sign getState()
	{
		return state;
	}
}
