/*
 * Runs the plug-in's commands end to end. Before each test, enable loads the compiled classes from
 * target/classes through ConsoleHost into a new stub Server, using a temporary folder as the
 * plugins folder, then joins two players. Each test types command lines as a player or as the
 * console. It compares the newest entry in that sender's message list with a config.yml message,
 * passed through Heal.allReplace and with its placeholders filled in by hand. Health, food, mode
 * and flight are then read back from the stub Player. Permissions are granted to alice partway
 * through a test, so only the later lines of that test see them.
 */
package fr.obveto.fastcommands;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import fr.obveto.fastcommands.commands.Heal;
import fr.obveto.fastcommands.host.ConsoleHost;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.GameMode;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

// The plug-in as the console host loads it: bob is an operator, alice has no permission.
public class FastCommandsTest {
	/**
	 * A new folder for each test, so each test starts with no config.yml in its data folder.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	/**
	 * Replaced in enablingWritesTheBundledConfigAndKeepsAnEditedOne to act as a restart; load
	 * calls Bukkit.setServer, so the static server follows the newest one.
	 */
	private Server server = new Server();
	private JavaPlugin plugin;
	private Player bob;
	private Player alice;

	@Before
	public void enable() throws Exception {
		// Needs plugin.yml and config.yml under target/classes, so the main code must be built
		// before the tests run.
		plugin = ConsoleHost.load(server, new File("target/classes"), folder.getRoot());
		bob = server.join("bob");
		alice = server.join("alice");
		// isOp reads the lower-case ops set at each call, so adding bob after his join still
		// covers every command he types.
		server.ops.add("bob");
	}

	// A config.yml message as the executors show it.
	private String message(String key) {
		// The key is a dotted path through config.yml sections: heal.p reads p inside heal.
		return Heal.allReplace(plugin.getConfig().getString(key));
	}

	private ConsoleCommandSender console() {
		return server.getConsoleSender();
	}

	private static String last(List<String> messages) {
		// Join broadcasts a join line to every online player, including the new one, so a command
		// that sends nothing leaves an older message as the result instead of failing.
		return messages.get(messages.size() - 1);
	}

	// Types the command and returns the last message that the sender received.
	private String type(CommandSender sender, String line) {
		server.dispatchCommand(sender, line);
		// Players and the console keep separate lists; any other sender type would read the
		// console's list.
		return last(sender instanceof Player ? ((Player) sender).messages : console().messages);
	}

	@Test
	public void enablingWritesTheBundledConfigAndKeepsAnEditedOne() throws Exception {
		// FastCommands is the name given in plugin.yml.
		Path config = new File(folder.getRoot(), "FastCommands/config.yml").toPath();
		assertArrayEquals(Files.readAllBytes(new File("target/classes/config.yml").toPath()), Files.readAllBytes(config));
		// Leaves only the offline key, so the reply below can only come from the edited file.
		Files.write(config, "offline: \"&c%player% est absent.\"\n".getBytes(StandardCharsets.UTF_8));
		// getConfig reads the file once per plug-in instance, so only a new load sees the edit.
		server = new Server();
		plugin = ConsoleHost.load(server, new File("target/classes"), folder.getRoot());
		// carol never joined: &c becomes §c and %player% becomes the typed name.
		assertEquals("§ccarol est absent.", type(console(), "heal carol"));
	}

	@Test
	public void healSetsTheHealthOfSelfOrAnotherPlayer() {
		// Lowered first so that reaching 20 proves the command healed.
		bob.setHealth(5);
		// dispatchCommand strips one leading slash, so /heal and heal run the same command.
		assertEquals(message("heal.p"), type(bob, "/heal"));
		assertEquals(20, bob.getHealth(), 0);
		alice.setHealth(5);
		assertEquals(message("heal.t").replace("%player%", "alice"), type(bob, "heal alice"));
		assertEquals(20, alice.getHealth(), 0);
		// A number sets health rather than adding to it: alice goes from 20 to 7.
		assertEquals(message("heal.nt").replace("%points%", "7").replace("%player%", "alice"), type(bob, "heal alice 7"));
		// The target receives its own np message, read from alice's list because type returns only
		// the sender's message.
		assertEquals(message("heal.np").replace("%points%", "7"), last(alice.messages));
		assertEquals(7, alice.getHealth(), 0);
	}

	@Test
	public void healRefusesBadCallsAndMissingPermissions() {
		// The console has every permission but no health of its own, so heal without a target is
		// refused.
		assertEquals(message("noperm.notplayer"), type(console(), "heal"));
		assertEquals(message("offline").replace("%player%", "carol"), type(bob, "heal carol"));
		assertEquals(message("heal.nombre"), type(bob, "heal alice x"));
		// Four words are too many; the label is echoed as typed, in upper case, although the
		// command lookup ignores case.
		assertEquals(message("heal.usage").replace("%label%", "HEAL"), type(bob, "HEAL a b c"));
		// 21, one above the maximum health, gets the same message as a non-number.
		assertEquals(message("heal.nombre"), type(bob, "heal alice 21"));
		// With no node at all, alice meets the global refusal before any target check.
		assertEquals(message("noperm.global"), type(alice, "heal"));
		alice.addPermission("fastcommands.heal.p");
		bob.setHealth(5);
		// heal.p alone does not cover another player.
		assertEquals(message("noperm.heal"), type(alice, "heal bob"));
		// bob's unchanged 5 shows the refusal comes before any change.
		assertEquals(5, bob.getHealth(), 0);
	}

