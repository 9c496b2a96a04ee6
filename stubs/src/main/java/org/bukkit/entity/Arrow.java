package org.bukkit.entity;

/**
 * Host stand-in: an arrow and the one who shot it.
 */
public class Arrow extends Entity
{
	private final Entity shooter;

	public Arrow(Entity shooter)
	{
		this.shooter = shooter;
	}

	public Entity getShooter()
	{
		return shooter;
	}
}
