/*
 * Host stand-in: the meta of a potion, with its base kind and custom effects.
 */
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionType;

public class PotionMeta extends ItemMeta
{
	private PotionType base;
	private List<PotionEffect> effects = new ArrayList<PotionEffect>();

	public void setBase(PotionType base)
	{
		this.base = base;
	}

	public boolean addCustomEffect(PotionEffect effect, boolean overwrite)
	{
		effects = new ArrayList<PotionEffect>(effects);
		effects.add(effect);
		return true;
	}

	@Override
	public String toString()
	{
		return (base == null ? "" : base + " ") + effects + super.toString();
	}
}
