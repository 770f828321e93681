// Stand-in for the Minecraft server, and for Discord: prints what is posted to it.
package org.bukkit;

import com.gmail.ZastrixArundell.CommandSpoofer.CommandSpoofer;
import com.sun.net.httpserver.HttpServer;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.util.*;
import net.milkbowl.vault.permission.Permission;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.plugin.RegisteredServiceProvider;

public class Server
{
	public static final Server server = new Server();
	private RegisteredServiceProvider<?> vault;
	private List<Listener> listeners = new ArrayList<>();

	public Server getPluginManager()
	{
		return this;
	}

	public Server getServicesManager()
	{
		return this;
	}

	public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service)
	{
		// Returns the stored provider whatever service is asked for, unlike Bukkit, which looks up
		// that service.
		return (RegisteredServiceProvider<T>) vault;
	}

	public void registerEvents(Listener listener, Object plugin)
	{
		listeners.add(listener);
	}

	public void disablePlugin(Object plugin)
	{
		// Removes only the plugin object itself from the listeners, unlike Bukkit, which calls
		// onDisable and unregisters all its listeners.
		listeners.remove(plugin);
	}

	// Arguments: no-vault, or "player group[,group...] /command"; the group op makes an operator.
	public static void main(String[] args) throws Exception
	{
		HttpServer discord = HttpServer.create(new InetSocketAddress("127.0.0.1", 8099), 0);
		discord.createContext("/", exchange ->
		{
			System.out.println(new String(exchange.getRequestBody().readAllBytes(), "UTF-8"));
			exchange.sendResponseHeaders(204, -1);
		});
		discord.start();
		server.vault = Arrays.asList(args).contains("no-vault") ? null : new RegisteredServiceProvider<Permission>(new Permission());
		new CommandSpoofer().onEnable();
		for(String arg : args)
		{
			String[] part = arg.split(" ", 3);
			if(part.length < 3)
			{
				continue;
			}
			String[] groups = part[1].split(",");
			PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(new Player(part[0], UUID.randomUUID(), Arrays.asList(groups).contains("op"), groups), part[2]);
			for(Listener listener : server.listeners)
			{
				for(Method method : listener.getClass().getDeclaredMethods())
				{
					if(method.isAnnotationPresent(EventHandler.class))
					{
						method.setAccessible(true);
						method.invoke(listener, event);
					}
				}
			}
		}
		Thread.sleep(1000);
		discord.stop(0);
	}
}
