/*
 * Host stand-in: holds the kinds of inventory slot that a click can hit.
 */
package org.bukkit.event.inventory;

public class InventoryType
{
	public enum SlotType
	{
		ARMOR, CONTAINER
	}
}
