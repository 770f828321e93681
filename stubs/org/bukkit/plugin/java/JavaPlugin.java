// Stand-in for Bukkit's JavaPlugin and its config, in plugins/<class name>.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.Files;
import java.util.*;
import java.util.logging.Logger;
import org.bukkit.Server;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin
{
	private Map<String, Object> config;

	public Server getServer()
	{
		return Server.server;
	}

	public Logger getLogger()
	{
		return Logger.getGlobal();
	}

	// Writes the jar's config.yml unless there is one, then reads it.
	public void saveDefaultConfig()
	{
		File file = new File("plugins/" + getClass().getSimpleName() + "/config.yml");
		file.getParentFile().mkdirs();
		try
		{
			if(!file.exists())
			{
				Files.copy(getClass().getResourceAsStream("/config.yml"), file.toPath());
			}
			config = new Yaml().load(Files.readString(file.toPath()));
		}
		catch(IOException e)
		{
			throw new UncheckedIOException(e);
		}
	}

	public JavaPlugin getConfig()
	{
		return this;
	}

	public String getString(String key)
	{
		// Throws if saveDefaultConfig was not called first, unlike Bukkit, whose getConfig loads
		// the config itself.
		return (String) config.get(key);
	}

	public ArrayList<String> getStringList(String key)
	{
		return new ArrayList<String>((List<String>) config.getOrDefault(key, List.of()));
	}

	public boolean getBoolean(String key)
	{
		return Boolean.TRUE.equals(config.get(key));
	}
}
