/*
 * Sets the food level of the sender or of a named online player, with texts taken from the plugin
 * config. Any use needs fastcommands.feed.p or operator status, and feeding someone else also
 * needs fastcommands.feed.t or operator status. With no number the level goes to 20, and a second
 * argument gives the exact level. allReplace converts colour codes and accent placeholders in each
 * config text.
 */
package fr.obveto.fastcommands.commands;

import fr.obveto.fastcommands.Main;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Feed implements CommandExecutor{
	private Main main;
	public Feed(Main main) {
		this.main = main;
	}
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (!sender.hasPermission("fastcommands.feed.p") && !sender.isOp()) {
			sender.sendMessage(allReplace(main.getConfig().getString("noperm.global")));
			return false;
		}
		// Accepted forms are no argument, a player name, or a player name followed by a whole
		// number.
		if (args.length > 2) {
			sender.sendMessage(allReplace(main.getConfig().getString("feed.usage").replace("%label%", label)));
			return false;
		}
		// Without a target only a player sender can be fed, since the console has no food level.
		if (args.length == 0) {
			if (sender instanceof Player){
				Player p = (Player) sender;
				p.setFoodLevel(20);
				p.sendMessage(allReplace(main.getConfig().getString("feed.p")));
			}
			else {
				sender.sendMessage(allReplace(main.getConfig().getString("noperm.notplayer")));
				return false;
			}
		}
		else if (args.length == 1) {
			Player t = Bukkit.getPlayer(args[0]);
			// An offline or unknown name only gets a message; the method still returns true.
			if (t == null) sender.sendMessage(allReplace(main.getConfig().getString("offline").replace("%player%", args[0])));
			else if (t.getName() == sender.getName()) {
				t.setFoodLevel(20);
				t.sendMessage(allReplace(main.getConfig().getString("feed.p")));
			}
			else {
				if (sender.isOp() || sender.hasPermission("fastcommands.feed.t")) {
					t.setFoodLevel(20);
					t.sendMessage(allReplace(main.getConfig().getString("feed.p")));
					sender.sendMessage(allReplace(main.getConfig().getString("feed.t").replace("%player%", Bukkit.getPlayer(args[0]).getName())));
				}
				else {
					sender.sendMessage(allReplace(main.getConfig().getString("noperm.feed")));
					return false;
				}
			}
		}
		else if (args.length == 2) {	
			// The number is checked before the player lookup, so /feed Steve abc fails with
			// feed.nombre even when Steve is offline.
			boolean numeric = true;
			try {
				Integer.parseInt(args[1]);
			}	catch (NumberFormatException e) {
				numeric = false;
			}
			if (!numeric) {
				sender.sendMessage(allReplace(main.getConfig().getString("feed.nombre")));
				return false;
			}
			Player t = Bukkit.getPlayer(args[0]);
			String stringNourriture = args[1];
			// Parsing again cannot fail here since the check above passed; for /feed Steve 10 the
			// level becomes 10 and %points% shows "10".
			int nombreNourriture = Integer.parseInt(stringNourriture);
			if (t == null) sender.sendMessage(allReplace(main.getConfig().getString("offline").replace("%player%", args[0])));
			else if (t.getName() == sender.getName()) {
				t.setFoodLevel(nombreNourriture);
				t.sendMessage(allReplace(main.getConfig().getString("feed.np").replace("%points%", stringNourriture)));
			}
			else {
				if (sender.isOp() || sender.hasPermission("fastcommands.feed.t")) {
					t.setFoodLevel(nombreNourriture);
					t.sendMessage(allReplace(main.getConfig().getString("feed.np").replace("%points%", stringNourriture)));
					sender.sendMessage(allReplace(main.getConfig().getString("feed.nt").replace("%points%", stringNourriture).replace("%player%", args[0])));
				}
				else {
					sender.sendMessage(allReplace(main.getConfig().getString("noperm.feed")));
					return false;
				}
			}
		}
		// Reached after every handled case, including an offline target.
		return true;
	}
	// Turns & color codes and accent placeholders into their characters
	public static String allReplace(String a) {
		if (a.contains("&") || a.contains("|e_aigu|") || a.contains("|e_grave|") || a.contains("|e_circonflexe|") || a.contains("|e_trema|") || a.contains("|a_grave|") || a.contains("|u_grave|") || a.contains("|o_circonflexe|") || a.contains("|c_cedille|")) {
			return a.replace("&", "§").replace("|e_aigu|", "é").replace("|e_grave|", "è").replace("|e_circonflexe|", "ê").replace("|e_trema|", "ë").replace("|a_grave|", "à").replace("|u_grave|", "ù").replace("|o_circonflexe|", "ô").replace("|c_cedille|", "ç");
		}
		else return a;
	}
}
