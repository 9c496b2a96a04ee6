/*
 * Holds one player's state in a match: the chosen kit, the king flag, and the kills, deaths and
 * seconds as king that make up the score. setKit turns the kit and king flag into item arrays, and
 * sets max health and potion effects directly on the player. refreshKit then puts those arrays
 * into the live inventory. kit(name) changes the choice and reapplies it at once. The score is
 * recomputed from the counters whenever it changes or is shown.
 */
package pelratro.KrazyKoth;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.potion.Potion;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.potion.PotionType;

public class KothPlayer {
    private Player player; // The player object
    private String name; // The name of the player
    private String kit; // The kit the player selected
    private boolean king; // If the player is the king
    private int kills; // How many kills the player got
    private int deaths; // How many deaths the player had
    private int score; // The player's 'score'
    private int timeAsKing; // How many seconds they were the king

    /**
     * Filled by setKit: 9 hotbar slots, and 4 armor slots in the order boots, leggings,
     * chestplate, helmet.
     */
    private ItemStack[] kitItems;
    private ItemStack[] armorItems;

    public KothPlayer(Player player) {
        this.player = player;
        name = player.getName();

        setEmpty();
    }

    // Just some method for setting values
    public void setEmpty() {
        // Every new player starts as a non-king rusher until they pick another kit.
        kit = "rusher";
        king = false;
    }

    // Get and set functions
    public boolean king() {
        return king;
    }

    public void king(boolean value) {
        king = value;
    }

    /**
     * Compares against the name stored at construction, not the player's current name.
     */
    public boolean is(Player player) {
        if (name.equals(player.getName()))
            return true;
        else
            return false;
    }

    public boolean is(String player) {
        if (name.equals(player))
            return true;
        else
            return false;
    }

    // Increments the respective value
    public void addKill() {
        // Each kill adds 5 points, and the score is refreshed at once.
        kills++;
        calcScore();
    }

    public void addKingSecond() {
        timeAsKing++;
        calcScore();
    }

    public void addDeath() {
        deaths++;
    }

    // Find the score
    public int calcScore() {
        // For example, 3 kills, 12 seconds as king and currently king gives 3*5 + 12 + 10 = 37.
        // Deaths do not lower the score.
        score = 0;
        score = kills * 5 + timeAsKing;
        if (king)
            score = score + 10;

        return score;
    }

    /**
     * The whole-second counter is returned widened to a double.
     */
    public double kingTime() {
        return timeAsKing;
    }

    // Build and return the stats string
    public String display(boolean linear) {
        // Recomputed first, so the score shown matches the current counters and king flag.
        calcScore();
        String output = "";
        if (linear)
            output = ChatColor.GRAY + name + ": " + score + " pts. K/D " + kills + "/" + deaths + ". " + timeAsKing
                    + " seconds as king.";
        else {
            output = "-[Stats: " + name + "]-\n";
            output = output + ChatColor.GRAY + "Score: " + score + "\n";
            output = output + "K/D: " + kills + "/" + deaths + "\n";
            output = output + "You have " + timeAsKing + " seconds as king.\n";
            if (!king)
                output = output + "You are currently not the king\n";
            else
                output = output + "You are the current king!\n";
        }

        return output;
    }

    public Player player() {
        return player;
    }

    /**
     * Reads the live player's name, whereas is() uses the stored copy.
     */
    public String name() {
        return player().getName();
    }

    public String kit() {
        return kit;
    }

    public void refreshKit() {
        if (!(player() == null) && !(player().getInventory() == null)) {
            player().getInventory().clear();
        }

        // setKit always makes new arrays, so the clear and set below replace the whole inventory
        // and armor with the current kit.
        setKit();
        if (!(kitItems == null || armorItems == null)) {
            player().getInventory().clear();
            player().getInventory().setContents(kitItems);
            player().getInventory().setArmorContents(armorItems);
        } else {
            setKit();
        }
    }

    public void kit(String kitName) {
        kit = kitName;
        player().removePotionEffect(PotionEffectType.SLOW); // the brute's slowness goes with his kit
        refreshKit();
    }

