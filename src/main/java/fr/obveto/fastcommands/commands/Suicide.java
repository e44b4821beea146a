/*
 * Kills the sender after a clickable yes/no confirmation, or kills another named player at once
 * for senders with the kill permission. The confirmation buttons run this same command with two
 * arguments ("<name> confirme-oui" or "<name> confirme-non"), which the two-argument branch
 * answers. No base permission is checked, so any player can request and confirm their own death.
 * Config messages pass through allReplace. The direct kill uses fixed French text.
 */
package fr.obveto.fastcommands.commands;

import fr.obveto.fastcommands.Main;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Suicide implements CommandExecutor {

	private Main main;

	public Suicide(Main main) {
		this.main = main;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// More than two arguments is the only input rejected before the branches below.
		if(args.length > 2) {
			sender.sendMessage(allReplace(main.getConfig().getString("suicide.usage").replace("%label%", label)));
			return false;
		}
		// Two arguments are only valid as the reply from a confirmation button.
		if(args.length == 2) {
			Player t = Bukkit.getPlayer(args[0]);
			// The first argument must resolve to the sender, so a player cannot confirm on someone
			// else's behalf. The second argument must carry the "confirme-" prefix, or the usage
			// message is sent.
			if(args[1].startsWith("confirme-") && t == sender) {
				// Only "confirme-oui", in any letter case, kills. "confirme-non" or any other text
				// after the prefix just sends the cancel message.
				if(args[1].equalsIgnoreCase("confirme-oui")) {
					t.sendMessage(allReplace(main.getConfig().getString("suicide.confirme-oui").replace("%player%", sender.getName())));
					t.setHealth(0);
					return true;
				} else {
					t.sendMessage(allReplace(main.getConfig().getString("suicide.confirme-non").replace("%player%", sender.getName())));
					return true;
				}
			} else {
				sender.sendMessage(allReplace(main.getConfig().getString("suicide.usage").replace("%label%", label)));
				return false;
			}
		}
		// The bare form needs a player, because the prompt is sent as clickable chat components.
		if(args.length == 0) {
			if(!(sender instanceof Player)) {
				sender.sendMessage(allReplace(main.getConfig().getString("noperm.notplayer")));
				return false;
			}
			Player player = (Player)sender;
			TextComponent confirmation = new TextComponent(allReplace(main.getConfig().getString("suicide.confirmation").replace("%player%", sender.getName())));
			// The leading newline puts both buttons on a line below the question, with [Non]
			// following [Oui] on the same line.
			TextComponent oui = new TextComponent("\n   §6[Oui]");
			TextComponent non = new TextComponent("   §c[Non]");
			// Clicking makes the client run this command, which comes back here as "/suicide
			// <name> confirme-oui" and goes to the two-argument branch.
			oui.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/suicide " + sender.getName() + " confirme-oui"));
			oui.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder("§4Tuer " + sender.getName()).create()));
			non.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/suicide " + sender.getName() + " confirme-non"));
			non.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder("§4Non").create()));
			player.spigot().sendMessage(confirmation, oui, non);
			return true;
		}
		// A single argument either names the sender, which gives the same prompt as the bare form,
		// or names another player to kill.
		Player t = Bukkit.getPlayer(args[0]);
		if(sender == t) {
			TextComponent confirmation = new TextComponent(allReplace(main.getConfig().getString("suicide.confirmation").replace("%player%", sender.getName())));
			TextComponent oui = new TextComponent("\n   §6[Oui]");
			TextComponent non = new TextComponent("   §c[Non]");
			oui.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/suicide " + t.getName() + " confirme-oui"));
			oui.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder("§4Tuer " + t.getName()).create()));
			non.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/suicide " + t.getName() + " confirme-non"));
			non.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder("§4Non").create()));
			t.spigot().sendMessage(confirmation, oui, non);
			return true;
		} else {
			// The permission check comes before the online check, so a sender without permission
			// gets the no-permission message even for an unknown name.
			if(!sender.hasPermission("fastcommands.kill") && !sender.isOp()) {
				sender.sendMessage(allReplace(main.getConfig().getString("noperm.suicide")));
				return false;
			}
			if(t == null) {
				sender.sendMessage(allReplace(main.getConfig().getString("offline").replace("%player%", args[0])));
				return false;
			}
			// Another player is killed at once with no confirmation, and both messages are fixed
			// text rather than config entries.
			t.sendMessage("§cVous êtes mort.");
			t.setHealth(0);
			sender.sendMessage("§cVous avez tué " + t.getName() + ".");
			return true;
		}
	}

	/**
	 * Same color and accent conversion as Gamemode.allReplace; returns the input unchanged when it
	 * holds no token.
	 */
	public static String allReplace(String a) {
		if(a.contains("&") || a.contains("|e_aigu|") || a.contains("|e_grave|") || a.contains("|e_circonflexe|") || a.contains("|e_trema|") || a.contains("|a_grave|") || a.contains("|u_grave|") || a.contains("|o_circonflexe|") || a.contains("|c_cedille|")) {
			return a.replace("&", "§").replace("|e_aigu|", "é").replace("|e_grave|", "è").replace("|e_circonflexe|", "ê").replace("|e_trema|", "ë").replace("|a_grave|", "à").replace("|u_grave|", "ù").replace("|o_circonflexe|", "ô").replace("|c_cedille|", "ç");
		} else {
			return a;
		}
	}

}
