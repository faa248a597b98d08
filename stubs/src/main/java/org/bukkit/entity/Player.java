// Stand-in for the game server's plug-in API (not the real one): only what the plug-in calls.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

/**
 * An online player; the host changes the public fields as the game would.
 */
public class Player extends LivingEntity implements CommandSender {
	public boolean op;
	public int health = 20, level;
	private final PlayerInventory inventory = new PlayerInventory();
	private final Location location;

	public Player(String name, Location location) {
		super(name);
		this.location = location;
	}

	@Override
	public void sendMessage(String message) {
		Server.show(getName(), message);
	}

	@Override
	public boolean isOp() {
		return op;
	}

	public int getMaxHealth() {
		return 20;
	}

	public int getHealth() {
		return health;
	}

	public void setHealth(int health) {
		this.health = health;
	}

	public World getWorld() {
		return location.getWorld();
	}

	public Location getLocation() {
		return location;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	// There is no game client to send the inventory to.
	public void updateInventory() {
	}
}
