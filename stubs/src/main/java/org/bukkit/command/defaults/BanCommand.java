// Stand-in for the Bukkit server API (not a server): the vanilla ban.
package org.bukkit.command.defaults;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class BanCommand extends Command {
	public boolean execute(CommandSender sender, String label, String[] args) {
		Bukkit.getServer().banned.add(args[0].toLowerCase());
		Player player = Bukkit.getPlayer(args[0]);
		if (player != null) player.kickPlayer(args.length > 1 ? Server.reason(args) : "Banned by an operator.");
		sender.sendMessage("Banned " + args[0]);
		return true;
	}
}
