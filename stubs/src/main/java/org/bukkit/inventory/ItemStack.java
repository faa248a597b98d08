// Stand-in for the game server's plug-in API (not the real one): only what the plug-in calls.
package org.bukkit.inventory;

public class ItemStack {
	private final String type;

	public ItemStack(String type) {
		this.type = type;
	}

	@Override
	public String toString() {
		return type;
	}
}
