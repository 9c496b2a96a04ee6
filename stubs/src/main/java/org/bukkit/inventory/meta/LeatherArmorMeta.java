/*
 * Host stand-in: the meta of leather armor, with its colour.
 */
package org.bukkit.inventory.meta;

import org.bukkit.Color;

public class LeatherArmorMeta extends ItemMeta
{
	private Color color;

	public void setColor(Color color)
	{
		this.color = color;
	}

	@Override
	public String toString()
	{
		return (color == null ? "" : color + " ") + super.toString();
	}
}
