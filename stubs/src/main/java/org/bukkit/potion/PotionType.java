/*
 * Host stand-in: the potion kinds that the plug-in brews.
 */
package org.bukkit.potion;

public enum PotionType
{
	SPEED
}
