/*
 * Handles /ban by replying that the command is in beta and that ./minecraft:ban should be used,
 * then returning false.
 */
package fr.obveto.fastcommands.commands;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.defaults.BanCommand;
import org.bukkit.entity.Player;

public class Ban implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Always true: the command is disabled and points to the vanilla ban
		if (args.length >= 0) {
			// Returning false also lets Bukkit show the usage text from plugin.yml for this
			// command.
			sender.sendMessage("§cErreur : bèta. Veuillez saisir ./minecraft:ban");
			return false;
		}
		if (!sender.hasPermission("fastcommands.ban") && !sender.isOp()) {
			sender.sendMessage("§cErreur : vous n'avez pas la permission.");
			return false;
		}
		if (args.length <= 0) sender.sendMessage("§cUsage : /" + label + " [joueur]");
		if (sender.getName().equalsIgnoreCase(args[0])) {
			sender.sendMessage("§cErreur : vous ne pouvez pas vous bannir vous-même !");
			return false;
		}
		if (Bukkit.getPlayer(args[0]) == null) {
			sender.sendMessage("§cErreur : " + args[0] + " n'est pas connecté.");
			return false;
		}
		Player banned = Bukkit.getPlayer(args[0]);
		StringBuilder sbr = new StringBuilder();
		for (int i=1; i < args.length; i++) {
			sbr.append(args[i] + " ");
		}
		String motif = sbr.toString();
		banned.kickPlayer(motif + "\n\n§4§nBANNISSEMENT");
		sender.sendMessage("§a" + args[0] + " est banni.");
		new BanCommand().execute(sender, banned.getName(), args);
		return false;
	}

}
