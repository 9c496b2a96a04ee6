/*
 * Host stand-in: a named row of item slots; an empty slot reads as an AIR item.
 */
package org.bukkit.inventory;

import org.bukkit.Material;

public class Inventory
{
	private final String name;
	protected ItemStack[] items;

	public Inventory(String name, int size)
	{
		this.name = name;
		this.items = new ItemStack[size];
	}

	public String getName()
	{
		return name;
	}

	public ItemStack getItem(int slot)
	{
		// Empty slots give an AIR stack here; Bukkit gives null.
		return items[slot] == null ? new ItemStack(Material.AIR) : items[slot];
	}

	public void setItem(int slot, ItemStack item)
	{
		items[slot] = item;
	}

	public void clear()
	{
		items = new ItemStack[items.length];
	}

	@Override
	public String toString()
	{
		return name + ":" + list(items);
	}

	protected static String list(ItemStack[] slots)
	{
		String text = "";
		for(int i = 0; i < slots.length; i++)
			if(slots[i] != null)
				text += " [" + i + "] " + slots[i];
		return text;
	}
}
