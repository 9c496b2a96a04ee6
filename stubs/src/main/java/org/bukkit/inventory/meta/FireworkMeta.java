/*
 * Host stand-in: the meta of a firework, with its bursts and power.
 */
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.FireworkEffect;

public class FireworkMeta extends ItemMeta
{
	private List<FireworkEffect> effects = new ArrayList<FireworkEffect>();
	private int power;

	public void addEffect(FireworkEffect effect)
	{
		effects = new ArrayList<FireworkEffect>(effects);
		effects.add(effect);
	}

	public void setPower(int power)
	{
		this.power = power;
	}

	@Override
	public String toString()
	{
		return effects + " power " + power;
	}
}
