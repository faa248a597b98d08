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

/**
 * Tracks kills to restart each player's pacifism wait, and keeps a pacifist's gear through death
 * and respawn.
 */
public class EventListener implements Listener {

	// Initialize plugin
	@SuppressWarnings("unused")
	private Pacifism plugin;
	public EventListener(Pacifism plugin) {
        this.plugin = plugin;
	}
	// Set time when player joins (make sure paciTime is ready for all players)
	@EventHandler (priority = EventPriority.NORMAL)
	public void onConnect(PlayerJoinEvent event) {
		// Every joining player gets an entry, so the timer lookup in /pacifism always finds a
		// value; joining restarts the full wait.
		String pName = event.getPlayer().getName();
		long time = System.currentTimeMillis();
		Pacifism.paciTimers.put(pName, time);
	}
	
	// Kill remover triggered on death, start pacifism timer once player has killed
	@EventHandler (priority = EventPriority.NORMAL)
	public void entityDeath(EntityDeathEvent event) {
		LivingEntity selEntity = event.getEntity();
		long time = System.currentTimeMillis();
		// getKiller is non-null only when a player made the kill, so deaths not caused by a player
		// change nothing.
		if (selEntity.getKiller() != null) { // Can get the player killer
			String pName = selEntity.getKiller().getName();
			// Player and mob kills are gated separately by playerkill and mobkill; with a flag
			// off, that kind of kill neither removes pacifism nor restarts the timer.
			if ((selEntity instanceof Player) && (Pacifism.playerKill == true)) { // Victim is a player and player kills count
				if (Pacifism.pacifists.contains(pName) == true) { 
					Bukkit.broadcastMessage("<" + pName + "> " + ChatColor.BOLD + "has killed and has lost their Pacifism!");
					Pacifism.pacifists.remove(pName);
				}
				// The timer restarts on every counted kill, pacifist or not, so the wait is always
				// measured from the latest kill.
				Pacifism.paciTimers.put(pName, time);
			}
			
			if ((selEntity instanceof Player == false) && (Pacifism.mobKill == true)) { // Entity is not a player
				if (Pacifism.pacifists.contains(pName) == true) {
					Bukkit.broadcastMessage("<" + pName + "> " + ChatColor.BOLD + "has killed and has lost their Pacifism!");
					Pacifism.pacifists.remove(pName);
				}
				Pacifism.paciTimers.put(pName, time);
			}
		}
	}
	
	// On death, if the player is a pacifist, store their inventory and only drop what they lose
	@EventHandler (priority = EventPriority.NORMAL)
	public void playerDeath(PlayerDeathEvent event) {
		String pName = event.getEntity().getName();
		Player sPlayer = event.getEntity();
		if (Pacifism.pacifists.contains(pName)) { // Player is a pacifist
		
			// Snapshot is taken before the drops are changed and is held by name until respawn.
			ItemStack[] pInv = sPlayer.getInventory().getContents();
			ItemStack[] pArm = sPlayer.getInventory().getArmorContents();
			
			Pacifism.respawnInventories.put(pName, pInv);
			Pacifism.respawnArmor.put(pName, pArm);
			
			// Vanilla drops are replaced entirely; only the categories set to be lost are added
			// back, so with both flags false nothing drops.
			event.getDrops().clear(); // Clear drops
			if (Pacifism.loseArmor == true) {
					for (ItemStack armor : pArm) { // Drop player's armor
							event.getDrops().add(armor);
			}	} if (Pacifism.loseItems == true) { // Drop player's items
					for (ItemStack item : pInv) {
							event.getDrops().add(item);
			}	}
			// If losexp is set to false, keep their exp on death
			if (Pacifism.loseXP == false) {
				// No experience orbs drop and the level is kept.
				event.setDroppedExp(0);
				event.setKeepLevel(true);
			} // True meaning (yes) it will keep the players level
		}
	}
	
	/**
	 * Restores the stored categories that were not dropped, then discards the stored copies; runs
	 * whenever the player died a pacifist, even if their pacifism was removed before respawning.
	 */
	@EventHandler (priority = EventPriority.NORMAL)
			public void playerRespawn(PlayerRespawnEvent event) {
				String pName = event.getPlayer().getName();
				Player sPlayer = event.getPlayer();
				
				if (Pacifism.respawnInventories.containsKey(pName)) { // Player died a pacifist
					ItemStack[] sInv = Pacifism.respawnInventories.get(pName);
					ItemStack[] sArm = Pacifism.respawnArmor.get(pName);
					
							if (Pacifism.loseItems == false) // Give player their items unless it was already dropped
								sPlayer.getInventory().setContents(sInv);
							if (Pacifism.loseArmor == false) // Ditto with armor
								sPlayer.getInventory().setArmorContents(sArm);
							// Sends the restored inventory to the client.
							sPlayer.updateInventory();
							Pacifism.respawnInventories.remove(pName);
							Pacifism.respawnArmor.remove(pName);
				}
			}
}
