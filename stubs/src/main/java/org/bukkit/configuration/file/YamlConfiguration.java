/*
 * Host stand-in: a configuration read from and written to a YAML file through SnakeYAML. A Location is written
 * as a map of its world's name, x, y, z, yaw and pitch, and getList reads such maps back as Locations.
 */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration
{
	@SuppressWarnings("unchecked")
	public static YamlConfiguration loadConfiguration(File file)
	{
		YamlConfiguration config = new YamlConfiguration();
		if(file.exists())
		{
			try(InputStream in = new FileInputStream(file))
			{
				Object data = new Yaml().load(in);
				if(data instanceof Map)
					config.root.putAll((Map<String, Object>) data);
			}
			catch(Exception e)
			{
				Bukkit.getLogger().log(Level.SEVERE, "Cannot load " + file, e);
			}
		}
		return config;
	}

	@Override
	public List<?> getList(String path)
	{
		List<?> list = super.getList(path);
		if(list == null)
			return null;
		List<Object> read = new ArrayList<Object>();
		for(Object item : list)
		{
			// Any map with a world key becomes a Location here, and only inside lists; Bukkit
			// rebuilds a Location from its == type tag on load, wherever it sits.
			if(item instanceof Map && ((Map<?, ?>) item).containsKey("world"))
			{
				Map<?, ?> map = (Map<?, ?>) item;
				read.add(new Location(Bukkit.getServer().getWorld((String) map.get("world")), number(map, "x"), number(map, "y"),
						number(map, "z"), (float) number(map, "yaw"), (float) number(map, "pitch")));
			}
			else
				read.add(item);
		}
		return read;
	}

	private static double number(Map<?, ?> map, String key)
	{
		return ((Number) map.get(key)).doubleValue();
	}

	@Override
	public void save(File file) throws IOException
	{
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try(Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8))
		{
			new Yaml(options).dump(plain(root), out);
		}
	}

	private static Object plain(Object value)
	{
		// Written without Bukkit's == type tag, so only this stub reads it back as a Location.
		if(value instanceof Location)
		{
			Location loc = (Location) value;
			Map<String, Object> map = new LinkedHashMap<String, Object>();
			map.put("world", loc.getWorld().getName());
			map.put("x", loc.getX());
			map.put("y", loc.getY());
			map.put("z", loc.getZ());
			map.put("yaw", (double) loc.getYaw());
			map.put("pitch", (double) loc.getPitch());
			return map;
		}
		if(value instanceof Map)
		{
			Map<Object, Object> map = new LinkedHashMap<Object, Object>();
			for(Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet())
				map.put(entry.getKey(), plain(entry.getValue()));
			return map;
		}
		if(value instanceof List)
		{
			List<Object> list = new ArrayList<Object>();
			for(Object item : (List<?>) value)
				list.add(plain(item));
			return list;
		}
		return value;
	}
}
