/*
 * Host stand-in: the event of a player's login.
 */
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerLoginEvent extends PlayerEvent
{
	public PlayerLoginEvent(Player player)
	{
		super(player);
	}
}
