/*
 * Host stand-in: the kinds of entity that the plug-in spawns.
 */
package org.bukkit.entity;

public enum EntityType
{
	FIREWORK, ZOMBIE
}
