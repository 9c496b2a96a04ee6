/*
 * Runs a King of the Hill plugin: on enable it registers a listener and builds one KothGame for
 * each regular file in the plugin's data folder, keeping them in an in-memory list that all
 * command handlers search by name or by player. onCommand handles four commands: kothjoin,
 * kothleave, kothinfo and koth. The koth command has help, info, listactions, listgames and stats
 * subcommands, and otherwise treats its first argument as a game name and its second as a setup
 * action, gated by koth.debug. Most setup actions change the game and then call save so its file
 * keeps the edit. onDisable ends each loaded game.
 */
package pelratro.KrazyKoth;

import java.io.File;
import java.util.ArrayList;
import java.util.logging.Logger;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class main extends JavaPlugin
{
	/**
	 * Loaded games in load order; the indices returned by findGame point into this list, and
	 * currentGames returns this same list object.
	 */
	ArrayList<KothGame> games = new ArrayList<KothGame>();
	ArrayList<File> gameFiles = new ArrayList<File>();
	/**
	 * Registers the listener first, then makes sure the data folder exists, then turns its files
	 * into games.
	 */
	public void onEnable()
	{
		Logger logger = Bukkit.getLogger();
		
		getServer().getPluginManager().registerEvents(new KothListener(this), this);
		
		File dir = this.getDataFolder();
		// Creates the data folder on first run; if mkdir fails it is only logged and loading still
		// goes ahead.
		if(!dir.exists())
		{
			if(dir.mkdir()!= true)
			{
				logger.info("[KrazyKoth] Something went wrong creating the directory!");
			}
		}
		
		//load every file in the save directory as a game
		for(File file : this.getDataFolder().listFiles())
		{
			// Subdirectories are skipped; each regular file is handed, with this plugin, to the
			// KothGame constructor to become one game.
			if(file.isFile())
			{
				if(file.exists())
				{
					games.add(new KothGame(file,this));
				}
			}
		}
		
		logger.info("[KrazyKoth] Successfully loaded " + games.size() + " game(s)!");
		logger.info("[KrazyKoth] Plugin enabled! Alex is cool!");
	}
	/**
	 * Ends the games one by one in load order when the plugin shuts down.
	 */
	public void onDisable()
	{
		for(KothGame game: games)
		{
			game.endGame();
		}
	}
	/**
	 * Returns true for every command this plugin handles, error cases included, so Bukkit never
	 * prints its own usage text for them; false is returned only for command names not handled
	 * here.
	 */
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args)
	{
		if(command.getName().equalsIgnoreCase("kothjoin"))
		{
			if(sender instanceof Player)
			{
				if(args.length == 1)
				{
					// Name matching is case-insensitive and the first match wins, so "/kothjoin
					// ARENA" joins a game named "arena".
					int index = findGame(args[0]);
					if(index!= -1)
					{
						// The sender is removed from every game before joining, so switching games
						// needs no separate leave. If joinPlayer returns false, no success message
						// is sent here and the player has already left any previous game.
						leaveAllGames((Player) sender);
						if(games.get(index).joinPlayer((Player) sender)== true)
						{
							sender.sendMessage(ChatColor.GOLD + "[KrazyKoth]" + ChatColor.GREEN + " Successfully joined " + args[0] + "!");	
						}
					}
					else
					{
						sender.sendMessage(ChatColor.GOLD + "[KrazyKoth]" + ChatColor.RED +" Error! Game " + args[0] + " not found! Usage: /kothjoin <gameName>");
					}
				}
				else
				{
					sender.sendMessage(ChatColor.GOLD + "[KrazyKoth]" + ChatColor.RED +" Error! Invalid number of arguments! Usage: /kothjoin <gameName>");
				}
			}
			else
			{
				sender.sendMessage("[KrazyKoth] You must be a player to join a game!");
			}
			return true;
		}
		if(command.getName().equalsIgnoreCase("kothleave"))
		{
			if(sender instanceof Player)
			{
				// The success message is sent even if the player was in no game, because
				// leaveAllGames does nothing in that case.
				leaveAllGames((Player)sender);
				sender.sendMessage(ChatColor.GOLD + "[KrazyKoth]" + ChatColor.GREEN + " Successfully left your game!");
			}
			else
			{
				sender.sendMessage("[KrazyKoth] You must be a player to leave a game!");
			}
			
			return true;
		}
		if(command.getName().equalsIgnoreCase("kothinfo"))
		{
			// Only the first loaded game's stats are shown, whichever game the sender is in.
			if(games.isEmpty())
				sender.sendMessage(ChatColor.RED + "[KrazyKoth] There are currently no games loaded!");
			else
				sender.sendMessage(games.get(0).gameStats());
			return true;
		}
		if(command.getName().equalsIgnoreCase("koth"))
		{
			if(args.length > 0)
			{
				String subComm = args[0];
				// Subcommand names are matched case-insensitively before any game-name lookup, so
				// a game named "help" or "stats" can't be reached through the setup branch.
				if(subComm.equalsIgnoreCase("help"))
				{
					sender.sendMessage(ChatColor.GOLD + "-------[KrazyKoth Help]------");
					sender.sendMessage("/koth <subcommand> - Main command");
					sender.sendMessage(ChatColor.AQUA+"-[SubCommands]-");
					sender.sendMessage("info - Show info about the plugin");
					sender.sendMessage("help - display this text");
					sender.sendMessage("stats <playerName> - Show current stats of a player");
					sender.sendMessage("listgames - display a list of all loaded games");			
					sender.sendMessage("<gamename/id> <action> - perform an action or edit a game");
					sender.sendMessage("listactions - display a list of possible actions");
					return true;
				}
				else if(subComm.equalsIgnoreCase("info"))
				{
					sender.sendMessage(ChatColor.GOLD+"-----[Plugin info: Krazy Koth]-----");
					sender.sendMessage("Author: Alex");
					sender.sendMessage("Version: 1.0");
					sender.sendMessage("Website: alexdev.example");
					sender.sendMessage("Description: An awesome plugin that lets you customize your own fast-paced King Of The Hill minigame! ");
					return true;
				}
				else if(subComm.equalsIgnoreCase("listactions"))
				{
					sender.sendMessage(ChatColor.GOLD+"-----[Krazy Koth: List Actions]-----");
					sender.sendMessage("Usage: /koth <gamename> <action>");
					sender.sendMessage("maxPlayers <number> - set the most players a game takes");
					sender.sendMessage("minPlayers <number> - set the players needed to start");
					sender.sendMessage("name <name> - rename the game");
					sender.sendMessage("gameTime <seconds> - set how long a game lasts");
					sender.sendMessage("kingspot - set the king spot where you stand");
					sender.sendMessage("mainlobby - set the main lobby where you stand");
					sender.sendMessage("enemyLobby - set the enemy lobby where you stand");
					sender.sendMessage("exitSpot - set the exit where you stand");
					sender.sendMessage("attackerSpawn - add an attacker spawn where you stand");
					sender.sendMessage("king [player] - crown yourself or a player");
					sender.sendMessage("start - start the countdown");
					sender.sendMessage("stop - end the game now");
					return true;
				}
				else if(subComm.equalsIgnoreCase("listgames"))
				{
					// Without koth.list nothing is sent, but the command still returns true.
					if(sender.hasPermission("koth.list"))
					{
						sender.sendMessage(ChatColor.GOLD+"-----[Krazy Koth: List Games]-----");
						sender.sendMessage("There are currently " + games.size() + " games loaded!");
						for(KothGame game : games)
						{
							sender.sendMessage(game.name());
						}
					}
					return true;
				}
				else if(subComm.equalsIgnoreCase("stats"))
				{
					// Two arguments look up another player and one looks up the sender. Without
					// the matching permission either branch falls through to the final return true
					// and sends no message.
					if(args.length == 2)
					{
						if(sender.hasPermission("koth.stats.others"))
						{
							for(KothGame game : games)
							{
								// The typed name is resolved to an online player for the
								// membership check, then the same typed name is passed to the
								// game's own getPlayer to fetch the stats record.
								if(game.hasPlayer(Bukkit.getPlayer(args[1])))
								{
									sender.sendMessage(game.getPlayer(args[1]).display(false));
									return true;
								}
							}
							sender.sendMessage(ChatColor.RED + "[KrazyKoth] " + args[1] + " doesn't appear to be in a game!");
							return true;
						}
					}
					else if (args.length == 1)
					{
						if(sender.hasPermission("koth.stats.self"))
						{
							for(KothGame game : games)
							{
								// A non-player sender never matches, so a console gets the "not in
								// a game" reply.
								if(sender instanceof Player && game.hasPlayer((Player)sender))
								{
									sender.sendMessage(game.getPlayer(sender.getName()).display(false));
									return true;
								}
							}
							sender.sendMessage(ChatColor.RED + "[KrazyKoth] You don't appear to be in a game!");
							return true;
						}
					}
					else
					{
						sender.sendMessage(ChatColor.RED + "[KrazyKoth] Bad number of arguments!");
						return true;
					}
					return true;
				}
				else
				{
					//might not have used a subcommand, from this point on it's all debug commands usually used to set up games
					
					//EVERY PERMISSION CHECK IN THIS BLOCK IS SET TO koth.debug
					if(sender.hasPermission("koth.debug"))
					{
						// The first game whose name matches args[0] case-insensitively handles the
						// action. A matched game with an action that none of the branches
						// recognise leaves the loop too, so it also ends in the not-found message
						// below.
						for(int i = 0; i < games.size(); i++)
						{
							if(games.get(i).name().equalsIgnoreCase(args[0]))
							{
								KothGame game = games.get(i);
								if(args.length == 1)
								{
									// "/koth <game>" with no action shows the game's info and
									// changes nothing.
									sender.sendMessage(game.info(false));  //show info about this game
									return true;
								}
								if(args.length > 1)
								{
									String action = args[1];
									if(action.equalsIgnoreCase("maxPlayers"))
									{
										// Value actions need exactly three arguments, e.g. "/koth
										// arena maxPlayers 8" gives args
										// ["arena","maxPlayers","8"]. The value is applied, the
										// updated info is shown, then the game is saved.
										if(args.length == 3)
										{
											game.maxPlayers(Integer.parseInt(args[2]));
											sender.sendMessage(game.info(false));
											game.save();
											return true;
										}
										else
										{
											return badArgs(sender);	
										}
									}
									else if(action.equalsIgnoreCase("minPlayers"))
									{
										if(args.length == 3)
										{
											game.minPlayers(Integer.parseInt(args[2]));
											sender.sendMessage(game.info(false));
											game.save();
											return true;
										}
										else
										{
											return badArgs(sender);	
										}
									}
									else if(action.equalsIgnoreCase("name"))
									{
										if(args.length == 3)
										{
											game.name(args[2]);
											sender.sendMessage(game.info(false));
											game.save();
											return true;
										}
										else
										{
											return badArgs(sender);	
										}
									}
									else if(action.equalsIgnoreCase("gameTime"))
									{
										if(args.length == 3)
										{
											// The time is parsed as a double, so "90" and "90.5"
											// are both accepted as seconds.
											game.gameTime(Double.parseDouble(args[2]));
											sender.sendMessage(game.info(false));
											game.save();
											return true;
										}
										else
										{
											return badArgs(sender);	
										}
									}
									else if(action.equalsIgnoreCase("kingspot"))
									{
										// Spot actions take no value and use where the sender
										// stands; they show info(true) rather than info(false)
										// after the change.
										if(args.length == 2)
										{
											
											game.kingSpot((Player)sender);
											sender.sendMessage(game.info(true));
											game.save();
											return true;
										}
										else
										{
											return badArgs(sender);	
										}
									}
									else if(action.equalsIgnoreCase("mainlobby"))
									{
										if(args.length == 2)
										{
											game.mainLobby((Player)sender);
											sender.sendMessage(game.info(true));
											game.save();
											return true;
										}
										else
										{
											return badArgs(sender);	
										}
									}
									else if(action.equalsIgnoreCase("enemyLobby"))
									{
										if(args.length == 2)
										{
											game.enemyLobby((Player)sender);
											sender.sendMessage(game.info(true));
											game.save();
											return true;
										}
										else
										{
											return badArgs(sender);	
										}
									}
									else if(action.equalsIgnoreCase("attackerSpawn"))
									{
										if(args.length == 2)
										{
											// Each call appends another spawn at the sender's
											// location, and the reply reports the new total from
											// noOfAttackerSpawns.
											game.addAttackerSpawn(((Player) sender).getLocation());
											sender.sendMessage(ChatColor.GOLD + "[KrazyKoth]" + ChatColor.GREEN + " Added attacker spawn! There are now " + game.noOfAttackerSpawns() + " attacker spawnpoints.");
											game.save();
											return true;
										}
										else
										{
											return badArgs(sender);	
										}
									}	
									else if(action.equalsIgnoreCase("king"))
									{
										// Three arguments crown the named online player, two crown
										// the sender. Either way the game's stats are shown, and
										// this branch does not call save.
										if(args.length == 3)
										{
											game.king(Bukkit.getPlayer(args[2]));
											sender.sendMessage(game.gameStats());
											return true;
										}
										else if(args.length == 2)
										{
											game.king((Player)sender);
											sender.sendMessage(game.gameStats());
											return true;
										}
										else
										{
											return badArgs(sender);	
										}
									}	
									else if(action.equalsIgnoreCase("start"))
									{
										if(args.length == 2)
										{
											// The plugin is passed to startCountdown; neither
											// start nor stop sends a reply or saves here.
											game.startCountdown(this);
											return true;
										}
										else
										{
											return badArgs(sender);	
										}
									}
									else if(action.equalsIgnoreCase("stop"))
									{
										if(args.length == 2)
										{
											game.stop();
											return true;
										}
										else
										{
											return badArgs(sender);	
										}
									}
									else if(action.equalsIgnoreCase("exitSpot"))
									{
										if(args.length == 2)
										{
											game.exit((Player)sender);
											sender.sendMessage(game.info(true));
											game.save();
											return true;
										}
										else
										{
											return badArgs(sender);	
										}
									}
								}
							}
						}
						//fell off, so we tried for a game that doesn't exist
						sender.sendMessage(org.bukkit.ChatColor.GOLD + "[KrazyKoth]" + ChatColor.RED + " Could not find a game with that name!");
						return true;
					}
					else
					{
						// A missing koth.debug permission is reported only after help, info,
						// listactions, listgames and stats have been ruled out.
						sender.sendMessage(ChatColor.RED + "[KrazyKoth] You need the koth.debug permission to do that!");
						return true;
					}
				}
			}
			else if (args.length == 0)  // if arguments length == 0
			{
				// A bare "/koth" shows a shorter help text than "/koth help", without the stats
				// line.
				sender.sendMessage(ChatColor.GOLD + "-------[KrazyKoth Help]------");
				sender.sendMessage("/koth <subcommand> - Main command");
				sender.sendMessage(ChatColor.AQUA+"-[SubCommands]-");
				sender.sendMessage("info - Show info about the plugin");
				sender.sendMessage("help - display this text");
				sender.sendMessage("listgames - display a list of all loaded games");			
				sender.sendMessage("<gamename> <action> - perform an action or edit a game");
				sender.sendMessage("listactions - display a list of possible actions");
				return true;
			}
			else
			{
				sender.sendMessage(ChatColor.RED + "Bad number of arguments! type /koth help for help!");
				return true;
			}
		}
		return false;  // if the command isn't one of this plugin's commands
	}
	
	/**
	 * Returns true so each action branch can return its result directly while still blocking
	 * Bukkit's usage text.
	 */
	public boolean badArgs(CommandSender sender)
	{
		sender.sendMessage(org.bukkit.ChatColor.GOLD + "[KrazyKoth]" + ChatColor.RED + " Bad number of arguments!");
		return true;
	}
	/**
	 * Linear case-insensitive search by name; returns the first matching index, or -1 when no name
	 * matches or no games are loaded.
	 */
	public int findGame(String name)
	{
		for(int  i = 0; i < games.size(); i ++)
		{
			if(games.get(i).name().equalsIgnoreCase(name))
			{
				return i;
			}
		}
		return -1;
	}
	/**
	 * Returns the index of the first game whose hasPlayer accepts the player, or -1 if none does.
	 */
	public int findGame(Player player)
	{
		for(int  i = 0; i < games.size(); i ++)
		{
			if(games.get(i).hasPlayer(player) == true)
			{
				return i;
			}
		}
		return -1;
	}
	/**
	 * Asks each game that holds the player to remove them; does nothing when the player is in no
	 * game.
	 */
	public void leaveAllGames(Player player)
	{
		for(KothGame game : games)
		{
			if(game.hasPlayer(player)== true)
			{
				game.leavePlayer(player);
			}
		}
	}
	/**
	 * Hands out the live list itself, so any caller that adds or removes games changes what every
	 * command here sees.
	 */
	public ArrayList<KothGame> currentGames()
	{
		return games;
	}
}
