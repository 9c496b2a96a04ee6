/*
 * Host stand-in: a zombie with a custom name and an AI flag.
 */
package org.bukkit.entity;

public class Zombie extends LivingEntity
{
	private String customName;
	private boolean ai = true;

	public String getCustomName()
	{
		return customName;
	}

	public void setCustomName(String name)
	{
		customName = name;
	}

	public void setAI(boolean ai)
	{
		this.ai = ai;
	}
}
