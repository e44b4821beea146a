/*
 * Broadcasts the command's arguments to all online players through the alerte.annonce template,
 * after checking permission and that some text was given. The sender's name fills %player%, or
 * alerte.nameConsole when the console sends it; allReplace turns config colour codes and accent
 * placeholders into their characters.
 */
package fr.obveto.fastcommands.commands;

import fr.obveto.fastcommands.Main;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class Alerte implements CommandExecutor{
	private Main main;
	public Alerte(Main main) {
		this.main = main;
	}
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (!sender.hasPermission("fastcommands.alerte") && !sender.isOp()) {
			sender.sendMessage(allReplace(main.getConfig().getString("noperm.global")));
			return false;
		}
		if (args.length == 0) {
			sender.sendMessage(allReplace(main.getConfig().getString("alerte.usage").replace("%label%", label)));
			return false;
		}
		// Words are joined with a space after each, so /bc Hello world yields "Hello world " with
		// a trailing space.
		StringBuilder sbr = new StringBuilder();
		for (String arguments : args) {
			sbr.append(arguments + " ");
		}
		if (sender.getName().equalsIgnoreCase("CONSOLE")) {
			String nameConsole = main.getConfig().getString("alerte.nameConsole");
			// Here allReplace runs before %annonce% is filled in, so & codes typed from the
			// console stay as typed, while the player branch below also converts codes in the
			// typed text.
			Bukkit.broadcastMessage(allReplace(main.getConfig().getString("alerte.annonce").replace("%player%", nameConsole)).replace("%annonce%", sbr.toString()));
			return true;
		}
		Bukkit.broadcastMessage(allReplace(main.getConfig().getString("alerte.annonce").replace("%player%", sender.getName()).replace("%annonce%", sbr.toString())));
		return true;
	}
	// Turns & color codes and accent placeholders into their characters
	public static String allReplace(String a) {
		// The contains checks only skip the replacement chain when no marker occurs; for example
		// "&aSalut |e_aigu|" becomes "§aSalut é".
		if (a.contains("&") || a.contains("|e_aigu|") || a.contains("|e_grave|") || a.contains("|e_circonflexe|") || a.contains("|e_trema|") || a.contains("|a_grave|") || a.contains("|u_grave|") || a.contains("|o_circonflexe|") || a.contains("|c_cedille|")) {
			return a.replace("&", "§").replace("|e_aigu|", "é").replace("|e_grave|", "è").replace("|e_circonflexe|", "ê").replace("|e_trema|", "ë").replace("|a_grave|", "à").replace("|u_grave|", "ù").replace("|o_circonflexe|", "ô").replace("|c_cedille|", "ç");
		}
		else return a;
	}
}
