/*
 * Host stand-in: an amount of one kind of item with its meta; getItemMeta hands out a copy, setItemMeta stores one.
 */
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.inventory.meta.PotionMeta;

public class ItemStack
{
	private final Material type;
	private int amount;
	private ItemMeta meta;

	public ItemStack(Material type)
	{
		this(type, 1);
	}

	public ItemStack(Material type, int amount)
	{
		this.type = type;
		this.amount = amount;
	}

	public Material getType()
	{
		return type;
	}

	public int getAmount()
	{
		return amount;
	}

	public void setAmount(int amount)
	{
		this.amount = amount;
	}

	public ItemMeta getItemMeta()
	{
		if(meta != null)
			return meta.clone();
		if(type == Material.AIR)
			return null;
		if(type.name().startsWith("LEATHER_"))
			return new LeatherArmorMeta();
		return type == Material.POTION ? new PotionMeta() : new ItemMeta();
	}

	public boolean setItemMeta(ItemMeta meta)
	{
		// Null throws here; Bukkit clears the meta on null and gives false for meta the item
		// cannot take.
		this.meta = meta.clone();
		return true;
	}

	@Override
	public String toString()
	{
		return type + " x" + amount + (meta == null ? "" : " " + meta);
	}
}
