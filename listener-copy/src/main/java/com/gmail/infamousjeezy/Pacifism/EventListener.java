/*
 * Keeps the plugin's shared static maps in step with player events, keyed by player name. Joins
 * and kills stamp the time in paciTimers, a counted kill removes the killer from pacifists with a
 * broadcast, and a pacifist's death stores inventory and armor so the next respawn restores them.
 * Each death's save must come before its respawn.
 */
package com.gmail.infamousjeezy.Pacifism;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;

public class EventListener implements Listener{
	
	private Pacifism plugin;
	
	public EventListener(Pacifism plugin) {
		this.plugin = plugin;
	}
	
	//Adds the player to paciTimers for future checking
	@EventHandler(priority = EventPriority.NORMAL)
	public void onConnect (PlayerJoinEvent event) {
		String pName = event.getPlayer().getName();
		long time = System.currentTimeMillis();
		
		// Overwrites any earlier stamp, so every join restarts the timer for that name.
		Pacifism.paciTimers.put(pName, time);
	}
	
	//Check everything about entity being killed (player or no, pvp allowed or not) and updates the timer
	@SuppressWarnings("unlikely-arg-type")
	@EventHandler(priority = EventPriority.NORMAL)
	public void entityDeath (EntityDeathEvent event) {
		LivingEntity selEntity = event.getEntity();
		long time = System.currentTimeMillis();
		// Deaths without a killing player, such as falls, change nothing.
		if(selEntity.getKiller() != null) {
			String pName = selEntity.getKiller().getName();
			// A victim either is or is not a Player, so at most one of the two branches runs;
			// playerKill and mobKill decide whether that kind of kill counts.
			if(selEntity instanceof Player && Pacifism.playerKill) {
				if(Pacifism.pacifists.contains(pName)) {
					Bukkit.broadcastMessage("<" + pName + "> " + ChatColor.BOLD + " has killed and has lost their Pacifism!");
					Pacifism.pacifists.remove(pName);
				}
				// The killer's timer restarts on a counted kill even if they were no longer a
				// pacifist.
				Pacifism.paciTimers.put(pName, time);
			}
			if(!(selEntity instanceof Player) && Pacifism.mobKill) {
				if(Pacifism.pacifists.contains(pName)) {
					Bukkit.broadcastMessage("<" + pName + "> " + ChatColor.BOLD + " has killed and has lost their Pacifism!");
					Pacifism.pacifists.remove(pName);
				}
				Pacifism.paciTimers.put(pName, time);
			}
		
		}
	}
	
	//Tracks the player's items, experience
	@SuppressWarnings("unlikely-arg-type")
	@EventHandler(priority = EventPriority.NORMAL)
	public void playerDeath(PlayerDeathEvent event) {
		String pName = event.getEntity().getName();
		Player sPlayer = event.getEntity();
		if(Pacifism.pacifists.contains(pName)) {
			ItemStack[] pInv = sPlayer.getInventory().getContents();
			ItemStack[] pArm = sPlayer.getInventory().getArmorContents();
			//Tracks player's inventory, then clears the drops and dropped xp
			Pacifism.respawnInventories.put(pName, pInv);
			Pacifism.respawnArmor.put(pName, pArm);
			// Drops are cleared because the same items come back on respawn; leaving them would
			// duplicate them.
			event.getDrops().clear();
			
			event.setDroppedExp(0);
			event.setKeepLevel(true); //Prevents losing XP
		}
	}
	
	//Restores inventory and armor
	@SuppressWarnings("unlikely-arg-type")
	@EventHandler(priority = EventPriority.NORMAL)
	public void playerRespawn(PlayerRespawnEvent event) {
		String pName = event.getPlayer().getName();
		Player sPlayer = event.getPlayer();
		
		// Both maps are filled together at death, so checking inventories alone covers armor too.
		if(Pacifism.respawnInventories.containsKey(pName)){
			ItemStack[] sInv = Pacifism.respawnInventories.get(pName);
			ItemStack[] sArm = Pacifism.respawnArmor.get(pName);
			
			sPlayer.getInventory().setContents(sInv);
			sPlayer.getInventory().setArmorContents(sArm);
			sPlayer.updateInventory();
			
			// Removing the entries stops a later respawn from restoring the same items again.
			Pacifism.respawnInventories.remove(pName);
			Pacifism.respawnArmor.remove(pName);
		}
	}
}
