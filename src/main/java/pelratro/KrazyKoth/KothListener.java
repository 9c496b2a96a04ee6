/*
 * Wires a king-of-the-hill minigame into server events. The constructor builds one shared
 * kit-selector inventory, and each handler looks up the player's game index and acts on that game:
 * damage rules, locked drops, sign join/leave/start, kit choice, respawn points, a king pinned to
 * his spot, and death effects with kill credit. An index of -1 means the player is in no game, and
 * every handler then does nothing. Signs are checked when written and acted on when clicked. The
 * kit menu book handed out by KothPlayer opens the selector inventory built here.
 */
package pelratro.KrazyKoth;

import java.util.ArrayList;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Sign;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Player;
import org.bukkit.entity.Zombie;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.inventory.meta.ItemMeta;

public class KothListener implements Listener {
	main plugin;
	/**
	 * One inventory object is shared by every player who opens the selector, and clicks in it are
	 * recognised by its title, not by identity.
	 */
	public Inventory kitGui;

	/**
	 * The selector fills only slots 1, 3, 5 and 7 of a 9-slot row. onInventoryClick maps each
	 * item's material back to a kit name, so changing a material here needs the same change there.
	 */
	public KothListener(main mainPlugin) {
		plugin = mainPlugin;
		kitGui = Bukkit.createInventory(null, 9, ChatColor.GOLD + "Kit Selector");

		ItemStack item = new ItemStack(Material.FEATHER);
		ItemMeta meta = item.getItemMeta();
		ArrayList<String> lore = new ArrayList<String>();

		lore.add(ChatColor.GRAY + "- Wooden Sword"); // .add(name) adds a line of text to the hoverover
		lore.add(ChatColor.GRAY + "- 3x Apples");
		lore.add(ChatColor.GRAY + "- 3x Speed II Potion");
		lore.add(ChatColor.GRAY + "- 3 Hearts");
		meta.setDisplayName(ChatColor.GOLD + "Rusher");
		meta.setLore(lore);
		item.setItemMeta(meta);
		kitGui.setItem(1, item);

		item = new ItemStack(Material.STONE_SWORD);
		meta = item.getItemMeta();
		lore = new ArrayList<String>();

		lore.add(ChatColor.GRAY + "- Stone Sword"); // .add(name) adds a line of text to the hoverover
		lore.add(ChatColor.GRAY + "- 3x Apples");
		lore.add(ChatColor.GRAY + "- 4 Hearts");
		meta.setDisplayName(ChatColor.GOLD + "Knight");
		meta.setLore(lore);
		item.setItemMeta(meta);
		kitGui.setItem(3, item);

		item = new ItemStack(Material.STONE_AXE);
		meta = item.getItemMeta();
		lore = new ArrayList<String>();

		lore.add(ChatColor.GRAY + "- Stone Axe"); // .add(name) adds a line of text to the hoverover
		lore.add(ChatColor.GRAY + "- 3x Apples");
		lore.add(ChatColor.GRAY + "- Chain Chestplate");
		lore.add(ChatColor.GRAY + "- 8 Hearts");
		meta.setDisplayName(ChatColor.GOLD + "Brute");
		meta.setLore(lore);
		item.setItemMeta(meta);
		kitGui.setItem(5, item);

		item = new ItemStack(Material.BOW);
		meta = item.getItemMeta();
		lore = new ArrayList<String>();

		lore.add(ChatColor.GRAY + "- Wood Sword"); // .add(name) adds a line of text to the hoverover
		lore.add(ChatColor.GRAY + "- 5x Apples");
		lore.add(ChatColor.GRAY + "- Bow");
		lore.add(ChatColor.GRAY + "- +1 Arrow every 3 seconds");
		lore.add(ChatColor.GRAY + "- 3 Hearts");
		meta.setDisplayName(ChatColor.GOLD + "Archer");
		meta.setLore(lore);
		item.setItemMeta(meta);
		kitGui.setItem(7, item);
	}

	@EventHandler
	public void entityDamage(EntityDamageByEntityEvent e) {
		// Only damage to players is handled. Arrow hits count as coming from the shooter when a
		// player shot them.
		if (e.getEntity() instanceof Player) {
			Player damager = null;
			Player damaged = (Player) e.getEntity();
			if (e.getDamager() instanceof Arrow) {
				Arrow arrow = (Arrow) e.getDamager();
				if (arrow.getShooter() instanceof Player)
					damager = (Player) arrow.getShooter();
			} else if (e.getDamager() instanceof Player) {
				damager = (Player) e.getDamager();
			}
			// The lookup uses the victim's game only. With -1 the victim is in no game, and the
			// damage goes through unchanged.
			int index = plugin.findGame(damaged);
			if (index != -1) {
				// Damage is cancelled only when neither side is the king, so attackers can't hurt
				// each other but can still hit the king.
				// Damage without a player source (mobs, falls) is never cancelled here.
				if (!(damager == null) && !(plugin.games.get(index).isKing(damaged))
						&& !(plugin.games.get(index).isKing(damager))) { // if both players are not king
					e.setCancelled(true);
				}
			}
		}

	}

