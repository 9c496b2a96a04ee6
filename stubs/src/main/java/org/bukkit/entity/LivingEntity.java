/*
 * Host stand-in: an entity with potion effects, equipment and the player who last killed it.
 */
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class LivingEntity extends Entity
{
	private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<PotionEffectType, PotionEffect>();
	private final PlayerInventory equipment = new PlayerInventory();
	private Player killer;

	public boolean addPotionEffect(PotionEffect effect)
	{
		effects.put(effect.getType(), effect);
		return true;
	}

	public boolean addPotionEffect(PotionEffect effect, boolean force)
	{
		return addPotionEffect(effect);
	}

	public void removePotionEffect(PotionEffectType type)
	{
		effects.remove(type);
	}

	public Collection<PotionEffect> getActivePotionEffects()
	{
		return new ArrayList<PotionEffect>(effects.values());
	}

	/**
	 * Bukkit returns an EntityEquipment; this stub gives every living entity a 36-slot
	 * PlayerInventory.
	 */
	public PlayerInventory getEquipment()
	{
		return equipment;
	}

	public Player getKiller()
	{
		return killer;
	}

	public void setKiller(Player killer)
	{
		this.killer = killer;
	}
}
