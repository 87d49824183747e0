/*
 * Handles the azelpads command: its single argument "reload" rereads the plugin's config and
 * refreshes the plugin's cached fields through getConfigVariables.
 */
package com.gmail.azfaloth.azelpads;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;

public class CommandListener implements CommandExecutor {
	
    private final Azelpads plugin;

    public CommandListener(Azelpads plugin) { this.plugin = plugin; }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
        // Returning false makes Bukkit show the command's usage message.
        if (commandLabel.equalsIgnoreCase("azelpads")) {
        	if(args.length != 1){
        		return false;
        	}
        	if(!args[0].equalsIgnoreCase("reload")){
        		return false;
        	}
        	// The console needs no permission and players need azelpads.reload; any other sender
        	// gets false.
        	if(sender instanceof ConsoleCommandSender){
        		plugin.reloadConfig();
        		// The order matters: reloadConfig refreshes the in-memory config that
        		// getConfigVariables reads.
        		plugin.getConfigVariables();
        		System.out.println("[Azelpads] Config Has been reloaded.");
        		return true;
        	}else if(sender instanceof Player){
        		Player player = (Player) sender;
        		if(player.hasPermission("azelpads.reload")){
        			plugin.reloadConfig();
            		plugin.getConfigVariables();
            		player.sendMessage("[Azelpads] Config Has been reloaded.");
            		return true;
        		}else{
        			player.sendMessage("You do not have permissions for this command");
        			// Returning true keeps the usage message from showing, since the denial
        			// message already explains the refusal.
        			return true;
        		}
        	}else{
        		return false;
        	}
        }
        return false;
    }


}
