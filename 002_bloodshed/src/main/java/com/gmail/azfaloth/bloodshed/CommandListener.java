/*
 * Handles the "/bloodshed reload" command by reloading the plugin's configuration and then calling
 * retrieveConfigVariables on it. Any other label or argument list returns false. The console
 * reloads with no permission check. A player reloads only with the bloodshed.reload permission,
 * and any other kind of sender gets false.
 */
package com.gmail.azfaloth.bloodshed;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;

public class CommandListener implements CommandExecutor
{
	private final Bloodshed plugin;

	public CommandListener(Bloodshed plugin)
	{
		this.plugin = plugin;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args)
	{
		// The label is matched case-insensitively and exactly one argument is accepted, so
		// "/bloodshed reload now" (two arguments) returns false, which makes Bukkit show the
		// command's usage text.
		if (!commandLabel.equalsIgnoreCase("bloodshed") || args.length != 1 || !args[0].equalsIgnoreCase("reload"))
			return false;

		if (sender instanceof ConsoleCommandSender)
		{
			plugin.reloadConfig();
			plugin.retrieveConfigVariables();
			System.out.println("[Bloodshed] Config Has been reloaded.");
			return true;
		}
		// A sender that is neither the console nor a player gets false, so it also sees the usage
		// text.
		if (!(sender instanceof Player))
			return false;

		Player player = (Player) sender;
		if (player.hasPermission("bloodshed.reload"))
		{
			plugin.reloadConfig();
			plugin.retrieveConfigVariables();
			player.sendMessage("[Bloodshed] Config Has been reloaded.");
		}
		else
		{
			player.sendMessage("You do not have permissions for this command");
		}
		// A refused player gets true too, so the usage text is not shown as well.
		return true;
	}
}
