/*
 * Tests the plug-in end to end through console lines, asserting both on what gets printed and on
 * the static fields of Pacifism. start clears the plug-in's static pacifist set, timers and heal
 * cooldowns, optionally writes an edited config, then enables a Server on a temporary folder and
 * wraps it in a Console. run feeds lines to that Console and returns everything printed to
 * System.out. Instead of waiting, tests write earlier timestamps into paciTimers or healthCD.
 * start must come first in every test, and calling it again within a test starts a new server.
 */
package com.gmail.infamousjeezy.Pacifism;

import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.MatcherAssert.assertThat;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import host.Console;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.bukkit.Server;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Drives the plug-in through the stand-in server and its console lines, and reads what they print.
 */
public class PacifismTest {
	/**
	 * A relative path, so it resolves against the working directory and the tests expect to run
	 * from the module folder.
	 */
	private static final Path DEFAULT_CONFIG = Paths.get("src/main/resources/config.yml");

	/**
	 * Each test gets a fresh, empty root, so the plug-in finds no config.yml and writes its
	 * default unless start wrote one first.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private Server server;
	private Console console;

	// Enables the plug-in from the module's plugin.yml; settings such as "timereq: 0" are first
	// written over the default config into the data folder.
	private void start(String... settings) throws IOException {
		// These collections are static and outlive a test in the same JVM, so without clearing,
		// one test's pacifists and timers would leak into the next.
		Pacifism.pacifists.clear();
		Pacifism.paciTimers.clear();
		Pacifism.healthCD.clear();
		if (settings.length > 0) {
			String config = new String(Files.readAllBytes(DEFAULT_CONFIG));
			for (String setting : settings)
				config = config.replaceAll("(?m)^" + setting.split(":")[0] + ":.*$", setting);
			// Server.enable gives the plug-in the data folder plugins/<name from plugin.yml> under
			// the root, so the edited file is found there.
			File data = new File(folder.getRoot(), "plugins/Pacifism");
			data.mkdirs();
			Files.write(new File(data, "config.yml").toPath(), config.getBytes());
		}
		// Uses the test's own class loader, so the server enables the same Pacifism class whose
		// static fields the assertions read.
		server = new Server(folder.getRoot(), () -> PacifismTest.class.getClassLoader());
		server.enable();
		console = new Console(server);
	}

	private String output(Runnable action) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream old = System.out;
		// Autoflush is on, so every println reaches the buffer before it is read.
		System.setOut(new PrintStream(out, true));
		try {
			action.run();
		} finally {
			// Restored in finally, so a line that throws does not leave System.out redirected for
			// later tests.
			System.setOut(old);
		}
		return out.toString();
	}

	/**
	 * Lines run in order and their output is joined, so containsString can match a message printed
	 * by any of them.
	 */
	private String run(String... lines) {
		return output(() -> {
			for (String line : lines)
				console.run(line);
		});
	}

	// Joins each player and grants pacifism, the wait set back past the default 30 minutes.
	private void pacifists(String... names) {
		for (String name : names) {
			run("join " + name);
			// Set after the join, because the join resets the timer to now; 31 × 60000 = 1,860,000
			// ms, one minute more than the default 30-minute wait.
			Pacifism.paciTimers.put(name, System.currentTimeMillis() - 31 * 60000L);
			run(name + " /pacifism");
		}
	}

	@Test
	public void enableWritesTheDefaultConfigOnceAndReadsIt() throws IOException {
		start();
		Path config = folder.getRoot().toPath().resolve("plugins/Pacifism/config.yml");
		assertArrayEquals(Files.readAllBytes(DEFAULT_CONFIG), Files.readAllBytes(config));
		assertEquals(30, Pacifism.pacifistTime);
		assertEquals(60, Pacifism.bHealthCD);
		run("join Alice");
		// With the timers cleared, the assertion below can only pass if the reload itself puts an
		// entry back for the online Alice.
		Pacifism.paciTimers.clear();
		// The file now holds only timereq; this stub reads every missing key as false or 0.
		Files.write(config, "timereq: 5\n".getBytes());
		run("reload");
		assertEquals(5, Pacifism.pacifistTime);
		assertTrue(Pacifism.paciTimers.containsKey("Alice"));
	}

