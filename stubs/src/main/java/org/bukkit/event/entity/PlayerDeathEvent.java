/*
 * Host stand-in: a player dying; his inventory drops unless a handler keeps it.
 */
package org.bukkit.event.entity;

import org.bukkit.entity.Player;

public class PlayerDeathEvent extends EntityDeathEvent
{
	private boolean keepInventory;

	public PlayerDeathEvent(Player player)
	{
		super(player);
	}

	@Override
	public Player getEntity()
	{
		return (Player) super.getEntity();
	}

	public boolean getKeepInventory()
	{
		return keepInventory;
	}

	public void setKeepInventory(boolean keepInventory)
	{
		this.keepInventory = keepInventory;
	}
}
