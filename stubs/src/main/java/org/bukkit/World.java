// Stand-in for the game server's plug-in API (not the real one): only what the plug-in calls.
package org.bukkit;

public class World {
	private final String name;

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void playEffect(Location location, Effect effect, int data) {
		System.out.println("[effect] " + effect + " at " + location);
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		System.out.println("[sound] " + sound + " at " + location);
	}
}
