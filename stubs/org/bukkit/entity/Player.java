// Stand-in for Bukkit's Player, with the groups Vault gives it.
package org.bukkit.entity;

public record Player(String getName, java.util.UUID getUniqueId, boolean isOp, String[] groups)
{
}