	@EventHandler
	public void itemDrop(PlayerDropItemEvent e) {
		Player player = e.getPlayer();
		int index = plugin.findGame(player);
		if (!(index == -1)) {
			// Any player inside a game cannot drop items, so kit items stay in the inventory.
			e.setCancelled(true);
		}
	}

	@EventHandler
	public void signChange(SignChangeEvent e) {
		Player player = e.getPlayer();
		if (e.getLine(0).equalsIgnoreCase("[krazykoth]")) {
			if (e.getLine(1).equalsIgnoreCase("join") || e.getLine(1).equalsIgnoreCase("leave")
					|| e.getLine(1).equalsIgnoreCase("start")) {
				String gameName = e.getLine(2);
				if (!(plugin.findGame(gameName) == -1)) {
					player.sendMessage(ChatColor.GOLD + "[KrazyKoth]" + ChatColor.GREEN + " Sign created!");
					e.setLine(0, ChatColor.DARK_BLUE + "[KrazyKoth]");
				} else {
					player.sendMessage(ChatColor.GOLD + "[KrazyKoth]" + ChatColor.RED + " Error! Cannot find game "
							+ gameName + "!");
					e.setCancelled(true);
				}
			} else {
				player.sendMessage(
						ChatColor.GOLD + "[KrazyKoth]" + ChatColor.RED + " Error! The second line must be 'join' 'leave' or 'start'!");
				e.setCancelled(true);
			}
		}
	}

	@EventHandler
	public void onPlayerUse(PlayerInteractEvent e) {
		Player player = e.getPlayer();
		ItemStack itemUsed = null;
		if (!(e.getItem() == null))
			itemUsed = e.getItem();
		Material clickedType = null;
		if (e.getClickedBlock() != null)
			clickedType = e.getClickedBlock().getType();
		// An air item or an item without a display name cannot be the kit menu book, so these
		// checks come before the name comparison.
		if (itemUsed != null && !itemUsed.getType().equals(Material.AIR)) {
			ItemMeta meta = itemUsed.getItemMeta();
			if (!(meta.getDisplayName() == null)) {
				// This exact gold name is the one KothPlayer.setKit puts on the book in hotbar
				// slot 8.
				if (itemUsed.getItemMeta().getDisplayName().equals(ChatColor.GOLD + "Kit Menu")) {
					player.openInventory(kitGui);
				}
			}
		}
		if (clickedType != null) {
			if (clickedType.equals(Material.SIGN)
					|| clickedType.equals(Material.WALL_SIGN) || clickedType.equals(Material.SIGN_POST)) {
				Sign sign = (Sign) e.getClickedBlock().getState();
				// Only the coloured tag written by signChange matches here, so a sign showing the
				// plain typed tag does nothing.
				if (sign.getLine(0).equals(ChatColor.DARK_BLUE + "[KrazyKoth]")) {
					if (sign.getLine(1).equalsIgnoreCase("join")) {
						int index = plugin.findGame(sign.getLine(2));
						if (!(index == -1)) {
							plugin.games.get(index).joinPlayer(player);
						}
					} else if (sign.getLine(1).equalsIgnoreCase("leave")) {
						plugin.leaveAllGames(player);
					} else if (sign.getLine(1).equalsIgnoreCase("start")) {
						int index = plugin.findGame(sign.getLine(2));
						if (!(index == -1)) {
							plugin.games.get(index).startCountdown(plugin);
						}
					}
				}
			}
		}
	}

	@EventHandler
	public void onInventoryClick(InventoryClickEvent e) {
		// The cast assumes only players click inventories.
		Player player = (Player) e.getWhoClicked();
		// A click outside the window has no current item; it chooses no kit, like an empty slot.
		ItemStack clicked = e.getCurrentItem() == null ? new ItemStack(Material.AIR) : e.getCurrentItem();
		Inventory inv = e.getInventory();

		int index = inGame(player);

		if (!(index == -1)) {
			KothPlayer kothPlayer = plugin.games.get(index).getPlayer(player.getName());
			// Only attackers may pick kits. For the king, clicks are blocked only on armor slots,
			// so his blue armor cannot be taken off.
			if (!kothPlayer.king()) {
				// Cancelling keeps the kit icon from being taken out of the shared selector.
				if (inv.getName().equals(kitGui.getName())) {
					e.setCancelled(true);
					// For example, clicking the stone axe in slot 5 calls kit("brute"), which
					// rebuilds the inventory. A click on an empty slot matches no branch but still
					// closes the window.
					if (clicked.getType() == Material.FEATHER) {
						kothPlayer.kit("rusher");
					} else if (clicked.getType() == Material.STONE_SWORD) {
						kothPlayer.kit("knight");
					} else if (clicked.getType() == Material.STONE_AXE) {
						kothPlayer.kit("brute");
					} else if (clicked.getType() == Material.BOW) {
						kothPlayer.kit("archer");
					}
					player.closeInventory();
				}
			} else if (e.getSlotType().equals(InventoryType.SlotType.ARMOR))// stop people from removing king armor
			{
				e.setCancelled(true);
			}
		}
	}

