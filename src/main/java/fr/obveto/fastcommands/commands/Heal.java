/*
 * Restores player health: with no arguments the sender goes to 20 points. With one argument the
 * named player goes to 20, and with two arguments the named player gets a given number of points.
 * The base permission covers the sender's own health, and a second permission is needed to heal
 * anyone else. Messages come from the config and pass through allReplace, with %player% and
 * %points% filled in.
 */
package fr.obveto.fastcommands.commands;

import fr.obveto.fastcommands.Main;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Heal implements CommandExecutor {

	private Main main;

	public Heal(Main main) {
		this.main = main;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Base gate for all forms; op status bypasses it. A false return also shows the plugin.yml
		// usage text.
		if(sender.hasPermission("fastcommands.heal.p") || sender.isOp()) {
			if(args.length > 2) {
				sender.sendMessage(allReplace(main.getConfig().getString("heal.usage").replace("%label%", label)));
				return false;
			}
			// The bare form heals the sender, so only a player can use it.
			if(args.length == 0) {
				if(!(sender instanceof Player)) {
					sender.sendMessage(allReplace(main.getConfig().getString("noperm.notplayer")));
					return false;
				}
				Player p = (Player)sender;
				// 20 health points is ten hearts.
				p.setHealth(20);
				p.sendMessage(allReplace(main.getConfig().getString("heal.p")));
			} else if(args.length == 1) {
				Player t = Bukkit.getPlayer(args[0]);
				if(t == null) {
					// An unknown name only prints the offline message and falls through to return
					// true, so no usage text follows.
					sender.sendMessage(allReplace(main.getConfig().getString("offline").replace("%player%", args[0])));
				} else {
					if(t.getName() == sender.getName()) {
						t.setHealth(20);
						t.sendMessage(allReplace(main.getConfig().getString("heal.p")));
					} else {
						// Healing another player needs the extra "heal.t" permission.
						if(sender.isOp() || sender.hasPermission("fastcommands.heal.t")) {
							t.setHealth(20);
							t.sendMessage(allReplace(main.getConfig().getString("heal.p")));
							// Looks the player up again so the message carries their actual name
							// rather than the typed argument.
							sender.sendMessage(allReplace(main.getConfig().getString("heal.t").replace("%player%", Bukkit.getPlayer(args[0]).getName())));
						} else {
							sender.sendMessage(allReplace(main.getConfig().getString("noperm.heal")));
							return false;
						}
					}
				}
			} else if(args.length == 2) {
				// Non-integer amounts such as "abc" or "2.5" are turned away here with the
				// "nombre" message.
				boolean isNumeric = true;
				try {
					Integer.parseInt(args[1]);
				} catch (NumberFormatException e) {
					isNumeric = false;
				}
				if(!isNumeric) {
					sender.sendMessage(allReplace(main.getConfig().getString("heal.nombre")));
					return false;
				} else {
					Player t = Bukkit.getPlayer(args[0]);
					String stringHeal = args[1];
					// Bukkit rejects values outside 0 to max with an exception, so they get the
					// number message.
					int nombreHeal = Integer.parseInt(stringHeal);
					if(t == null) {
						sender.sendMessage(allReplace(main.getConfig().getString("offline").replace("%player%", args[0])));
					} else if(nombreHeal < 0 || nombreHeal > t.getMaxHealth()) {
						sender.sendMessage(allReplace(main.getConfig().getString("heal.nombre")));
						return false;
					} else {
						if(t.getName() == sender.getName()) {
							t.setHealth(nombreHeal);
							// %points% uses the argument text itself, not the parsed number.
							t.sendMessage(allReplace(main.getConfig().getString("heal.np").replace("%points%", stringHeal)));
						} else {
							if(sender.isOp() || sender.hasPermission("fastcommands.heal.t")) {
								t.setHealth(nombreHeal);
								t.sendMessage(allReplace(main.getConfig().getString("heal.np").replace("%points%", stringHeal)));
								sender.sendMessage(allReplace(main.getConfig().getString("heal.nt").replace("%points%", stringHeal).replace("%player%", args[0])));
							} else {
								sender.sendMessage(allReplace(main.getConfig().getString("noperm.heal")));
								return false;
							}
						}
					}
				}
			}
		} else {
			sender.sendMessage(allReplace(main.getConfig().getString("noperm.global")));
			return false;
		}
		return true;
	}

	/**
	 * Same color and accent conversion as Gamemode.allReplace; see there for the mapping.
	 */
	public static String allReplace(String a) {
		if(a.contains("&") || a.contains("|e_aigu|") || a.contains("|e_grave|") || a.contains("|e_circonflexe|") || a.contains("|e_trema|") || a.contains("|a_grave|") || a.contains("|u_grave|") || a.contains("|o_circonflexe|") || a.contains("|c_cedille|")) {
			return a.replace("&", "§").replace("|e_aigu|", "é").replace("|e_grave|", "è").replace("|e_circonflexe|", "ê").replace("|e_trema|", "ë").replace("|a_grave|", "à").replace("|u_grave|", "ù").replace("|o_circonflexe|", "ô").replace("|c_cedille|", "ç");
		} else {
			return a;
		}
	}

}
