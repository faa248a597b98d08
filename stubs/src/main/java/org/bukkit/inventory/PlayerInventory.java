// Stand-in for the game server's plug-in API (not the real one): only what the plug-in calls.
package org.bukkit.inventory;

public class PlayerInventory {
	private ItemStack[] contents = new ItemStack[0], armor = new ItemStack[0];

	public ItemStack[] getContents() {
		return contents.clone();
	}

	public void setContents(ItemStack[] items) {
		contents = items.clone();
	}

	public ItemStack[] getArmorContents() {
		return armor.clone();
	}

	public void setArmorContents(ItemStack[] items) {
		armor = items.clone();
	}
}
