/*
 * Host stand-in: a player's 36 slots, the first 9 his hotbar, and his 4 armor slots, 0 the boots and 3 the helmet.
 */
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory extends Inventory
{
	private ItemStack[] armor = new ItemStack[4];
	private int heldItemSlot;

	public PlayerInventory()
	{
		super("Inventory", 36);
	}

	@Override
	public void clear()
	{
		super.clear();
		armor = new ItemStack[4];
	}

	public void setContents(ItemStack[] contents)
	{
		items = new ItemStack[items.length];
		System.arraycopy(contents, 0, items, 0, contents.length);
	}

	public void setArmorContents(ItemStack[] contents)
	{
		armor = contents.clone();
	}

	public ItemStack[] getArmorContents()
	{
		return armor.clone();
	}

	public void setHelmet(ItemStack helmet)
	{
		armor[3] = helmet;
	}

	public int getHeldItemSlot()
	{
		return heldItemSlot;
	}

	public void setHeldItemSlot(int slot)
	{
		heldItemSlot = slot;
	}

	/**
	 * Puts each item onto a stack of the same kind, else into the first empty slot.
	 */
	public void addItem(ItemStack... add)
	{
		for(ItemStack item : add)
		{
			int slot = first(item.getType());
			if(slot != -1)
				items[slot].setAmount(items[slot].getAmount() + item.getAmount());
			else if((slot = first(Material.AIR)) != -1)
				items[slot] = item;
		}
	}

	private int first(Material type)
	{
		for(int i = 0; i < items.length; i++)
			if(getItem(i).getType() == type)
				return i;
		return -1;
	}

	public boolean contains(Material type)
	{
		return contains(type, 1);
	}

	/**
	 * True when the slots hold at least amount items of that kind in all.
	 */
	public boolean contains(Material type, int amount)
	{
		int total = 0;
		for(ItemStack item : items)
			if(item != null && item.getType() == type)
				total += item.getAmount();
		return total >= amount;
	}

	@Override
	public String toString()
	{
		return super.toString() + "; armor:" + list(armor);
	}
}
