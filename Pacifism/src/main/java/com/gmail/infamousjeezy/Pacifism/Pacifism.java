/*
 * Plugin entry point that, on enable, writes the default config if none exists, copies its keys
 * into static fields, registers the event listener and command executors, and seeds a kill timer
 * for each player already online. The static maps, all keyed by player name, are the state shared
 * between the listener and the commands. These maps hold last-kill times, last-heal times, the
 * inventory and armor saved between a pacifist's death and respawn, and the current pacifists.
 * Config values are read only here, so config edits take effect on the next enable.
 */
package com.gmail.infamousjeezy.Pacifism;

import com.gmail.infamousjeezy.Pacifism.commands.GeneralCommands;
import com.gmail.infamousjeezy.Pacifism.commands.opCommands;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class Pacifism extends JavaPlugin {
	// Global instance variables
	public static Map<String, Long> paciTimers = new HashMap<String, Long>();
	/**
	 * Time of each player's last successful /heal in milliseconds; a player with no entry heals
	 * without any cooldown check.
	 */
	public static Map<String, Long> healthCD = new HashMap<String, Long>();
	/**
	 * Filled at a pacifist's death and emptied at respawn, together with respawnArmor.
	 */
	public static Map<String, ItemStack[]> respawnInventories = new HashMap<String, ItemStack[]>();
	public static Map<String, ItemStack[]> respawnArmor = new HashMap<String, ItemStack[]>();
	/**
	 * Names are added only when absent, so each name appears at most once.
	 */
	public static List<String> pacifists = new ArrayList<String>();
	// Time values
	public static long pacifistTime;
	/**
	 * Heal cooldown in seconds, compared against whole seconds elapsed.
	 */
	public static long bHealthCD;
	// Booleans
	public static boolean playEffect;
	public static boolean playSound;
	public static boolean playerKill;
	public static boolean mobKill;
	public static boolean loseItems;
	public static boolean loseArmor;
	public static boolean loseXP;
	
	long runTime;
	
    @Override
    public void onEnable(){
            
            // Create config
            this.saveDefaultConfig();
            
            // Configuration variables
            playEffect = getConfig().getBoolean("playeffect");
            playSound = getConfig().getBoolean("playsound");
            bHealthCD = getConfig().getLong("healthcooldown");
            // timereq is in minutes; the pacifism command multiplies it by 60 before comparing
            // with elapsed seconds.
            pacifistTime = getConfig().getLong("timereq");
            playerKill = getConfig().getBoolean("playerkill");
            mobKill = getConfig().getBoolean("mobkill");
            loseItems = getConfig().getBoolean("loseitems");
            loseArmor = getConfig().getBoolean("losearmor");
            loseXP = getConfig().getBoolean("losexp");
           
            // Register events
            getServer().getPluginManager().registerEvents(new EventListener(this), this);
            
            // Assign commands
            getCommand("pacifism").setExecutor(new GeneralCommands(this));
            getCommand("heal").setExecutor(new GeneralCommands(this));
            getCommand("pacifistinfo").setExecutor(new GeneralCommands(this));
            getCommand("removepacifist").setExecutor(new opCommands(this));
            
            // Set initial paciTime values
            runTime  = System.currentTimeMillis();
            // Players already online get no join event, and the pacifism command unboxes
            // paciTimers.get(name), which would throw for a missing entry.
            for (Player selPlayer : Bukkit.getOnlinePlayers()) { // Loop through all online players
            		String pName = selPlayer.getName(); // Get player's name
            		paciTimers.put(pName, runTime);
            }
    }
    
    @Override	
	public void onDisable(){
		System.out.println("Pacifism plugin disabled.");
        
	}
}
