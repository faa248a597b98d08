// Stand-in for the game server's plug-in API (not the real one): only what the plug-in calls.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;

public class JavaPlugin {
	private Server server;
	private File dataFolder;
	private ClassLoader loader;
	private final Map<String, Command> commands = new HashMap<String, Command>();
	private FileConfiguration config;

	// Called by the host when it loads the plug-in, before onEnable; commands as plugin.yml declares them.
	public void init(Server server, File dataFolder, ClassLoader loader, Map<String, Map<String, String>> commands) {
		this.server = server;
		this.dataFolder = dataFolder;
		this.loader = loader;
		for (Map.Entry<String, Map<String, String>> command : commands.entrySet())
			this.commands.put(command.getKey(), new Command(command.getKey(), command.getValue().get("usage")));
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public Server getServer() {
		return server;
	}

	public Command getCommand(String name) {
		return commands.get(name);
	}

	// Copies the jar's config.yml into the data folder only when none is there.
	public void saveDefaultConfig() {
		File file = new File(dataFolder, "config.yml");
		if (!file.exists())
			try (InputStream in = loader.getResourceAsStream("config.yml")) {
				dataFolder.mkdirs();
				Files.copy(in, file.toPath());
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
	}

	public FileConfiguration getConfig() {
		if (config == null)
			config = new FileConfiguration(new File(dataFolder, "config.yml"));
		return config;
	}
}
