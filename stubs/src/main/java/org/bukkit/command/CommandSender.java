package org.bukkit.command;

/**
 * Host stand-in: whoever types a command, the console or a player.
 */
public interface CommandSender
{
	void sendMessage(String message);

	boolean hasPermission(String permission);

	String getName();
}
