// Stand-in for Vault's Permission.
package net.milkbowl.vault.permission;

public class Permission
{
	public String[] getPlayerGroups(org.bukkit.entity.Player player)
	{
		return player.groups();
	}
}
