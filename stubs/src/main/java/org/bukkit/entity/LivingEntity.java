// Stand-in for the game server's plug-in API (not the real one): only what the plug-in calls.
package org.bukkit.entity;

public class LivingEntity {
	private final String name;
	public Player killer;

	public LivingEntity(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Player getKiller() {
		return killer;
	}
}
