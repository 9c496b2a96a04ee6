/*
 * Host stand-in: an online player. What he is told is printed as "[name] text"; ops have every permission, others
 * those whose plugin.yml default is true.
 */
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.PlayerInventory;

public class Player extends LivingEntity implements CommandSender
{
	private final String name;
	private boolean op;
	private double maxHealth = 20;
	private Inventory openInventory;

	public Player(String name)
	{
		this.name = name;
	}

	@Override
	public String getName()
	{
		return name;
	}

	@Override
	public void sendMessage(String message)
	{
		Bukkit.getServer().print(name, message);
	}

	@Override
	public boolean hasPermission(String permission)
	{
		// Ops pass every check here, even permissions defaulting to false, which Bukkit denies
		// them.
		return op || Bukkit.getServer().isDefaultPermission(permission);
	}

	public void setOp(boolean op)
	{
		this.op = op;
	}

	public PlayerInventory getInventory()
	{
		return getEquipment();
	}

	public double getMaxHealth()
	{
		return maxHealth;
	}

	public void setMaxHealth(double health)
	{
		maxHealth = health;
	}

	public void resetMaxHealth()
	{
		maxHealth = 20;
	}

	public void openInventory(Inventory inventory)
	{
		openInventory = inventory;
	}

	/**
	 * Null when closed; Bukkit returns an InventoryView.
	 */
	public Inventory getOpenInventory()
	{
		return openInventory;
	}

	public void closeInventory()
	{
		openInventory = null;
	}
}
