/*
 * Host stand-in: the server's console. It starts the stand-in server in the current folder and runs each line read
 * from standard input until "stop" or the end of input; see the README for the lines.
 */
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Zombie;
import org.bukkit.event.Event;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.potion.PotionEffect;

public class Console
{
	private final Server server;

	public Console(Server server)
	{
		this.server = server;
	}

	public static void main(String[] args) throws Exception
	{
		Server server = new Server(System.out);
		server.enable();
		Console console = new Console(server);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		boolean running = true;
		String line;
		while(running && (line = in.readLine()) != null)
			running = console.run(line);
		if(running)
			console.run("stop");
	}

	/**
	 * Runs one console line; false once the server has stopped. A wrong line gets a one-line answer.
	 */
	public boolean run(String line)
	{
		String[] words = line.trim().split("\\s+");
		try
		{
			switch(words[0])
			{
				case "":
					break;
				case "stop":
					server.disable();
					return false;
				case "login":
					server.login(words[1]);
					break;
				case "op":
					player(words[1]).setOp(true);
					break;
				case "as":
					server.dispatch(player(words[1]), line.trim().split("\\s+", 3)[2]);
					break;
				case "tp":
					player(words[1]).teleport(place(player(words[1]), words));
					break;
				case "tick":
					server.tick(Integer.parseInt(words[1]));
					break;
				case "look":
					look(player(words[1]));
					break;
				case "move":
					move(player(words[1]), place(player(words[1]), words));
					break;
				case "hit":
				case "shoot":
					damage(words[0].equals("shoot"), words[1].equalsIgnoreCase("zombie") ? newestZombie() : player(words[1]), player(words[2]));
					break;
				case "kill":
					kill(player(words[1]), words.length > 2 ? player(words[2]) : null);
					break;
				case "killmob":
					killMob(player(words[1]));
					break;
				case "hold":
					player(words[1]).getInventory().setHeldItemSlot(Integer.parseInt(words[2]));
					break;
				case "use":
					interact(player(words[1]), null);
					break;
				case "sign":
					sign(player(words[1]), block(words), line.trim().split("\\s+", 6)[5]);
					break;
				case "usesign":
					interact(player(words[1]), block(words));
					break;
				case "click":
				case "clickarmor":
					click(player(words[1]), words[0].equals("clickarmor"), Integer.parseInt(words[2]));
					break;
				case "drop":
					drop(player(words[1]), Integer.parseInt(words[2]));
					break;
				default:
					server.dispatch(server.console, line);
			}
		}
		catch(RuntimeException e)
		{
			server.print("Console", "Cannot run '" + line.trim() + "': " + e);
		}
		return true;
	}

	private Player player(String name)
	{
		Player player = server.getPlayer(name);
		if(player == null)
			throw new IllegalArgumentException("no player " + name + " is online");
		return player;
	}

	/**
	 * The place that words 2 to 4 name (x y z), facing words 5 and 6 (yaw pitch) when given, else as the player
	 * faces.
	 */
	private Location place(Player player, String[] words)
	{
		Location at = player.getLocation();
		at.setX(Double.parseDouble(words[2]));
		at.setY(Double.parseDouble(words[3]));
		at.setZ(Double.parseDouble(words[4]));
		if(words.length > 6)
		{
			at.setYaw(Float.parseFloat(words[5]));
			at.setPitch(Float.parseFloat(words[6]));
		}
		return at;
	}

	private void look(Player player)
	{
		server.print("look", player.getName() + " at " + player.getLocation() + ", max health " + player.getMaxHealth() + ", holding slot "
				+ player.getInventory().getHeldItemSlot() + "\neffects: " + player.getActivePotionEffects() + "\n" + player.getInventory()
				+ "\nopen: " + player.getOpenInventory());
	}

	private PluginManager events()
	{
		return server.getPluginManager();
	}

	private void tell(String what, Event event)
	{
		server.print("Console", what + (event.isCancelled() ? ": cancelled" : ": allowed"));
	}

	private Block block(String[] words)
	{
		return server.getWorld("world").getBlockAt(Integer.parseInt(words[2]), Integer.parseInt(words[3]), Integer.parseInt(words[4]));
	}

