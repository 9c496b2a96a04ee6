/*
 * Host stand-in: a potion of one kind, turned into potion items.
 */
package org.bukkit.potion;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.PotionMeta;

public class Potion
{
	private final PotionType type;

	public Potion(PotionType type)
	{
		this.type = type;
	}

	public ItemStack toItemStack(int amount)
	{
		ItemStack item = new ItemStack(Material.POTION, amount);
		PotionMeta meta = (PotionMeta) item.getItemMeta();
		meta.setBase(type);
		item.setItemMeta(meta);
		return item;
	}
}
