/*
 * Host stand-in: the server API's colour codes that the plug-in uses; each prints as its section-sign code.
 */
package org.bukkit;

public enum ChatColor
{
	GREEN('a'), RED('c'), GOLD('6'), GRAY('7'), WHITE('f');

	private final char code;

	ChatColor(char code)
	{
		this.code = code;
	}

	@Override
	public String toString()
	{
		return "\u00a7" + code;
	}
}