    public void setKit() {
        kitItems = new ItemStack[9];
        armorItems = new ItemStack[4];

        ItemStack helmet = (new ItemStack(Material.LEATHER_HELMET)); // new helmet!
        LeatherArmorMeta armorMeta = (LeatherArmorMeta) helmet.getItemMeta(); // leather meta, so the armor can be
                                                                              // colored

        if (king || kit.equalsIgnoreCase("king")) {

            armorMeta.setColor(Color.BLUE);// sets the color of the armor to blue

            // adds the armor pieces to armorItems
            armorItems[3] = new ItemStack(Material.LEATHER_HELMET, 1);
            armorItems[3].setItemMeta(armorMeta);

            armorItems[2] = new ItemStack(Material.LEATHER_CHESTPLATE, 1);
            armorItems[2].setItemMeta(armorMeta);

            armorItems[1] = new ItemStack(Material.LEATHER_LEGGINGS, 1);
            armorItems[1].setItemMeta(armorMeta);

            armorItems[0] = new ItemStack(Material.LEATHER_BOOTS, 1);
            armorItems[0].setItemMeta(armorMeta);

            kitItems[0] = new ItemStack(Material.IRON_SWORD);
            kitItems[1] = new ItemStack(Material.BOW);
            kitItems[2] = new ItemStack(Material.GOLDEN_APPLE);
            kitItems[8] = new ItemStack(Material.BREAD, 10);

            // 20.0 health is 10 hearts.
            player().setMaxHealth(20.0);

        } else {
            if (kit.equalsIgnoreCase("rusher")) {
                kitItems[0] = new ItemStack(Material.WOOD_SWORD, 1);
                kitItems[1] = new ItemStack(Material.APPLE, 3);
                // A stack of 3 speed potions. The custom effect below adds to each one.
                kitItems[2] = new Potion(PotionType.SPEED).toItemStack(3);
                PotionMeta potionMeta = (PotionMeta) kitItems[2].getItemMeta();
                // 600 ticks is 30 seconds at 20 ticks per second. Amplifier 1 means level II,
                // matching the selector's "Speed II".
                potionMeta.addCustomEffect(new PotionEffect(PotionEffectType.SPEED, 600, 1, false), false);
                kitItems[2].setItemMeta(potionMeta);

                // 6.0 health is the 3 hearts shown in the selector lore.
                player().setMaxHealth(6.0);
            }

            else if (kit.equalsIgnoreCase("knight")) {
                kitItems[0] = new ItemStack(Material.STONE_SWORD);
                kitItems[1] = new ItemStack(Material.APPLE, 3);

                player().setMaxHealth(8.0);
            } else if (kit.equalsIgnoreCase("brute")) {
                kitItems[0] = new ItemStack(Material.STONE_AXE);
                kitItems[1] = new ItemStack(Material.APPLE, 3);

                // Only the chestplate slot is set; the other armor slots stay empty.
                armorItems[2] = new ItemStack(Material.CHAINMAIL_CHESTPLATE); // add chestplate

                // 1,000,000 ticks is about 13.9 hours, which lasts for practical purposes until
                // kit() removes it. Amplifier 1 means Slowness II.
                player().addPotionEffect(
                        new PotionEffect(PotionEffectType.SLOW, 1000000, 1, true), true); // reduces agility
                // 16.0 health is 8 hearts.
                player().setMaxHealth(16.0);
            } else if (kit.equalsIgnoreCase("archer")) {
                kitItems[0] = new ItemStack(Material.WOOD_SWORD);
                kitItems[1] = new ItemStack(Material.BOW);
                kitItems[2] = new ItemStack(Material.APPLE, 5);

                player().setMaxHealth(6.0);
            }

            // Every attacker kit ends with this book in the last hotbar slot. A kit name that
            // matches no branch gets only the book and leaves max health unchanged.
            ItemStack menuItem = new ItemStack(Material.BOOK); // a book (item) can be referred to by players to see
                                                               // a menu
            ItemMeta menuMeta = menuItem.getItemMeta();

            // This gold name must equal the string onPlayerUse compares against, or the book will
            // not open the selector.
            menuMeta.setDisplayName(ChatColor.GOLD + "Kit Menu");

            menuItem.setItemMeta(menuMeta);
            kitItems[8] = menuItem; // add the item to the inventory slot 8, or the last inventory slot
        }
    }
}
