// Stand-in for the game server's plug-in API (not the real one): only what the plug-in calls.
package org.bukkit.command;

/**
 * A command that plugin.yml declares; the sender gets its usage line when the executor returns false.
 */
public class Command {
	private final String name, usage;
	private CommandExecutor executor;

	public Command(String name, String usage) {
		this.name = name;
		this.usage = usage;
	}

	public String getName() {
		return name;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	public void execute(CommandSender sender, String label, String[] args) {
		if (!executor.onCommand(sender, this, label, args))
			sender.sendMessage(usage);
	}
}
