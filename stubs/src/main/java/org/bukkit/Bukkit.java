/*
 * Host stand-in: the server API's static entry point, handing on to the one running stand-in Server.
 */
package org.bukkit;

import java.util.logging.Logger;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public final class Bukkit
{
	private static Server server;

	public static void setServer(Server running)
	{
		server = running;
	}

	public static Server getServer()
	{
		return server;
	}

	public static Logger getLogger()
	{
		return server.getLogger();
	}

	public static Player getPlayer(String name)
	{
		return server.getPlayer(name);
	}

	public static Inventory createInventory(Object holder, int size, String title)
	{
		return new Inventory(title, size);
	}
}
