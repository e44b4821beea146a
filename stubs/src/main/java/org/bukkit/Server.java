// Stand-in for the Bukkit server API (not a server): online players, op and ban lists, commands,
// events and the console.
package org.bukkit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.defaults.BanCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;

public class Server {
	// Lower-case names, as the server's ops and ban lists keep them.
	public final Set<String> ops = new HashSet<>();
	public final Set<String> banned = new HashSet<>();
	public final Map<String, Command> commands = new HashMap<>();
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final PluginManager pluginManager = new PluginManager();
	private final ConsoleCommandSender console = new ConsoleCommandSender();

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	/**
	 * Matches only the whole name, ignoring case; Bukkit's getPlayer also returns an online player
	 * whose name starts with the given text.
	 */
	public Player getPlayer(String name) {
		return players.get(name.toLowerCase());
	}

	/**
	 * Returns nothing here, whereas Bukkit's broadcastMessage returns the number of recipients.
	 */
	public void broadcastMessage(String message) {
		for (Player player : new ArrayList<>(players.values())) player.sendMessage(message);
		console.sendMessage(message);
	}

	public Player join(String name) {
		Player player = new Player(name);
		players.put(name.toLowerCase(), player);
		pluginManager.callEvent(new PlayerLoginEvent(player));
		PlayerJoinEvent event = new PlayerJoinEvent(player, "§e" + name + " joined the game");
		pluginManager.callEvent(event);
		if (event.getJoinMessage() != null) broadcastMessage(event.getJoinMessage());
		return player;
	}

	public void quit(Player player) {
		players.remove(player.getName().toLowerCase());
		PlayerQuitEvent event = new PlayerQuitEvent(player, "§e" + player.getName() + " left the game");
		pluginManager.callEvent(event);
		if (event.getQuitMessage() != null) broadcastMessage(event.getQuitMessage());
	}

	// The label goes to the command as typed; the console also has the vanilla op, kick and ban.
	public boolean dispatchCommand(CommandSender sender, String line) {
		String[] words = line.trim().replaceFirst("^/", "").split(" +");
		String label = words[0];
		String[] args = Arrays.copyOfRange(words, 1, words.length);
		Command command = commands.get(label.toLowerCase());
		if (command == null && sender == console && label.equalsIgnoreCase("minecraft:ban")) command = new BanCommand();
		if (command != null) return command.execute(sender, label, args);
		if (sender == console && label.equalsIgnoreCase("op")) {
			ops.add(args[0].toLowerCase());
			sender.sendMessage("Made " + args[0] + " a server operator");
			return true;
		}
		if (sender == console && label.equalsIgnoreCase("kick")) {
			Player player = getPlayer(args[0]);
			if (player == null) sender.sendMessage("No player was found");
			else player.kickPlayer(args.length > 1 ? reason(args) : "Kicked by an operator.");
			return player != null;
		}
		sender.sendMessage("Unknown command. Type \"/help\" for help.");
		return false;
	}

	// The words after the player's name.
	public static String reason(String[] args) {
		return String.join(" ", Arrays.copyOfRange(args, 1, args.length));
	}
}