	@Test
	public void feedSetsTheFoodOfSelfOrAnotherPlayer() {
		bob.setFoodLevel(3);
		assertEquals(message("feed.p"), type(bob, "feed"));
		assertEquals(20, bob.getFoodLevel());
		alice.setFoodLevel(3);
		assertEquals(message("feed.t").replace("%player%", "alice"), type(bob, "feed alice"));
		assertEquals(20, alice.getFoodLevel());
		assertEquals(message("feed.nt").replace("%points%", "7").replace("%player%", "alice"), type(bob, "feed alice 7"));
		assertEquals(message("feed.np").replace("%points%", "7"), last(alice.messages));
		assertEquals(7, alice.getFoodLevel());
	}

	@Test
	public void feedRefusesBadCallsAndMissingPermissions() {
		assertEquals(message("noperm.notplayer"), type(console(), "feed"));
		assertEquals(message("offline").replace("%player%", "carol"), type(bob, "feed carol"));
		assertEquals(message("feed.nombre"), type(bob, "feed alice x"));
		assertEquals(message("feed.usage").replace("%label%", "FEED"), type(bob, "FEED a b c"));
		assertEquals(message("noperm.global"), type(alice, "feed"));
		alice.addPermission("fastcommands.feed.p");
		bob.setFoodLevel(3);
		assertEquals(message("noperm.feed"), type(alice, "feed bob"));
		assertEquals(3, bob.getFoodLevel());
	}

	@Test
	public void gmSetsTheModeByWordOrNumber() {
		// The mode name in the reply is itself a config message, here gamemode.c, put into
		// %gamemode%.
		assertEquals(message("gamemode.p").replace("%gamemode%", message("gamemode.c")), type(bob, "gm creatif"));
		assertEquals(GameMode.CREATIVE, bob.getGameMode());
		type(bob, "gm spectateur");
		assertEquals(GameMode.SPECTATOR, bob.getGameMode());
		// Mode first, then target: 2 selects adventure.
		assertEquals(message("gamemode.t").replace("%player%", "alice").replace("%gamemode%", message("gamemode.a")), type(bob, "gm 2 alice"));
		assertEquals(GameMode.ADVENTURE, alice.getGameMode());
	}

	@Test
	public void gmRefusesBadCallsAndMissingPermissions() {
		String usage = message("gamemode.usage").replace("%label%", "gm");
		// A missing mode and an unknown word both give the usage message.
		assertEquals(usage, type(bob, "gm"));
		assertEquals(usage, type(bob, "gm x"));
		// This refusal is a fixed text, not a config message.
		assertEquals("§cErreur : vous n'êtes pas un joueur donc vous n'avez pas de gamemode.", type(console(), "gm c"));
		assertEquals(message("offline").replace("%player%", "carol"), type(bob, "gm c carol"));
		alice.addPermission("fastcommands.gamemode");
		// The base gamemode node does not include creative.
		assertEquals(message("noperm.gm.c"), type(alice, "gm c"));
		alice.addPermission("fastcommands.gamemode.gm.creative");
		// The creative node still does not allow changing another player's mode.
		assertEquals(message("noperm.gm.other"), type(alice, "gm c bob"));
		// SURVIVAL is the stub's starting mode, so neither player was changed.
		assertEquals(GameMode.SURVIVAL, alice.getGameMode());
		assertEquals(GameMode.SURVIVAL, bob.getGameMode());
	}

	@Test
	public void bcAnnouncesToEveryoneWithTheSenderName() {
		// The announcement keeps a trailing space: "Salut à tous" gives "Salut à tous ".
		String annonce = message("alerte.annonce").replace("%player%", "bob").replace("%annonce%", "Salut à tous ");
		type(bob, "bc Salut à tous");
		assertEquals(annonce, last(alice.messages));
		// The broadcast also reaches the console's list.
		assertEquals(annonce, last(console().messages));
		type(console(), "bc Salut");
		// From the console, %player% takes the nameConsole message instead of the sender's name.
		assertEquals(message("alerte.annonce").replace("%player%", message("alerte.nameConsole")).replace("%annonce%", "Salut "), last(bob.messages));
	}

	@Test
	public void bcRefusesNoTextAndNoPermission() {
		assertEquals(message("alerte.usage").replace("%label%", "bc"), type(bob, "bc"));
		assertEquals(message("noperm.global"), type(alice, "bc Salut"));
	}

