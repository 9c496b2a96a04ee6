/*
 * Host stand-in: a firework burst of one colour and kind, made through its builder.
 */
package org.bukkit;

public class FireworkEffect
{
	public enum Type
	{
		BALL, BALL_LARGE
	}

	private final Color color;
	private final Type type;

	private FireworkEffect(Color color, Type type)
	{
		this.color = color;
		this.type = type;
	}

	public static Builder builder()
	{
		return new Builder();
	}

	@Override
	public String toString()
	{
		return color + " " + type;
	}

	public static class Builder
	{
		private Color color;
		private Type type = Type.BALL;

		public Builder withColor(Color color)
		{
			// This stub keeps only the last colour given, unlike Bukkit, whose builder adds each
			// colour to a list.
			this.color = color;
			return this;
		}

		public Builder with(Type type)
		{
			this.type = type;
			return this;
		}

		public FireworkEffect build()
		{
			return new FireworkEffect(color, type);
		}
	}
}
