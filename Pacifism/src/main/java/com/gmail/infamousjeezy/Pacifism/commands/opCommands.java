/*
 * Handles removepacifist, which only an op can use. With no arguments it clears every pacifist and
 * first resets each one's kill timer to now, so they must wait the full timereq again. With one
 * argument it removes a single pacifist but leaves that player's timer unchanged. Any extra
 * arguments just print the syntax.
 */
package com.gmail.infamousjeezy.Pacifism.commands;

import com.gmail.infamousjeezy.Pacifism.Pacifism;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class opCommands implements CommandExecutor {

	public opCommands(Pacifism plugin) {
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		// A sender that is not a player falls through to return false.
		if (sender instanceof Player) {
			long time = System.currentTimeMillis();
			
			/////////////////////////////// Remove Pacifist Command ///////////////////////////////
			// A command that allows an op to remove pacifists from the current pacifist list

			if(cmd.getName().equalsIgnoreCase("removepacifist")) {
				if (sender.isOp()) { // If user has op
					if (args.length == 0) { // If user removes all pacifists
						// Timers are reset before clear() because the loop needs the names still
						// in the list.
						for (String pName : Pacifism.pacifists) 
							Pacifism.paciTimers.put(pName, time);
						Pacifism.pacifists.clear();
						Bukkit.broadcastMessage("<" + sender.getName() + "> " + ChatColor.RED + "has removed all Pacifists!");
					}
					if (args.length == 1) { // If user removes one pacifist
						// Bukkit may match a partial online name, so the online branch uses the
						// resolved full name.
						Player selPlayer = Bukkit.getServer().getPlayer(args[0]); // Get player
						// For offline players the argument must match the stored name exactly,
						// including case.
						if (selPlayer == null) { // If player is offline...
							if (Pacifism.pacifists.contains(args[0]) == false)
								sender.sendMessage("<" + args[0] + ">" + ChatColor.RED + " is not a Pacifist!");
							if (Pacifism.pacifists.contains(args[0]) == true) {
								Bukkit.broadcastMessage("<" + sender.getName() + "> " + ChatColor.RED + "has removed "
								+ ChatColor.RESET + "<" + args[0] + ">" + ChatColor.RED + "'s Pacifism.");
								Pacifism.pacifists.remove(args[0]);
						}	}
						if (selPlayer != null) { // If player is online...
							String pName = selPlayer.getName();
							if (Pacifism.pacifists.contains(pName) == false)
								sender.sendMessage("<" + pName + ">" + ChatColor.RED + " is not a Pacifist!");
							if (Pacifism.pacifists.contains(pName) == true) {
								Bukkit.broadcastMessage("<" + sender.getName() + "> " + ChatColor.RED + "has removed "
								+ ChatColor.RESET + "<" + pName + ">" + ChatColor.RED + "'s Pacifism.");
							Pacifism.pacifists.remove(pName);
						}	}
					}
					if (args.length > 1) {
						sender.sendMessage(ChatColor.DARK_RED + "That is too many arguments!");
						sender.sendMessage(ChatColor.RED + "Syntax: /removepacifist || /removepacifist <name>");
					}
				return true;
				}
				// If user doesn't have op
				sender.sendMessage(ChatColor.DARK_RED + "You must be an " + ChatColor.RESET + "OP" + ChatColor.DARK_RED + " to execute that command!");
				// Returning true here suppresses the usage message after the op refusal.
				return true;
			}
		}
	return false;
	}
}
