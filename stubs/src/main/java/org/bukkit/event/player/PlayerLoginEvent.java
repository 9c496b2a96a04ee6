package org.bukkit.event.player;

import org.bukkit.entity.Player;

/**
 * Host stand-in: the event of a player's login.
 */
public class PlayerLoginEvent extends PlayerEvent
{
	public PlayerLoginEvent(Player player)
	{
		super(player);
	}
}
