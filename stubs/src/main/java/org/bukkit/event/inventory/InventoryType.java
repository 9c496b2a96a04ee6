package org.bukkit.event.inventory;

/**
 * Host stand-in: holds the kinds of inventory slot that a click can hit.
 */
public class InventoryType
{
	public enum SlotType
	{
		ARMOR, CONTAINER
	}
}
