/*
 * Host stand-in: the server API's colours for armor and fireworks that the plug-in uses.
 */
package org.bukkit;

public enum Color
{
	BLUE, RED
}