	private Zombie newestZombie()
	{
		List<Entity> entities = server.getWorld("world").getEntities();
		for(int i = entities.size() - 1; i >= 0; i--)
			if(entities.get(i) instanceof Zombie && !entities.get(i).isDead())
				return (Zombie) entities.get(i);
		throw new IllegalArgumentException("no zombie is alive");
	}

	/**
	 * The player walks there, unless a handler of the move moves him elsewhere.
	 */
	private void move(Player player, Location to)
	{
		int teleports = player.getTeleports();
		events().callEvent(new PlayerMoveEvent(player, player.getLocation(), to));
		if(player.getTeleports() == teleports)
			player.teleport(to);
	}

	private void damage(boolean shoot, Entity damager, Player hit)
	{
		tell((shoot ? "shot " : "hit ") + hit.getName(), events().callEvent(new EntityDamageByEntityEvent(shoot ? new Arrow(damager) : damager, hit)));
	}

	/**
	 * The player dies, his effects end and his inventory drops unless a handler keeps it; he respawns where the
	 * respawn's handlers say, else at the world's spawn.
	 */
	private void kill(Player player, Player killer)
	{
		player.setKiller(killer);
		if(!events().callEvent(new PlayerDeathEvent(player)).getKeepInventory())
			player.getInventory().clear();
		for(PotionEffect effect : player.getActivePotionEffects())
			player.removePotionEffect(effect.getType());
		player.teleport(events().callEvent(new PlayerRespawnEvent(player, player.getWorld().getSpawnLocation())).getRespawnLocation());
	}

	private void killMob(Player killer)
	{
		Zombie zombie = newestZombie();
		zombie.setKiller(killer);
		zombie.setDead(true);
		events().callEvent(new EntityDeathEvent(zombie));
		server.print("Console", killer.getName() + " killed " + zombie.getCustomName());
	}

	/**
	 * A right-click with the held item, null for an empty hand.
	 */
	private void interact(Player player, Block block)
	{
		ItemStack held = player.getInventory().getItem(player.getInventory().getHeldItemSlot());
		events().callEvent(new PlayerInteractEvent(player, held.getType() == Material.AIR ? null : held, block));
	}

	/**
	 * A standing sign with the lines that text parts with "|"; it keeps the event's lines, or goes when the event is
	 * cancelled.
	 */
	private void sign(Player player, Block block, String text)
	{
		String[] lines = Arrays.copyOf(text.split("\\|", -1), 4);
		for(int i = 0; i < 4; i++)
			if(lines[i] == null)
				lines[i] = "";
		block.setType(Material.SIGN_POST);
		SignChangeEvent event = events().callEvent(new SignChangeEvent(player, lines));
		if(event.isCancelled())
			block.setType(Material.AIR);
		for(int i = 0; i < 4; i++)
			block.getState().setLine(i, event.isCancelled() ? "" : event.getLine(i));
		tell("sign " + String.join(" | ", lines), event);
	}

	/**
	 * A click on a slot of the inventory the player has open, else of his own or of his armor; an uncancelled click
	 * takes the item out.
	 */
	private void click(Player player, boolean armor, int slot)
	{
		PlayerInventory own = player.getInventory();
		Inventory inventory = armor || player.getOpenInventory() == null ? own : player.getOpenInventory();
		ItemStack[] armorSlots = own.getArmorContents();
		ItemStack current = armor ? (armorSlots[slot] == null ? new ItemStack(Material.AIR) : armorSlots[slot]) : inventory.getItem(slot);
		Event event = events().callEvent(new InventoryClickEvent(player, inventory, armor ? InventoryType.SlotType.ARMOR : InventoryType.SlotType.CONTAINER, current));
		if(!event.isCancelled() && armor)
		{
			armorSlots[slot] = null;
			own.setArmorContents(armorSlots);
		}
		else if(!event.isCancelled())
			inventory.setItem(slot, null);
		tell("click " + current, event);
	}

	private void drop(Player player, int slot)
	{
		ItemStack item = player.getInventory().getItem(slot);
		Event event = events().callEvent(new PlayerDropItemEvent(player));
		if(!event.isCancelled())
			player.getInventory().setItem(slot, null);
		tell("drop " + item, event);
	}
}
