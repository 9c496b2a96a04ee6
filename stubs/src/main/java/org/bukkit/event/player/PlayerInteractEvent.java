/*
 * Host stand-in: a player's right-click with what he holds (null for an empty hand), on a block or on nothing.
 */
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class PlayerInteractEvent extends PlayerEvent
{
	private final ItemStack item;
	private final Block block;

	public PlayerInteractEvent(Player player, ItemStack item, Block block)
	{
		super(player);
		this.item = item;
		this.block = block;
	}

	public ItemStack getItem()
	{
		return item;
	}

	public Block getClickedBlock()
	{
		return block;
	}
}
