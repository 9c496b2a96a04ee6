package org.bukkit.event;

/**
 * Host stand-in: a class whose @EventHandler methods the plug-in manager registers.
 */
public interface Listener
{
}
