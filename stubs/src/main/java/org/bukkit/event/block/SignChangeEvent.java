/*
 * Host stand-in: a player writing the lines of a sign he placed; the sign takes the event's lines.
 */
package org.bukkit.event.block;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerEvent;

public class SignChangeEvent extends PlayerEvent
{
	private final String[] lines;

	public SignChangeEvent(Player player, String[] lines)
	{
		super(player);
		this.lines = lines;
	}

	public String getLine(int index)
	{
		return lines[index];
	}

	public void setLine(int index, String line)
	{
		lines[index] = line;
	}
}