	@Test
	public void aPlayerWhoJustJoinedMustWait() throws IOException {
		start();
		// No time has passed since the join, so the full 30 minutes remain.
		assertThat(run("join Alice", "Alice /pacifism"), containsString("[to Alice] You must wait 30 more minutes."));
	}

	@Test
	public void pacifismIsGrantedOnceTheWaitHasPassed() throws IOException {
		start();
		run("join Alice", "join Bob");
		// 125000 ms is 125 seconds, which gives 2 whole minutes, and 30 − 2 = 28 minutes still to
		// wait.
		Pacifism.paciTimers.put("Alice", System.currentTimeMillis() - 125000);
		String waiting = run("Alice /pacifism");
		assertThat(waiting, containsString("Your last kill was 2 minutes ago. (125 seconds)"));
		assertThat(waiting, containsString("You must wait 28 more minutes."));
		Pacifism.paciTimers.put("Alice", System.currentTimeMillis() - 31 * 60000L);
		assertThat(run("Alice /pacifism"), containsString("[to Bob] <Alice> has been accepted as a Pacifist!"));
		assertTrue(Pacifism.pacifists.contains("Alice"));
		assertThat(run("Alice /pacifism"), containsString("You are already a Pacifist!"));
		// Any argument is refused, whether or not the sender is already a pacifist.
		String refused = run("Alice /pacifism now", "Bob /pacifism now");
		assertThat(refused, containsString("[to Alice] This command takes no arguments!"));
		assertThat(refused, containsString("[to Bob] This command takes no arguments!"));
	}

	@Test
	public void healHealsAPacifistOnACooldown() throws IOException {
		start();
		pacifists("Alice", "Carol");
		// Health drops from 20 to 15; the heal then restores it to the maximum of 20.
		String healed = run("hurt Alice 5", "Alice /heal");
		assertThat(healed, containsString("[to Alice] You've fully healed yourself!"));
		assertThat(healed, containsString("[effect] SMOKE"));
		assertThat(healed, containsString("[sound] SPLASH"));
		assertEquals(20, server.getOnline("Alice").getHealth());
		assertThat(run("hurt Alice 5", "Alice /heal"), containsString("You must wait 60 seconds before using /heal!"));
		// Moved 61 seconds back, one second past the 60-second cooldown.
		Pacifism.healthCD.put("Alice", System.currentTimeMillis() - 61000);
		assertThat(run("Alice /heal"), containsString("You've fully healed yourself!"));
		Pacifism.healthCD.put("Alice", System.currentTimeMillis() - 61000);
		assertThat(run("Alice /heal"), containsString("You are already at max health!"));
		assertThat(run("Carol /heal"), containsString("You are already at max health!"));
		// A heal refused at full health does not start a cooldown.
		assertFalse(Pacifism.healthCD.containsKey("Carol"));
		assertThat(run("join Bob", "hurt Bob 5", "Bob /heal"), containsString("[to Bob] You are not a Pacifist!"));
	}

	@Test
	public void pacifistInfoShowsTheLoseSettings() throws IOException {
		start("loseitems: true");
		String info = run("join Alice", "Alice /pacifistinfo");
		assertThat(info, containsString("Items: true"));
		assertThat(info, containsString("Armor: false"));
		assertThat(info, containsString("Experience: false"));
	}

