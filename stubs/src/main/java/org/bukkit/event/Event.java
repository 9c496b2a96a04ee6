/*
 * Host stand-in: something that happened on the server, handed to every matching handler; a handler may cancel it.
 */
package org.bukkit.event;

public class Event
{
	private boolean cancelled;

	public boolean isCancelled()
	{
		return cancelled;
	}

	public void setCancelled(boolean cancelled)
	{
		this.cancelled = cancelled;
	}
}
