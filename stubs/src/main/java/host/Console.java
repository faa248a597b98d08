// The stand-in server's console (the host's part, not the real server): it starts the server with the
// plug-in jar named as its argument and reads lines from standard input until stop or end of input.
package host;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Console {
	private static final List<String> FORMS = Arrays.asList("join 2", "op 2", "give 3", "wear 3", "xp 3", "hurt 3", "kill 3",
			"respawn 2", "inv 2");
	private final Server server;

	public Console(Server server) {
		this.server = server;
	}

	public static void main(String[] args) throws Exception {
		URL jar = new File(args[0]).toURI().toURL();
		// A new class loader at each enable, so a reload starts the plug-in afresh.
		Server server = new Server(new File("."), () -> new URLClassLoader(new URL[] {jar}));
		server.enable();
		Console console = new Console(server);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line = in.readLine();
		while (line != null && !line.trim().equals("stop")) {
			console.run(line);
			line = in.readLine();
		}
		server.disable();
	}

	// Runs one line of any form but stop.
	public void run(String line) {
		String[] words = line.trim().split(" +");
		String form = words[0] + " " + words.length;
		boolean typed = words.length > 1 && words[1].startsWith("/");
		String name = words[typed || words.length < 2 ? 0 : 1];
		Player player = server.getOnline(name);
		try {
			if (words[0].startsWith("/"))
				server.dispatch(server.console, line.trim().substring(1));
			else if (form.equals("reload 1"))
				server.reload();
			else if (form.equals("join 2") && player == null)
				server.join(name);
			else if (form.equals("kill 3") && name.equals("-"))
				server.kill(null, words[2]);
			else if (!typed && !FORMS.contains(form))
				System.out.println("Unknown line; the README lists the line forms.");
			else if (player == null)
				System.out.println(name + " is not online.");
			else if (typed)
				server.dispatch(player, line.trim().substring(name.length()).trim().substring(1));
			else
				act(words, player);
		} catch (RuntimeException e) {
			System.out.println("Error: " + e);
		}
	}

	private void act(String[] words, Player player) {
		PlayerInventory inventory = player.getInventory();
		switch (words[0]) {
		case "join":
			System.out.println(player.getName() + " is already online.");
			break;
		case "op":
			player.op = true;
			System.out.println(player.getName() + " is now an op.");
			break;
		case "give":
			inventory.setContents(with(inventory.getContents(), words[2]));
			break;
		case "wear":
			inventory.setArmorContents(with(inventory.getArmorContents(), words[2]));
			break;
		case "xp":
			player.level = Integer.parseInt(words[2]);
			break;
		case "hurt":
			server.hurt(player, Integer.parseInt(words[2]));
			break;
		case "kill":
			server.kill(player, words[2]);
			break;
		case "respawn":
			server.respawn(player);
			break;
		default:
			System.out.println(player.getName() + ": health " + player.getHealth() + "/" + player.getMaxHealth() + ", level "
					+ player.level + ", items " + Arrays.toString(inventory.getContents()) + ", armour "
					+ Arrays.toString(inventory.getArmorContents()));
		}
	}

	private static ItemStack[] with(ItemStack[] items, String type) {
		items = Arrays.copyOf(items, items.length + 1);
		items[items.length - 1] = new ItemStack(type);
		return items;
	}
}
