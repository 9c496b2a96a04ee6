package org.bukkit.potion;

/**
 * Host stand-in: the potion kinds that the plug-in brews.
 */
public enum PotionType
{
	SPEED
}