	@Test
	public void flyTogglesTheFlightOfSelfOrAnotherPlayer() {
		String on = message("fly.true");
		// Each call flips allow-flight and flying together, so two calls bring bob back to the
		// start.
		assertEquals(message("fly.p").replace("%boolean%", on), type(bob, "fly"));
		assertTrue(bob.getAllowFlight() && bob.isFlying());
		assertEquals(message("fly.p").replace("%boolean%", message("fly.false")), type(bob, "fly"));
		assertFalse(bob.getAllowFlight() || bob.isFlying());
		assertEquals(message("fly.t").replace("%boolean%", on).replace("%player%", "alice"), type(bob, "fly alice"));
		assertTrue(alice.isFlying());
		type(bob, "fly alice");
		assertFalse(alice.isFlying());
	}

	@Test
	public void flyFollowsThePermissionsAndRefusesTheConsoleAlone() {
		assertEquals(message("noperm.global"), type(alice, "fly"));
		assertFalse(alice.getAllowFlight());
		// Without a target, the console gets the generic notplayer message, unlike gm, which has
		// its own text.
		assertEquals(message("noperm.notplayer"), type(console(), "fly"));
		alice.addPermission("fastcommands.fly.p");
		assertEquals(message("fly.p").replace("%boolean%", message("fly.true")), type(alice, "fly"));
		assertEquals(message("noperm.fly"), type(alice, "fly bob"));
		// fly.p covers only the player themselves; another target also needs fly.t.
		alice.addPermission("fastcommands.fly.t");
		type(alice, "fly bob");
		assertTrue(bob.isFlying());
	}

	@Test
	public void suicideAsksThenKillsOnlyOnConfirmation() {
		type(bob, "suicide");
		int n = bob.messages.size();
		// Player.Spigot turns the components into three lines: the legacy text of all of them,
		// then one line for each clickable component, ending in the command it runs.
		assertTrue(bob.messages.get(n - 3).contains(message("suicide.confirmation").replace("%player%", "bob")));
		assertTrue(bob.messages.get(n - 2).endsWith("/suicide bob confirme-oui"));
		assertTrue(bob.messages.get(n - 1).endsWith("/suicide bob confirme-non"));
		// Refusing leaves health at 20; confirming sets it to 0.
		assertEquals(message("suicide.confirme-non").replace("%player%", "bob"), type(bob, "/suicide bob confirme-non"));
		assertEquals(20, bob.getHealth(), 0);
		assertEquals(message("suicide.confirme-oui").replace("%player%", "bob"), type(bob, "/suicide bob confirme-oui"));
		assertEquals(0, bob.getHealth(), 0);
	}

	@Test
	public void suicideRefusesOthersConfirmationAndKillsOthersOnlyWithPermission() {
		String usage = message("suicide.usage").replace("%label%", "suicide");
		// Another player cannot send bob's confirmation; it gets the usage message.
		assertEquals(usage, type(alice, "suicide bob confirme-oui"));
		assertEquals(usage, type(bob, "suicide a b c"));
		// Naming another player needs fastcommands.kill.
		assertEquals(message("noperm.suicide"), type(alice, "suicide bob"));
		assertEquals(message("offline").replace("%player%", "carol"), type(bob, "suicide carol"));
		assertEquals(20, bob.getHealth(), 0);
		alice.addPermission("fastcommands.kill");
		// The kill message is a fixed text.
		assertEquals("§cVous avez tué bob.", type(alice, "suicide bob"));
		assertEquals(0, bob.getHealth(), 0);
	}

	@Test
	public void banOnlyAnswersThatItIsInBeta() {
		// This is the plug-in's ban; only the console's minecraft:ban in the stub server records a
		// ban.
		assertEquals("§cErreur : bèta. Veuillez saisir ./minecraft:ban", type(bob, "ban alice spam"));
		assertTrue(alice.isOnline());
		assertFalse(alice.isBanned());
	}

	@Test
	public void kicksShowTheMotifAndBannedPlayersAreKickedSilently() {
		type(console(), "kick bob");
		// The stub passes its own default reason, yet bob sees the plug-in's no-reason text, so a
		// kick listener rewrites the reason.
		assertEquals("Vous avez été §lexpulsé§r du serveur.\n\n§c§nAucun motif renseigné.", last(bob.messages));
		assertFalse(bob.isOnline());
		type(console(), "kick alice spam");
		assertEquals("Vous avez été §lexpulsé§r du serveur.\n\n§c§nMotif§r§c : spam", last(alice.messages));
		// alice is already offline, so this only adds her name to the ban list.
		type(console(), "minecraft:ban alice");
		Player carol = server.join("carol");
		// Counted after carol's join line, so the check below sees only what alice's rejoin adds.
		int seen = console().messages.size();
		Player banned = server.join("alice");
		// The motif is spam, from the earlier kick, although the ban gave no reason.
		assertEquals("Vous êtes §lbanni§r du serveur.\n\n§c§nMotif§r§c : spam", last(banned.messages));
		assertFalse(banned.isOnline());
		// The banned player's return adds neither a join line nor a quit line to the console.
		assertEquals(seen, console().messages.size());
		type(console(), "kick carol");
		assertEquals("Vous avez été §lexpulsé§r du serveur.\n\n§c§nAucun motif renseigné.", last(carol.messages));
		// An ordinary kick still broadcasts the quit line, so only banned players leave silently.
		assertEquals("§ecarol left the game", last(console().messages));
	}
}