	@EventHandler
	public void onRespawn(PlayerRespawnEvent e) {
		Player player = e.getPlayer();
		int index = inGame(player);
		if (!(index == -1)) {
			if (plugin.games.get(index).isKing(player)) {
				// The refreshKit below gives the king set while he is king, and his own kit after.
				e.setRespawnLocation(plugin.games.get(index).kingSpot());
			} else {
				e.setRespawnLocation(plugin.games.get(index).attackerLobby());
			}
			// The kit is reapplied after every respawn for a game player. This restores items and
			// max health for the role held at that moment.
			plugin.games.get(index).getPlayer(player.getName()).refreshKit();
		}
	}

	@EventHandler
	public void onMove(PlayerMoveEvent e) {
		Location to = e.getTo();
		Location from = e.getFrom();


		// Only x, y and z are compared. Turning the head changes just yaw and pitch, so the king
		// can look around without being teleported.
		if (to.getX() != from.getX() || to.getY() != from.getY() || to.getZ() != from.getZ()) {
			Player player = e.getPlayer();
			int index = inGame(player);
			if (!(index == -1)) {
				KothGame game = plugin.games.get(index);
				if (game.isKing(player)) // keep the king on the king spot, only letting him look around
				{
					// The king spot takes his current yaw and pitch before the teleport, so he is
					// put back in place without his view snapping.
					game.kingSpotYP(player.getLocation().getYaw(), player.getLocation().getPitch());
					player.teleport(game.kingSpot());
				}
			}
		}
	}

	@EventHandler
	public void playerDeath(PlayerDeathEvent e) {
		Player player = e.getEntity();

		int index = inGame(player);
		// Deaths outside a running game are left to normal server handling.
		if ((index != -1) && plugin.games.get(index).running()) {
			plugin.games.get(index).playerDeath(player);
			// Keeping the inventory stops kit items from dropping. The king check below runs after
			// game.playerDeath, so it sees whatever state that call left.
			e.setKeepInventory(true);
			if (plugin.games.get(index).isKing(player)) {
				Firework firework = (Firework) player.getWorld().spawnEntity(player.getLocation(),
						EntityType.FIREWORK);
				FireworkMeta fireworkMeta = firework.getFireworkMeta();
				fireworkMeta.addEffect(
						FireworkEffect.builder().withColor(Color.BLUE).with(FireworkEffect.Type.BALL_LARGE).build());
				// Power 0 gives the shortest flight, so the burst shows near the death spot. It is
				// blue for the king and red for an attacker.
				fireworkMeta.setPower(0);
				firework.setFireworkMeta(fireworkMeta);
			} else {
				Firework firework = (Firework) player.getWorld().spawnEntity(player.getLocation(),
						EntityType.FIREWORK);
				FireworkMeta fireworkMeta = firework.getFireworkMeta();
				fireworkMeta
						.addEffect(FireworkEffect.builder().withColor(Color.RED).with(FireworkEffect.Type.BALL).build());
				fireworkMeta.setPower(0);
				firework.setFireworkMeta(fireworkMeta);
			}
			if (!(player.getKiller() == null)) {
				// A death with no player killer, such as a fall or lava, credits nobody.
				plugin.games.get(index).creditKiller(player.getKiller());
			}
		}
	}

	@EventHandler
	public void entityDeath(EntityDeathEvent e) {
		// Only a zombie with this exact custom name gives kill credit, and only to a player killer
		// who is in a game.
		if (e.getEntity() instanceof Zombie) {
			Zombie zombie = (Zombie) e.getEntity();
			Player killer = zombie.getKiller();
			if ("King Fred".equals(zombie.getCustomName())) {
				if (!(killer == null)) {
					int index = inGame(killer);
					if (!(index == -1)) {
						KothGame game = plugin.games.get(index);
						game.creditKiller(killer);
					}
				}
			}
		}
	}

	/**
	 * Changes the passed location in place and returns that same object, with yaw and pitch set to
	 * 0.
	 */
	public Location removeView(Location loc) {
		loc.setYaw(0);
		loc.setPitch(0);
		return loc;
	}

	/**
	 * Returns the first game, in list order, that contains the player, or -1 if none does.
	 */
	public int inGame(Player p) {
		for (int i = 0; i < plugin.currentGames().size(); i++) {
			if (plugin.currentGames().get(i).hasPlayer(p)) {
				return i;
			}
		}
		return -1;
	}

	@EventHandler
	public void playerLogin(PlayerLoginEvent e) {
		Player player = e.getPlayer();
		// A player still listed in a game when logging in is removed from all games, so no one
		// rejoins mid-match.
		if (!(inGame(player) == -1)) {
			plugin.leaveAllGames(player);
		}
	}

}