	@Test
	public void removePacifistTakesPacifismFromOneOrAll() throws IOException {
		start();
		pacifists("Alice", "Bob", "Carol");
		// Dave is added straight to the set without joining, so removal by exact name works even
		// for a player who is not online.
		Pacifism.pacifists.add("Dave");
		assertThat(run("Bob /removepacifist"), containsString("[to Bob] You must be an OP to execute that command!"));
		run("op Alice");
		// "bo" matches Bob by the start of his name, through Server.getPlayer.
		assertThat(run("Alice /removepacifist bo"), containsString("[to Carol] <Alice> has removed <Bob>'s Pacifism."));
		// Dave is offline and this stub matches no player by "dave", so the lowercase name does
		// not find the set entry "Dave".
		assertThat(run("Alice /removepacifist dave"), containsString("[to Alice] <dave> is not a Pacifist!"));
		assertThat(run("Alice /removepacifist Dave"), containsString("has removed <Dave>'s Pacifism."));
		assertThat(run("Alice /removepacifist Bob"), containsString("[to Alice] <Bob> is not a Pacifist!"));
		assertThat(run("Alice /removepacifist Bob Carol"), containsString("That is too many arguments!"));
		long before = System.currentTimeMillis();
		assertThat(run("Alice /removepacifist"), containsString("[to Carol] <Alice> has removed all Pacifists!"));
		assertTrue(Pacifism.pacifists.isEmpty());
		// Removing everyone also restarts the remaining players' timers at the time of removal.
		assertTrue(Pacifism.paciTimers.get("Carol") >= before);
	}

	@Test
	public void onlyCountedKillsTakePacifismAndRestartTheWait() throws IOException {
		start("mobkill: false");
		pacifists("Alice", "Bob");
		long waitedSince = Pacifism.paciTimers.get("Alice");
		// Killing a mob does not count while mobkill is off; "-" kills Alice with no killer, which
		// also counts for nothing.
		run("kill Alice Zombie", "kill - Alice", "respawn Alice");
		assertTrue(Pacifism.pacifists.contains("Alice"));
		assertEquals(waitedSince, (long) Pacifism.paciTimers.get("Alice"));
		assertThat(run("kill Alice Bob"), containsString("[to Bob] <Alice> has killed and has lost their Pacifism!"));
		assertFalse(Pacifism.pacifists.contains("Alice"));
		assertTrue(Pacifism.paciTimers.get("Alice") > waitedSince);
	}

	@Test
	public void aPacifistKeepsWhatIsNotSetToBeLost() throws IOException {
		start();
		pacifists("Alice", "Bob");
		run("give Alice Sword", "wear Alice Helmet", "xp Alice 5");
		// With the default settings nothing drops and no experience is lost.
		assertThat(run("kill Bob Alice"), containsString("Alice dropped [] and 0 experience"));
		assertThat(run("respawn Alice", "inv Alice"), containsString("health 20/20, level 5, items [Sword], armour [Helmet]"));
		// Alice dies as a pacifist, then loses pacifism before she respawns; her stored items come
		// back anyway, because the respawn handler checks the stored inventory, not the pacifist
		// set.
		run("op Bob", "kill Bob Alice", "Bob /removepacifist Alice");
		assertThat(run("respawn Alice", "inv Alice"), containsString("items [Sword], armour [Helmet]"));
		// A new server; start clears the set and timers again, so Alice must be made a pacifist
		// once more.
		start("loseitems: true");
		pacifists("Alice");
		run("give Alice Sword", "wear Alice Helmet");
		// With loseitems on, only the inventory drops; the armour is restored on respawn.
		assertThat(run("kill - Alice"), containsString("Alice dropped [Sword] and 0 experience"));
		assertThat(run("respawn Alice", "inv Alice"), containsString("items [], armour [Helmet]"));
	}

	@Test
	public void aCommandTypedAtTheConsoleGetsItsUsage() throws IOException {
		start();
		String usage = run("/heal", "/removepacifist");
		// The console is not a player, so the command returns false and Command.execute sends its
		// usage line.
		assertThat(usage, containsString("[to console] /heal (players only)"));
		assertThat(usage, containsString("[to console] /removepacifist [name] (players only)"));
	}

	@Test
	public void stopDisablesThePlugin() throws IOException {
		start();
		assertThat(output(server::disable), containsString("Pacifism plugin disabled."));
	}
}
