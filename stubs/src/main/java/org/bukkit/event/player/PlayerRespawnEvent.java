// Stand-in for the game server's plug-in API (not the real one): only what the plug-in calls.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerRespawnEvent {
	private final Player player;

	public PlayerRespawnEvent(Player player) {
		this.player = player;
	}

	public Player getPlayer() {
		return player;
	}
}
