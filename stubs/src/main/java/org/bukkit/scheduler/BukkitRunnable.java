/*
 * Host stand-in: a task that the server's ticks run, first after its delay, then once every period (at least one
 * tick), until it is cancelled.
 */
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable, BukkitTask
{
	private long wait;
	private long period;
	private boolean cancelled;

	public BukkitTask runTaskTimer(JavaPlugin plugin, long delay, long period)
	{
		this.wait = Math.max(1, delay);
		this.period = Math.max(1, period);
		Bukkit.getServer().schedule(this);
		return this;
	}

	@Override
	public void cancel()
	{
		cancelled = true;
	}

	/**
	 * Called by the server once a tick; false once the task is cancelled.
	 */
	public boolean tick()
	{
		if(!cancelled && --wait <= 0)
		{
			wait = period;
			run();
		}
		return !cancelled;
	}
}
