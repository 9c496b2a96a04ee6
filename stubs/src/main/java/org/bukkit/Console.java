package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.bukkit.entity.Player;

/**
 * Host stand-in: the server's console. It starts the stand-in server in the current folder and runs each line read
 * from standard input until "stop" or the end of input; see the README for the lines.
 */
public class Console
{
	private final Server server;

	public Console(Server server)
	{
		this.server = server;
	}

	public static void main(String[] args) throws Exception
	{
		Server server = new Server(System.out);
		server.enable();
		Console console = new Console(server);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		boolean running = true;
		String line;
		while(running && (line = in.readLine()) != null)
			running = console.run(line);
		if(running)
			console.run("stop");
	}

	/**
	 * Runs one console line; false once the server has stopped. A wrong line gets a one-line answer.
	 */
	public boolean run(String line)
	{
		String[] words = line.trim().split("\\s+");
		try
		{
			switch(words[0])
			{
				case "":
					break;
				case "stop":
					server.disable();
					return false;
				case "login":
					server.login(words[1]);
					break;
				case "op":
					player(words[1]).setOp(true);
					break;
				case "as":
					server.dispatch(player(words[1]), line.trim().split("\\s+", 3)[2]);
					break;
				case "tp":
					player(words[1]).teleport(place(player(words[1]), words));
					break;
				case "tick":
					server.tick(Integer.parseInt(words[1]));
					break;
				case "look":
					look(player(words[1]));
					break;
				default:
					server.dispatch(server.console, line);
			}
		}
		catch(RuntimeException e)
		{
			server.print("Console", "Cannot run '" + line.trim() + "': " + e);
		}
		return true;
	}

	private Player player(String name)
	{
		Player player = server.getPlayer(name);
		if(player == null)
			throw new IllegalArgumentException("no player " + name + " is online");
		return player;
	}

	/**
	 * The place that words 2 to 4 name (x y z), facing words 5 and 6 (yaw pitch) when given, else as the player
	 * faces.
	 */
	private Location place(Player player, String[] words)
	{
		Location at = player.getLocation();
		at.setX(Double.parseDouble(words[2]));
		at.setY(Double.parseDouble(words[3]));
		at.setZ(Double.parseDouble(words[4]));
		if(words.length > 6)
		{
			at.setYaw(Float.parseFloat(words[5]));
			at.setPitch(Float.parseFloat(words[6]));
		}
		return at;
	}

	private void look(Player player)
	{
		server.print("look", player.getName() + " at " + player.getLocation() + ", max health " + player.getMaxHealth() + ", holding slot "
				+ player.getInventory().getHeldItemSlot() + "\neffects: " + player.getActivePotionEffects() + "\n" + player.getInventory()
				+ "\nopen: " + player.getOpenInventory());
	}
}
