package org.bukkit.scheduler;

/**
 * Host stand-in: a scheduled task that can be stopped.
 */
public interface BukkitTask
{
	void cancel();
}
