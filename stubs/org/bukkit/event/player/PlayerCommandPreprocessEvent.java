// Stand-in for Bukkit's event of a command.
package org.bukkit.event.player;

public record PlayerCommandPreprocessEvent(org.bukkit.entity.Player getPlayer, String getMessage)
{
}
