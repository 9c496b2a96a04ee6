/*
 * Host stand-in: the server. It creates the plug-in that plugin.yml names with the data folder plugins/<name>/
 * under the folder it runs in, keeps one world named "world" and the online players, hands a typed command to the
 * plug-in only when plugin.yml declares it, and runs the scheduled tasks once a tick. What anyone is told, and every
 * log line, is printed as "[who] text" without colour codes.
 */
package org.bukkit;

import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.yaml.snakeyaml.Yaml;

public class Server
{
	private final PrintStream out;
	private final Logger logger = Logger.getAnonymousLogger();
	private final World world = new World("world");
	private final Map<String, Player> players = new LinkedHashMap<String, Player>();
	private final PluginManager pluginManager = new PluginManager();
	private final List<BukkitRunnable> tasks = new ArrayList<BukkitRunnable>();
	private Map<?, ?> commands;
	private Map<?, ?> permissions;
	private JavaPlugin plugin;

	/**
	 * The console: it has every permission.
	 */
	public final CommandSender console = new CommandSender()
	{
		public void sendMessage(String message)
		{
			print(getName(), message);
		}

		public boolean hasPermission(String permission)
		{
			return true;
		}

		public String getName()
		{
			return "Console";
		}
	};

	public Server(PrintStream out)
	{
		this.out = out;
		Bukkit.setServer(this);
		logger.setUseParentHandlers(false);
		logger.addHandler(new Handler()
		{
			public void publish(LogRecord record)
			{
				print(record.getLevel().getName(), record.getMessage());
				if(record.getThrown() != null)
					record.getThrown().printStackTrace(out);
			}

			public void flush()
			{
			}

			public void close()
			{
			}
		});
	}

	public void enable() throws ReflectiveOperationException
	{
		Map<?, ?> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		commands = (Map<?, ?>) description.get("commands");
		permissions = (Map<?, ?>) description.get("permissions");
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		File folder = new File("plugins", (String) description.get("name"));
		folder.getParentFile().mkdirs();
		plugin.setDataFolder(folder);
		plugin.onEnable();
	}

	public void disable()
	{
		plugin.onDisable();
	}

	public Logger getLogger()
	{
		return logger;
	}

	public PluginManager getPluginManager()
	{
		return pluginManager;
	}

	public World getWorld(String name)
	{
		return world.getName().equals(name) ? world : null;
	}

	public Player getPlayer(String name)
	{
		// Exact, case-insensitive names only; Bukkit falls back to a player whose name starts with
		// the given text.
		return players.get(name.toLowerCase());
	}

	/**
	 * The player joins, or joins again, at the world's spawn.
	 */
	public void login(String name)
	{
		if(getPlayer(name) == null)
			players.put(name.toLowerCase(), new Player(name));
		getPlayer(name).teleport(world.getSpawnLocation());
		pluginManager.callEvent(new PlayerLoginEvent(getPlayer(name)));
	}

	public boolean isDefaultPermission(String permission)
	{
		Object node = permissions.get(permission);
		// Defaults of op or not op count as false here; Bukkit grants those according to op
		// status.
		return node instanceof Map && "true".equals(String.valueOf(((Map<?, ?>) node).get("default")));
	}

	public void dispatch(CommandSender sender, String line)
	{
		String[] words = line.trim().split("\\s+");
		String label = words[0].toLowerCase();
		// Aliases declared in plugin.yml are not recognized, though Bukkit registers them.
		if(!commands.containsKey(label))
		{
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return;
		}
		try
		{
			Map<?, ?> node = (Map<?, ?>) commands.get(label);
			// No permission check comes before onCommand, and the usage is sent without Bukkit's
			// replacement of <command> by the label.
			if(!plugin.onCommand(sender, new Command(label), label, Arrays.copyOfRange(words, 1, words.length)) && node != null && node.get("usage") != null)
				sender.sendMessage((String) node.get("usage"));
		}
		catch(RuntimeException e)
		{
			sender.sendMessage("An internal error occurred while attempting to perform this command");
			logger.log(Level.SEVERE, "Exception executing command '" + line + "'", e);
		}
	}

	public void schedule(BukkitRunnable task)
	{
		tasks.add(task);
	}

	public void tick(int count)
	{
		for(int i = 0; i < count; i++)
		{
			for(BukkitRunnable task : new ArrayList<BukkitRunnable>(tasks))
			{
				try
				{
					if(!task.tick())
						tasks.remove(task);
				}
				catch(RuntimeException e)
				{
					logger.log(Level.SEVERE, "A task of the plug-in generated an exception", e);
				}
			}
		}
	}

	public void print(String who, String message)
	{
		for(String line : String.valueOf(message).split("\n"))
			out.println("[" + who + "] " + line.replaceAll("\u00a7.", ""));
	}
}
