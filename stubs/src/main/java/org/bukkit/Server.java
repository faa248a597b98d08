// Stand-in for the game server (not the real one): it loads one plug-in, holds the online players,
// and does what the game does on join, death and respawn.
package org.bukkit;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final File root;
	private final Supplier<ClassLoader> pluginLoader;
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, Player> players = new LinkedHashMap<String, Player>();
	private final Location spawn = new Location(new World("world"), 0, 64, 0);
	private JavaPlugin plugin;
	public final CommandSender console = new CommandSender() {
		@Override
		public String getName() {
			return "console";
		}

		@Override
		public void sendMessage(String message) {
			show(getName(), message);
		}

		@Override
		public boolean isOp() {
			return true;
		}
	};

	// root holds the plug-ins' data folders; pluginLoader gives the class loader of the plug-in at each enable.
	public Server(File root, Supplier<ClassLoader> pluginLoader) {
		this.root = root;
		this.pluginLoader = pluginLoader;
		Bukkit.server = this;
	}

	// Prints a chat message without its colour codes, with whom it went to.
	public static void show(String to, String message) {
		System.out.println("[to " + to + "] " + message.replaceAll("\u00a7.", ""));
	}

	// Reads plugin.yml, creates the main class with its data folder plugins/<name>/ and enables it.
	@SuppressWarnings("unchecked")
	public void enable() {
		ClassLoader loader = pluginLoader.get();
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			Map<String, Object> description = new Yaml().load(in);
			plugin = (JavaPlugin) Class.forName((String) description.get("main"), true, loader).newInstance();
			plugin.init(this, new File(root, "plugins/" + description.get("name")), loader,
					(Map<String, Map<String, String>>) description.get("commands"));
		} catch (IOException | ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		plugin.onEnable();
	}

	public void disable() {
		pluginManager.clear();
		plugin.onDisable();
	}

	public void reload() {
		disable();
		enable();
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public Collection<Player> getOnlinePlayers() {
		return players.values();
	}

	// The online player of exactly this name, for the host.
	public Player getOnline(String name) {
		return players.get(name);
	}

	// An online player by name, else by the start of a name; case is ignored.
	public Player getPlayer(String name) {
		for (Player player : players.values())
			if (player.getName().equalsIgnoreCase(name))
				return player;
		for (Player player : players.values())
			if (player.getName().toLowerCase().startsWith(name.toLowerCase()))
				return player;
		return null;
	}

	public void broadcastMessage(String message) {
		for (Player player : players.values())
			player.sendMessage(message);
		console.sendMessage(message);
	}

	// Runs a typed command line (without its slash) as the sender.
	public void dispatch(CommandSender sender, String line) {
		String[] words = line.trim().split(" +");
		Command command = plugin.getCommand(words[0]);
		if (command == null)
			sender.sendMessage("Unknown command: " + words[0]);
		else
			command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	public void join(String name) {
		Player player = new Player(name, spawn);
		players.put(name, player);
		pluginManager.callEvent(new PlayerJoinEvent(player));
	}

	public void hurt(Player player, int amount) {
		if (amount < player.health)
			player.health -= amount;
		else
			kill(null, player.getName());
	}

	// The victim is an online player or else a mob of that name; killer may be null. A player then
	// drops what the event holds, loses inventory and armour, and loses the level unless it is kept.
	public void kill(Player killer, String victim) {
		System.out.println("[world] " + victim + " was killed" + (killer == null ? "" : " by " + killer.getName()));
		Player player = players.get(victim);
		if (player == null) {
			LivingEntity mob = new LivingEntity(victim);
			mob.killer = killer;
			pluginManager.callEvent(new EntityDeathEvent(mob, new ArrayList<ItemStack>(), 0));
			return;
		}
		PlayerInventory inventory = player.getInventory();
		List<ItemStack> drops = new ArrayList<ItemStack>(Arrays.asList(inventory.getContents()));
		drops.addAll(Arrays.asList(inventory.getArmorContents()));
		PlayerDeathEvent event = new PlayerDeathEvent(player, drops, Math.min(7 * player.level, 100));
		player.killer = killer;
		pluginManager.callEvent(event);
		System.out.println("[world] " + victim + " dropped " + event.getDrops() + " and " + event.getDroppedExp() + " experience");
		inventory.setContents(new ItemStack[0]);
		inventory.setArmorContents(new ItemStack[0]);
		if (!event.getKeepLevel())
			player.level = 0;
		player.health = 0;
	}

	public void respawn(Player player) {
		if (player.health > 0) {
			System.out.println(player.getName() + " is not dead.");
			return;
		}
		pluginManager.callEvent(new PlayerRespawnEvent(player));
		player.health = player.getMaxHealth();
	}
}
