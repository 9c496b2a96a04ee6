package org.bukkit;

/**
 * Host stand-in: the server API's colours for armor and fireworks that the plug-in uses.
 */
public enum Color
{
	BLUE, RED
}
