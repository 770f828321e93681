/*
 * Forwards player commands to a Discord webhook as embeds, for operators when monitoring of them
 * is enabled and for players in any configured group. At enable time the plugin requires a Vault
 * permission provider, then reads the webhook settings, group list and operator flag from the
 * config. The command listener decides whether a player is monitored, and sendWebhook builds and
 * posts one embed through the single shared webhook object.
 */
package com.gmail.ZastrixArundell.CommandSpoofer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.logging.Level;

import net.milkbowl.vault.permission.Permission;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class CommandSpoofer extends JavaPlugin implements Listener {
	
	private DiscordWebhook webhook;
	private ArrayList<String> toMonitorGroups = new ArrayList<String>();
	private boolean monitorOP = false;
	private Permission perms = null;

    public void onEnable() 
    {
    	// setupPermissions returns true when no provider exists, so the plugin disables itself
    	// before registering the listener, and perms is non-null whenever events arrive.
    	if(setupPermissions())
    	{
    		getLogger().warning("Vault is not found... quitting...");
    		getServer().getPluginManager().disablePlugin(this);
    		return;
    	}
    	
    	saveDefaultConfig();
        getServer().getPluginManager().registerEvents(this, this);
        
        webhook = new DiscordWebhook(getConfig().getString("webhookURL"));
    	webhook.setAvatarUrl(getConfig().getString("avatarURL"));
    	webhook.setUsername(getConfig().getString("username"));
    	toMonitorGroups = (ArrayList<String>) getConfig().getStringList("toMonitor");
    	monitorOP = getConfig().getBoolean("monitorOP");
    }
    
    // Returns true when no Vault permission provider is available
    private boolean setupPermissions()
    {
    	RegisteredServiceProvider<Permission> rsp = getServer().getServicesManager().getRegistration(Permission.class);
    	if(rsp == null)
    	{
    		return true;
    	}
    	perms = rsp.getProvider();
		return perms == null;
    }
    
    @SuppressWarnings("deprecation")
	@EventHandler
	private void sendWebhookListener(PlayerCommandPreprocessEvent event)
	{
    	Player player = event.getPlayer();
    	
    	// Monitored operators are sent on the event thread; an operator with monitorOP off still
    	// gets the group check below.
    	if(player.isOp() && monitorOP)
    	{
    		sendWebhook(event);
    		return;
    	}
    	else
    	{
    		boolean monitored = false;
    		
    		// Group names match case-insensitively; the break leaves only the inner loop, so
    		// monitored ends true once any player group matches.
    		for(String playerGroup : perms.getPlayerGroups(player))
    		{
    			for(String group : toMonitorGroups)
    			{
    				if(group.equalsIgnoreCase(playerGroup))
    				{
    					monitored = true;
    					break;
    				}
    			}
    		}
    		
    		if(monitored)
    		{
    			new Thread(() -> sendWebhook(event)).start();
    			return;
    		}
    	}
    }
    
    /**
     * Synchronized because every call adds to, executes and clears the same webhook's embed list,
     * and the direct and threaded callers must not interleave those steps.
     */
    private synchronized void sendWebhook(PlayerCommandPreprocessEvent event)
    {
    	SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy. 'at' HH:mm:ss z");
    	
    	DiscordWebhook.EmbedObject embed = new DiscordWebhook.EmbedObject();
		
		embed.setAuthor(event.getPlayer().getName(), "", "https://minotar.net/avatar/" + event.getPlayer().getUniqueId().toString());	
		embed.setDescription(event.getMessage());		
		embed.setFooter(df.format(new Date()), "");
		
		webhook.addEmbed(embed);
		
		try
		{
			webhook.execute();
		}
		catch (Exception e)
		{
			getLogger().log(Level.SEVERE, ChatColor.RED + "Failed to send webhook!", e);
			return;
		} 
		finally
		{
			// Runs on success and failure alike, so the next call posts only its own embed.
			webhook.revokeEmbeds();
		}
    }
}
