/*
 * Host stand-in: the kinds of potion effect that the plug-in gives.
 */
package org.bukkit.potion;

public enum PotionEffectType
{
	DAMAGE_RESISTANCE, FIRE_RESISTANCE, HEAL, SLOW, SPEED
}
