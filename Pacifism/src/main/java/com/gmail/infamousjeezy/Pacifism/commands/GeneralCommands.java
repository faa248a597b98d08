package com.gmail.infamousjeezy.Pacifism.commands;

import com.gmail.infamousjeezy.Pacifism.Pacifism;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Handles /pacifism, /heal and /pacifistinfo for players.
 */
public class GeneralCommands implements CommandExecutor {

	public GeneralCommands(Pacifism plugin) {
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		// Non-player senders fall through to return false, which makes Bukkit show the command's
		// usage text.
		if (sender instanceof Player) {
			Player selPlayer = (Player) sender; // Get selected player
			String pName = selPlayer.getName(); // Store the player's name as a string
			
			long time = System.currentTimeMillis();
			
			/////////////////////////////// Pacifism Command ///////////////////////////////
			// The command to acquire Pacifism
			
			if (cmd.getName().equalsIgnoreCase("pacifism")) {
				if (Pacifism.pacifists.contains(pName)) { // If they are already a pacifist
					if (args.length > 0) 
						selPlayer.sendMessage(ChatColor.DARK_RED + "This command takes no arguments!");
					if (args.length == 0)
						selPlayer.sendMessage(ChatColor.AQUA + "You are already a Pacifist!");
				}
				if (Pacifism.pacifists.contains(pName) == false) { // If they are not a pacifist
					if (args.length > 0)
						selPlayer.sendMessage(ChatColor.DARK_RED + "This command takes no arguments!");
					if (args.length == 0) { // Check if the timer for pacifism is met
						// A stored time ahead of the clock would give a negative wait, so it is
						// clamped to now; the get relies on the entry set on join or enable.
						if (time <  Pacifism.paciTimers.get(pName)) // Reset if the stored time lies in the future
							Pacifism.paciTimers.put(pName, time);
						// Example: timer set 125000 ms ago gives 125 seconds.
						long passedSeconds = (time - Pacifism.paciTimers.get(pName)) / 1000;
						// Example: timereq 30 means 1800 seconds; exactly 1800 seconds is
						// enough.
						if (passedSeconds < (Pacifism.pacifistTime * 60)) {
							selPlayer.sendMessage(ChatColor.RED + "Your last kill was "+ (passedSeconds / 60) + " minutes ago. (" + passedSeconds + " seconds)");
							// Example: timereq 30 and 125 seconds passed gives 2 whole minutes, so
							// 30 - 2 = 28; the minute already begun counts as still to wait.
							selPlayer.sendMessage(ChatColor.RED + "You must wait " + Long.toString(Pacifism.pacifistTime - (passedSeconds/60)) + " more minutes."); 
						}
						if (passedSeconds >= (Pacifism.pacifistTime * 60)) {
							Pacifism.pacifists.add(pName);
							Bukkit.getServer().broadcastMessage("<" + pName + "> " + ChatColor.DARK_AQUA + "has been accepted as a "
									+ ChatColor.DARK_AQUA + "Pacifist!");
							selPlayer.sendMessage(ChatColor.AQUA + "Type /pacifistinfo to see what you keep on death.");
							selPlayer.sendMessage(ChatColor.DARK_AQUA + "You now have access to /heal");
					}	}
				}
			return true;
			}
			
			/////////////////////////////// Heal Command ///////////////////////////////
			// A cooldown heal command for pacifists
			
			if (cmd.getName().equalsIgnoreCase("heal")) {
				if (args.length > 0)
					selPlayer.sendMessage(ChatColor.DARK_RED + "This command takes no arguments!");
				if (args.length == 0) { // Now let's handle the heal cooldown
					if (Pacifism.pacifists.contains(pName) == true) {
						// The first heal has no cooldown entry and is handled by the block below
						// instead.
						if (Pacifism.healthCD.containsKey(pName)){ // Check if player already has set map value...
							long curCD = Pacifism.healthCD.get(pName); // Player's current cooldown
							if (time < curCD)
								Pacifism.healthCD.put(pName, time);
							long secondsPassed = (time - Pacifism.healthCD.get(pName))/1000; // Seconds that have passed
							
							// Example: healthcooldown 60 and 45 seconds since the last heal gives
							// "wait 15 seconds".
							if (secondsPassed < Pacifism.bHealthCD) {
								selPlayer.sendMessage(ChatColor.RED + "You must wait " + ChatColor.WHITE + Long.toString(
										Pacifism.bHealthCD - secondsPassed) + ChatColor.RED + " seconds before using /heal!");
							}// Tell the player the time he needs to wait
							if (secondsPassed >= Pacifism.bHealthCD) {
								int maxHP = selPlayer.getMaxHealth(); 
								// The cooldown restarts only when health actually changes, so
								// trying at full health does not use up the heal.
								if (selPlayer.getHealth() == maxHP) { // If the player is at max HP
									selPlayer.sendMessage(ChatColor.RED + "You are already at max health!");
								}
								if (selPlayer.getHealth() != maxHP) { // If the player isn't at max HP
									selPlayer.setHealth(maxHP);
									if (Pacifism.playEffect == true)
										selPlayer.getWorld().playEffect(selPlayer.getLocation(), Effect.SMOKE, 10);
									if (Pacifism.playSound == true)
										selPlayer.getWorld().playSound(selPlayer.getLocation(), Sound.SPLASH, 10, 10); 
									selPlayer.sendMessage(ChatColor.DARK_GREEN + "" + ChatColor.BOLD + "You've fully healed yourself!");
									Pacifism.healthCD.put(pName, time); // Update the time for the player's cooldown
								}
							}
						}
						// Checked after the block above, which only runs when an entry already
						// exists, so one call never heals twice.
						if (Pacifism.healthCD.containsKey(pName) == false) {
								int maxHP = selPlayer.getMaxHealth(); 
								if (selPlayer.getHealth() == maxHP) // If the player is at max HP
									selPlayer.sendMessage(ChatColor.RED + "You are already at max health!");
								
								if (selPlayer.getHealth() != maxHP) { // If the player isn't at max HP
									selPlayer.setHealth(maxHP);
									if (Pacifism.playEffect == true)
										selPlayer.getWorld().playEffect(selPlayer.getLocation(), Effect.SMOKE, 10);
									if (Pacifism.playSound == true)
										selPlayer.getWorld().playSound(selPlayer.getLocation(), Sound.SPLASH, 10, 10);
									selPlayer.sendMessage(ChatColor.DARK_GREEN + "" + ChatColor.BOLD + "You've fully healed yourself!");
									Pacifism.healthCD.put(pName, time); // Update the time for the player's cooldown
								}
							}
						}
					if (Pacifism.pacifists.contains(pName) == false)
						selPlayer.sendMessage(ChatColor.DARK_RED + "You are not a Pacifist!");
				}
			return true;
			}
			
			/////////////////////////////// pacifistinfo ///////////////////////////////
			// Command to show what pacifists must lose on death
			
			if (cmd.getName().equalsIgnoreCase("pacifistinfo")) {
				if (args.length > 0) 
					sender.sendMessage(ChatColor.DARK_RED + "That command takes no arguments!");
				if (args.length == 0) {
					sender.sendMessage(ChatColor.DARK_AQUA + "Pacifists " + ChatColor.RED + "lose" + ChatColor.DARK_AQUA + " the following on death:");
					sender.sendMessage(ChatColor.BOLD + "Items: " + ChatColor.GREEN + Boolean.toString(Pacifism.loseItems));
					sender.sendMessage(ChatColor.BOLD + "Armor: " + ChatColor.GREEN + Boolean.toString(Pacifism.loseArmor));
					sender.sendMessage(ChatColor.BOLD + "Experience: " + ChatColor.GREEN + Boolean.toString(Pacifism.loseXP));
				}
			return true;
			}
		}
	return false;
	}
}
