/*
 * Host stand-in: whoever types a command, the console or a player.
 */
package org.bukkit.command;

public interface CommandSender
{
	void sendMessage(String message);

	boolean hasPermission(String permission);

	String getName();
}
