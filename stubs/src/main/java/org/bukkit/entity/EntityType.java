package org.bukkit.entity;

/**
 * Host stand-in: the kinds of entity that the plug-in spawns.
 */
public enum EntityType
{
	FIREWORK, ZOMBIE
}
