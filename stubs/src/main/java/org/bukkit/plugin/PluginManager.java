/*
 * Host stand-in: keeps the listeners' @EventHandler methods and hands each event to every one whose parameter
 * accepts it; a handler's exception is logged and the others still run.
 */
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager
{
	private final List<Object[]> handlers = new ArrayList<Object[]>();

	public void registerEvents(Listener listener, JavaPlugin plugin)
	{
		for(Method method : listener.getClass().getMethods())
			if(method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes().length == 1)
				handlers.add(new Object[] {listener, method});
	}

	public <T extends Event> T callEvent(T event)
	{
		for(Object[] handler : handlers)
		{
			Method method = (Method) handler[1];
			if(method.getParameterTypes()[0].isInstance(event))
			{
				try
				{
					method.invoke(handler[0], event);
				}
				catch(InvocationTargetException | IllegalAccessException e)
				{
					Bukkit.getLogger().log(Level.SEVERE, "Could not pass event " + event.getClass().getSimpleName() + " to " + method,
							e.getCause() == null ? e : e.getCause());
				}
			}
		}
		return event;
	}
}
