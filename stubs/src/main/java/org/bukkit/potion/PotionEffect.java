/*
 * Host stand-in: an effect of one kind, its length in ticks and its amplifier (0 is level I).
 */
package org.bukkit.potion;

public class PotionEffect
{
	private final PotionEffectType type;
	private final int duration;
	private final int amplifier;

	public PotionEffect(PotionEffectType type, int duration, int amplifier)
	{
		this.type = type;
		this.duration = duration;
		this.amplifier = amplifier;
	}

	public PotionEffect(PotionEffectType type, int duration, int amplifier, boolean ambient)
	{
		this(type, duration, amplifier);
	}

	public PotionEffectType getType()
	{
		return type;
	}

	@Override
	public String toString()
	{
		return type + " " + (amplifier + 1) + " for " + duration + " ticks";
	}
}
