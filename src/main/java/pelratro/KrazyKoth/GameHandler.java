/*
 * Drives one KothGame as a repeating scheduled task. Each run first counts down a ten-second
 * start, broadcasting the seconds left, then starts the game once and advances it tick by tick.
 * While playing, it credits the king a second every 20 ticks, tops up the king's arrows and golden
 * apples, and periodically refills attackers' arrows. Once ticksPassed reaches gameTime, a tick
 * count, it ends the game and cancels itself.
 */
package pelratro.KrazyKoth;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class GameHandler extends BukkitRunnable 
{
	private final JavaPlugin plugin;
	
	private double gameTime;//game length in ticks
	private int startTime;//time until game starts in seconds
	private int ticksPassed;//global timer
	
	private int gapple;//time till next gapple
	private int arrow;//time till next arrow
	private int atkrArrow;//time till attacker arrow regen
	
	private KothGame game;
	
	public GameHandler(JavaPlugin plugin, double gameTime, KothGame g)
	{
		this.plugin = plugin;
		this.game = g;
		this.gapple = 0;
		this.arrow = 0;
		this.atkrArrow = 0;
		this.startTime = 10;
		
		if(gameTime < 1)
			throw new IllegalArgumentException("gameTime must be greater than 1");
		
		this.gameTime = gameTime;
	}

	public void run()
	{
		if(startTime > 0)//if game is waiting to start
		{
			this.ticksPassed += 1;
			
			// ticksPassed starts at 0, so the first announcement (10 seconds) comes from the
			// ticksPassed == 1 branch, and later ones come every 20 ticks.
			if(ticksPassed%20 == 0)
			{
				startTime -= 1;
				this.game.broadcastToPlayers(ChatColor.GOLD + "[KrazyKoth]" + ChatColor.GRAY + " Game starts in " + ChatColor.RED + startTime + ChatColor.GRAY + " seconds!");
				
			}
			else if(ticksPassed == 1)
			{
				this.game.broadcastToPlayers(ChatColor.GOLD + "[KrazyKoth]" + ChatColor.GRAY + " Game starts in " + ChatColor.RED + startTime + ChatColor.GRAY + " seconds!");
			}
		}
		else//game starts, waiting to end
		{
			if(game.running() == false)
			{
				// Resetting to 0 drops the countdown ticks, so play lasts the full gameTime.
				this.ticksPassed = 0;
				game.start();
			}
			if(ticksPassed < this.gameTime)
			{
				ticksPassed += 1;
				game.tickPass();
				
				if(ticksPassed%20 == 0)
				{
					if(game.getKing() != null)
						game.getKing().addKingSecond();//update kingtime
				}
				if(game.getKing() != null)
				{
					PlayerInventory inv = game.getKing().player().getInventory();
					
					//king inventory modifications
					if(!inv.contains(Material.ARROW, 5))
						arrow++;
					else
						arrow = 0;
					// Counts runs while the king holds fewer than 5 arrows; 30 such runs in a row
					// give one arrow.
					if(arrow >= 30)
					{
						arrow = 0;
						inv.addItem(new ItemStack(Material.ARROW));
					}
					if(!inv.contains(Material.GOLDEN_APPLE))
						gapple++;
					else
						gapple = 0;
					if(gapple >= 200)
					{
						gapple = 0;
						inv.addItem(new ItemStack(Material.GOLDEN_APPLE));
					}
				}
				
				// Fires on every 61st run: the counter climbs from 0 to 60, and the run that sees
				// 60 refills arrows and resets it.
				if(atkrArrow >= 60)//attacker inventory modifications
				{
					game.regenAttackerArrows();
					atkrArrow = 0;
				}
				else
					atkrArrow++;
			}
			else
			{
				game.endGame();
				cancel();
			}
		}
		
	}
}
