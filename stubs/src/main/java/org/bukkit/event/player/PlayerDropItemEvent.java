/*
 * Host stand-in: the event of a player's dropping an item.
 */
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerDropItemEvent extends PlayerEvent
{
	public PlayerDropItemEvent(Player player)
	{
		super(player);
	}
}
