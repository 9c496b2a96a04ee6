/*
 * Host stand-in: a class whose @EventHandler methods the plug-in manager registers.
 */
package org.bukkit.event;

public interface Listener
{
}
