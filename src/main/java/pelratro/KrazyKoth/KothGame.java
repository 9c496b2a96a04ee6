package pelratro.KrazyKoth;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Zombie;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitTask;

/**
 * One named arena. Setup values persist in plugins/KrazyKoth/<name>.yml through save and load.
 * Players, the running flag and the handler task exist only in memory.
 */
public class KothGame 
{

	private String name;//name
	private ArrayList<KothPlayer> players;//players participating
	private Location kingSpot;//spawn point that all attackers must make it to
	private ArrayList<Location> attackerSpawns;//spawn points at start
	private Location enemyLobby;//where to put players after game begins
	private Location mainLobby;
	private Location exit;
	private double secondsLeft;//game time left
	private double gameTime;//game length
	
	private int ticksPassed;
	
	private boolean running;//if the game is in progress
	private int maxPlayers;
	private int minPlayers;
	
	private File dataFile;//the actual data file
	
	private BukkitTask handler;//ongoing runnable
	private final main plugin;
	
	//-----------------------------------------------------[CONSTRUCTOR]---------------------------------------------------------------
	public KothGame()
	{
		// The file is default.yml and plugin stays null.
		this.name = "default";
		this.players = new ArrayList<KothPlayer>();
		this.attackerSpawns = new ArrayList<Location>();
		this.kingSpot = null;
		this.enemyLobby = null;//main lobby is where players originally spawn, then attacker are sent here
		this.mainLobby = null;
		this.secondsLeft = -1;
		this.running = false;//current game isn't running
		
		//INITIALIZE DATA FILE
		dataFile = new File("plugins" + File.separator + "KrazyKoth" + File.separator + name + ".yml");
		this.plugin = null;
		
		if(!dataFile.exists())
		{
			try 
			{
				dataFile.createNewFile();
			} 
			catch (IOException e) 
			{
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * set runs first because the file path uses the name it stores. File creation errors are only
	 * printed.
	 */
	public KothGame(String name, double gameTime, int maxPlayers)
	{
		set(name, gameTime, maxPlayers);
		
		//INITIALIZE DATA FILE
		this.plugin = null;
		dataFile = new File("plugins" + File.separator + "KrazyKoth" + File.separator + this.name + ".yml");
		
		if(!dataFile.exists())
		{
			try 
			{
				dataFile.createNewFile();
			} 
			catch (IOException e) 
			{
				e.printStackTrace();
			}
		}
		
		this.players = new ArrayList<KothPlayer>();
		this.attackerSpawns = new ArrayList<Location>();
	}
	
	/**
	 * Used for an existing arena file.
	 * players is rebuilt after load, so a loaded arena starts empty.
	 */
	public KothGame(File file, main p)
	{
		this.plugin = p;
		this.dataFile = file;
		
		if(file.exists())
		{
			load();
		}
		else
			Bukkit.getLogger().info("[KrazyKoth] Tried to create a KothGame with a non existant file!");
		
		this.players = new ArrayList<KothPlayer>();
		this.handler = null;
	}
	
	public void syncTime()
	{
		// The division is done on ints before widening, so 59 ticks leave gameTime - 2.
		this.secondsLeft = this.gameTime - ticksPassed/20;//syncs ticks to the time left
	}
	public void tickPass()//adds a tick
	{
		ticksPassed += 1;
		syncTime();
	}
	public void removeSecond()
	{
		ticksPassed -= 20;
		syncTime();
	}
	
	//----------------------------------------------------[FILE I/O METHODS]-----------------------------------------------------------------
	
	public void addAttackerSpawn(Location loc)
	{
		// The view is zeroed first, so spawns that differ only in yaw or pitch count as
		// duplicates. The passed Location itself is changed. Nothing is added while the list is
		// null.
		loc = removeView(loc);
		if(this.attackerSpawns != null)
			if(!this.attackerSpawns.contains(loc))
				this.attackerSpawns.add(loc);
	}
	
	/**
	 * kingSpot must already be set.
	 */
	public void kingSpotYP(float yaw, float pitch)
	{
		this.kingSpot.setYaw(yaw);
		this.kingSpot.setPitch(pitch);
	}
	
	/**
	 * Clears every king flag, then crowns the participant matching p. That participant gets an
	 * empty inventory and a fresh kit. All their effects are replaced by 10 ticks of Resistance V
	 * and Instant Health IV. A power 6 explosion at kingSpot neither burns nor breaks blocks. A
	 * null p, or one not taking part, only removes the crown.
	 */
	public void king(Player p)
	{
		if(p != null)
		{
			for(KothPlayer player : this.players)
			{
				if(player.king() == true)//removes king data from prev king
					player.king(false);
				
				if(player.is(p))//gives king to new king
				{
					player.king(true);
					player.player().getInventory().clear();
					player.refreshKit();
					for(PotionEffect effect : p.getActivePotionEffects())
						p.removePotionEffect(effect.getType());
					player.player().addPotionEffect(new PotionEffect(PotionEffectType.DAMAGE_RESISTANCE, 10, 4));
					player.player().addPotionEffect(new PotionEffect(PotionEffectType.HEAL, 3, 3));
					kingSpot.getWorld().createExplosion(kingSpot.getX(), kingSpot.getY(), kingSpot.getZ(), 6, false, false);
				}
			}
		}
		else
		{
			for(KothPlayer player : this.players)
				if(player.king() == true)//removes king data from prev king
					player.king(false);
		}
	}
	
	public void maxPlayers(int num)
	{
		if(num >= 1)
			this.maxPlayers = num;
	}
	/**
	 * Values below 1 are ignored. Returning false lets load fall back to a default.
	 */
	public boolean minPlayers(int num)
	{
		if(num >= 1)
		{
			this.minPlayers = num;
			return true;
		}
		return false;
	}
	
	public void name(String name)
	{
		this.name = name;
	}
	
	/**
	 * Measured in seconds; startCountdown turns it into ticks. Values below 1 are ignored.
	 */
	public void gameTime(double time)
	{
		if(time >= 1)
			this.gameTime = time;
	}
	
	/**
	 * The stored spot is rounded to whole blocks, while yaw and pitch are kept.
	 */
	public void kingSpot(Player player)
	{
		this.kingSpot = roundLoc(player.getLocation());
	}

	public void mainLobby(Player player)
	{
		this.mainLobby = roundLoc(player.getLocation());
	}
	
	public void enemyLobby(Player player)
	{
		this.enemyLobby = roundLoc(player.getLocation());
	}
	
	public void exit(Player player)
	{
		this.exit = roundLoc(player.getLocation());
	}
	
	/**
	 * set clears every location and the running flag first, so only locations present in the file
	 * survive. Only x, y and z are read, so loaded locations face yaw 0 and pitch 0. The attacker
	 * spawns are read as saved, and are an empty list when the file has none.
	 */
	public boolean load()
	{
		FileConfiguration file = YamlConfiguration.loadConfiguration(dataFile);
		
		String name = file.getString("name");
		int maxPlayers = file.getInt("maxPlayers");
		double gameTime = file.getDouble("gameTime");
		
		set(name, gameTime, maxPlayers);
		
		// A missing minPlayers reads as 0, so it falls back to 2 like any value below 1.
		if(!minPlayers(file.getInt("minPlayers")))//sets min players
		{
			minPlayers(2);
			Bukkit.getLogger().warning("[KrazyKoth] " + this.name + " has an invalid value for minPlayers! Defaulting to 2.");
		}
		
		if(!(this.name + ".yml").equalsIgnoreCase(dataFile.getName()))
		{
			File renamed = new File("plugins" + File.separator + "KrazyKoth" + File.separator + this.name + ".yml");
			dataFile.renameTo(renamed);
			dataFile = renamed;
		}
		
		if(file.contains("kingSpot"))
		{
			double x = file.getDouble("kingSpot.x");
			double y = file.getDouble("kingSpot.y");
			double z = file.getDouble("kingSpot.z");
			World world = Bukkit.getServer().getWorld(file.getString("kingSpot.world"));
			this.kingSpot = new Location(world, x, y, z);
		}
		
		if(file.contains("mainLobby"))
		{
			double x = file.getDouble("mainLobby.x");
			double y = file.getDouble("mainLobby.y");
			double z = file.getDouble("mainLobby.z");
			World world = Bukkit.getServer().getWorld(file.getString("mainLobby.world"));
			this.mainLobby = new Location(world, x, y, z);
		}
		
		if(file.contains("enemyLobby"))
		{
			double x = file.getDouble("enemyLobby.x");
			double y = file.getDouble("enemyLobby.y");
			double z = file.getDouble("enemyLobby.z");
			World world = Bukkit.getServer().getWorld(file.getString("enemyLobby.world"));
			this.enemyLobby = new Location(world, x, y, z);
		}
		
		if(file.contains("exit"))
		{
			double x = file.getDouble("exit.x");
			double y = file.getDouble("exit.y");
			double z = file.getDouble("exit.z");
			World world = Bukkit.getServer().getWorld(file.getString("exit.world"));
			this.exit = new Location(world, x, y, z);
		}
		
		this.attackerSpawns = new ArrayList<Location>();
		if(file.contains("attackerSpawns"))
			for(Object spawn : file.getList("attackerSpawns"))
				this.attackerSpawns.add((Location) spawn);
		
		return true;
	}
	
	/**
	 * Also resets every location and the running state, so set locations only after calling this.
	 */
	public void set(String name, double gameTime, int maxPlayers)
	{
		this.name = name;
		this.gameTime = gameTime;
		this.maxPlayers = maxPlayers;
		this.kingSpot = null;
		this.enemyLobby = null;
		this.mainLobby = null;
		this.secondsLeft = -1;
		this.running = false;
	}

	/**
	 * Always returns true. During a game the joiner goes to the enemy lobby with a fresh kit;
	 * otherwise they go to the main lobby.
	 */
	public boolean joinPlayer(Player player)//returns true if it is able to join
	{
		if(this.players == null)
			players = new ArrayList<KothPlayer>();
		
		this.players.add(new KothPlayer(player));//adds player
		
		if(this.running == true)//sends to enemyLobby or mainLobby depending if game started or not
		{
			player.teleport(this.enemyLobby);
			for(KothPlayer p : players)
				if(p.is(player))
					p.refreshKit();
		}
		else
			player.teleport(this.mainLobby);//teleports
		
		return true;
	}
	
	/**
	 * The player is sent to exit even when they are not in this game.
	 */
	public void leavePlayer(Player player)//best method to quit, player shouldn't be null, should send them to exit
	{
		if(this.players == null)
			this.players = new ArrayList<KothPlayer>();
		
		removePlayer(player);
		
		player.teleport(this.exit);
	}
	
	/**
	 * A null list counts as removed. If one player has several entries, only the last match is
	 * removed.
	 */
	public boolean removePlayer(Player player)
	{
		if(players == null)//removes player
			return true;
		else
		{
			KothPlayer p = null;
			for(KothPlayer pl : this.players)
			{
				if(pl.is(player))
				{
					p = pl;
				}
			}
			if(p != null)
			{
				this.players.remove(p);
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Called by GameHandler when the countdown ends, and kingSpot must be set. Every participant
	 * is sent to the enemy lobby with a fresh kit. An AI-less zombie with 10000 ticks of fire
	 * resistance is placed on the king spot. Always returns true.
	 */
	public boolean start()// true if was able to start, false if not
	{
		for(KothPlayer p : players)
		{
			p.player().teleport(this.enemyLobby);//teleports to lobby
			p.refreshKit();
		}
		
		World world = this.kingSpot.getWorld();

		this.secondsLeft = this.gameTime;
		this.running = true;

		Zombie z = (Zombie) world.spawnEntity(this.kingSpot, EntityType.ZOMBIE);
		z.setCustomName("King Fred");
		z.setAI(false);
		z.addPotionEffect(new PotionEffect(PotionEffectType.FIRE_RESISTANCE, 10000, 0));
		z.getEquipment().setHelmet(new ItemStack(Material.LEATHER_HELMET));
		
		broadcastToPlayers(ChatColor.GOLD + "[KrazyKoth]" + ChatColor.GREEN + " GAME ON! First player to kill the zombie gets to be king!");
		return true;
	}

	/**
	 * handler must be non-null. The task is cancelled before endGame so that run is not called
	 * again.
	 */
	public void stop()
	{
		this.handler.cancel();
		endGame();
	}
	
	/**
	 * Needs at least minPlayers participants, a ready arena and no existing task. GameHandler
	 * counts ticks, so a gameTime of 300 seconds becomes 6000.
	 */
	public boolean startCountdown(JavaPlugin plugin)//true if countdown starts
	{
		// With minPlayers 4 and 1 participant, the message asks for 3 more.
		if(this.players.size() >= this.minPlayers)
		{
			if((this.readyToGo() && this.handler == null))
			{
				handler = new GameHandler(plugin, this.gameTime*20, this).runTaskTimer(plugin, 0L, 0L);
				return true;
			}
			this.broadcastToPlayers(ChatColor.RED + "[KrazyKoth] Error! Something prevented the game from starting! Do /koth <gamename> to see info about the game.");
		}
		else
			this.broadcastToPlayers(ChatColor.GOLD + "[KrazyKoth]" + ChatColor.RED + " You need at least " + (this.minPlayers-this.players.size()) + " more players to start this game!");
		return false;
	}
	
	/**
	 * The ranking and stats go out while players still exist. Then effects, max health and
	 * inventories are reset and everyone is sent to exit. Clearing handler lets startCountdown
	 * schedule again, and players is left an empty list.
	 */
	public void endGame()//situation after the game goes through
	{
		//broadcasts game is over
		broadcastToPlayers(ChatColor.GOLD + "--------------[GAME OVER: " + this.name + "]--------------");
		
		ArrayList<KothPlayer> topThree = getTopThree();
		broadcastToPlayers(ChatColor.GRAY + "Congratulations to the top players!");
		for(KothPlayer p : topThree)//broadcasts the 3 top persons
			broadcastToPlayers(p.display(true));
		
		for(KothPlayer p : players)
		{
			for(PotionEffect effect : p.player().getActivePotionEffects())
				p.player().removePotionEffect(effect.getType());
			p.player().resetMaxHealth();
			p.player().getInventory().clear();
			
			p.player().sendMessage(ChatColor.GRAY + "Your stats:");
			p.player().sendMessage(p.display(false));//broadcasts player data to user
			
			p.player().teleport(this.exit);
		}
		
		running = false;
		secondsLeft = 0;
		ticksPassed = 0;
		
		if(this.getKing() != null)
			this.getKing().king(false);
		
		this.handler = null;
		this.players = new ArrayList<KothPlayer>();
	}
	
	/**
	 * Kills count only while running. A killer who is not king takes the crown, keeps their own
	 * view direction and is moved onto kingSpot.
	 */
	public void creditKiller(Player player)
	{
		if(this.running == true)
		{
			for(KothPlayer p : players)
			{
				if(p.is(player))
				{
					p.addKill();
					
					if(p.king() == false)//king code
					{
						if(this.getKing() != null)
							this.getKing().king(false);
						this.king(p.player());
						this.kingSpotYP(player.getLocation().getYaw(), player.getLocation().getPitch());
						player.teleport(this.kingSpot);
						p.refreshKit();
					}
				}
			}
		}
	}
	public void playerDeath(Player player)
	{
		if(this.running == true)
		{
			for(KothPlayer p : players)
			{
				if(p.is(player))
				{
					p.addDeath();
				}
			}
		}
	}
	
	
	
	
	
	public void test()
	{
		Bukkit.getLogger().info("TEST!");
	}
	
	//--------------------------------[GET & IS BOOLEAN DATA METHODS]----------------------------------------
	public Location attackerLobby()//location that attackers are transported to after the game begins
	{
		return this.enemyLobby;
	}
	
	public Location kingSpot()
	{
		return this.kingSpot;
	}
	
	public int noOfAttackerSpawns()
	{
		return this.attackerSpawns.size();
	}
	
	/**
	 * Returns the first participant whose king flag is set, or null.
	 */
	public KothPlayer getKing()
	{
		for(KothPlayer player : this.players)
			if(this.isKing(player.player()))
				return player;
		
		return null;
	}
	
	public KothPlayer getPlayer(String name)
	{
		for(KothPlayer player : this.players)
			if(player.is(name))
				return player;
		return null;
	}
	
	public boolean hasPlayer(Player player)
	{
		if(this.players != null)
		{
			for(KothPlayer p : players)
				if (p.is(player))
					return true;
		}
		return false;
	}
	
	public boolean running()
	{
		return this.running;
	}
	
	/**
	 * Returns the flag of the first entry for p, and false for anyone not taking part.
	 */
	public boolean isKing(Player p)
	{
		for(KothPlayer player : this.players)
			if(player.is(p))
				return player.king();

		return false;
	}
	
	//----------------------------------------------[GENERAL DATA METHODS]---------------------------------------------------
	public boolean save()//saves all data into the config file
	{
		// Each location is written as x, y, z and world name, without yaw or pitch. A null
		// location leaves its old keys in the file. A failed write is printed and gives false.
		FileConfiguration file = YamlConfiguration.loadConfiguration(dataFile);
		
		file.set("name", this.name);
		file.set("gameTime", this.gameTime);
		file.set("maxPlayers", this.maxPlayers);
		file.set("minPlayers", this.minPlayers);
		file.set("attackerSpawns", this.attackerSpawns);
		
		if(kingSpot != null)
		{
			file.set("kingSpot.x", this.kingSpot.getX());
			file.set("kingSpot.y", this.kingSpot.getY());
			file.set("kingSpot.z", this.kingSpot.getZ());
			file.set("kingSpot.world", this.kingSpot.getWorld().getName());
		}
		
		if(mainLobby != null)
		{
			file.set("mainLobby.x", this.mainLobby.getX());
			file.set("mainLobby.y", this.mainLobby.getY());
			file.set("mainLobby.z", this.mainLobby.getZ());
			file.set("mainLobby.world", this.mainLobby.getWorld().getName());
		}
		
		if(enemyLobby != null)
		{
			file.set("enemyLobby.x", this.enemyLobby.getX());
			file.set("enemyLobby.y", this.enemyLobby.getY());
			file.set("enemyLobby.z", this.enemyLobby.getZ());
			file.set("enemyLobby.world", this.enemyLobby.getWorld().getName());
		}
		
		if(exit != null)
		{
			file.set("exit.x", this.exit.getX());
			file.set("exit.y", this.exit.getY());
			file.set("exit.z", this.exit.getZ());
			file.set("exit.world", this.exit.getWorld().getName());
		}

		try 
		{
			file.save(dataFile);
		}
		catch (IOException e) 
		{
			e.printStackTrace();
			return false;
		}
		
		return true;
	}
	
	public String name()
	{
		return this.name;
	}
	
	/**
	 * These are the checks startCountdown relies on: a length of at least 1, at least one player,
	 * a king spot, an enemy lobby and no game in progress.
	 */
	public boolean readyToGo()
	{
		if(gameTime >= 1 && players.size() >= 1 && kingSpot != null && attackerLobby() != null && this.running == false)
			return true;
		
		return false;
	}
	
	/**
	 * Seconds Left shows -1 from set until a game starts.
	 */
	public String info(boolean showLocs)
	{
		String output = "";
		
		output += ChatColor.GOLD + "-----[Info: " + ChatColor.WHITE+ this.name + ChatColor.GOLD + " ]-----\n";
		
		if(players != null)
			output += ChatColor.WHITE + "Players: " + this.players.size() + "/"+ this.maxPlayers;
		else
			output += ChatColor.WHITE + "Players: " + "0" + "/"+ this.maxPlayers;
			
		if(attackerSpawns != null)
			output += "\nAttacker spawnpoint count: " + this.attackerSpawns.size();
		
		output += "\nSeconds Left: " + this.secondsLeft + " seconds";
		
		output += "\nGames last: " + this.gameTime + " seconds";
		
		output += "\nCurrently Running: " + this.running;
			
		if(showLocs)
		{
			output += "\nKingSpot: " + this.kingSpot;
			output += "\nEnemy Lobby: " + this.enemyLobby;
			output += "\nMain Lobby: " + this.mainLobby;
		}
			
		return output;
	}
	
	public String gameStats()
	{
		String output = "";
		
		output += ChatColor.GOLD + "-----[Info: " + ChatColor.WHITE+ this.name + ChatColor.GOLD + " ]-----\n";
		
		if(players != null)
			output += ChatColor.WHITE + "Players: " + this.players.size() + "/"+ this.maxPlayers;
		else
			output += ChatColor.WHITE + "Players: " + "0" + "/"+ this.maxPlayers;
		
		if(this.running)
		{
			output += "\nSeconds Left: " + this.secondsLeft + "/" + this.gameTime;
			if(this.getKing() != null)
				output += "\n" + this.getKing().player().getName() + " is king and has " + this.getKing().kingTime() + " seconds as king.";
			else
				output += "\nThere is currently no king";
			for(KothPlayer p : getTopThree())
				output += "\n" + p.display(true);
		}
		else
			output += "\nThis koth game is currently not running.";
			
		return output;
	}
	
	//---------------------------[====================POD METHODS=============================]---------------------------------------------------
	
	public boolean inGame(Player player)
	{
		for(KothPlayer p : this.players)
			if(p.is(player))
				return true;
		
		return false;
	}
	
	/**
	 * Repeatedly picks the highest calcScore from a copy, so this.players is untouched. Ties keep
	 * the earlier entry. Fewer than three players give that many entries, and none give an empty
	 * list.
	 */
	public ArrayList<KothPlayer> getTopThree()
	{
		ArrayList<KothPlayer> topThree = new ArrayList<KothPlayer>();
		
		ArrayList<KothPlayer> players = new ArrayList<KothPlayer>(this.players);
		
		int loop = 3;
		if(players.size() < 3)
			loop = players.size();
		
		for(int i = 0; i < loop; i++)
		{
			KothPlayer top = players.get(0);
			
			for(KothPlayer p : players)
			{
				if(p.calcScore() > top.calcScore())
					top = p;
			}
			
			topThree.add(top);
			players.remove(top);
		}
		
		return topThree;
	}
	
	public void broadcastToPlayers(String message)
	{
		for(KothPlayer player : this.players)
			player.player().sendMessage(message);
	}
	
	
	//----------------------------------------------[LOCATION CORRECTION]--------------------------------------------------------
	
	public Location roundLoc(Location loc)//rounds to nearest integer
	{
		// Math.round rounds halves up, so 10.5 gives 11 and -10.5 gives -10. loc is changed in
		// place.
		loc.setX(Math.round(loc.getX()));
		loc.setY(Math.round(loc.getY()));
		loc.setZ(Math.round(loc.getZ()));
		
		return loc;
	}
	
	public Location removeView(Location loc)//sets view to 0
	{
		loc.setYaw(0);
		loc.setPitch(0);
		
		return loc;
	}
	
	//--------------------------------------[KIT RELATED METHODS]-----------------------------------------------------
	
	public void regenAttackerArrows()
	{
		// Each call gives one arrow to every archer holding fewer than 2 arrows in total.
		for(KothPlayer p : players)
		{
			if(p.kit().equals("archer"))
			{
				if(!p.player().getInventory().contains(Material.ARROW, 2))
					p.player().getInventory().addItem(new ItemStack(Material.ARROW));
			}
		}
	}
}
