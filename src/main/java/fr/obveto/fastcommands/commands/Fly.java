/*
 * Toggles flight for the sender or for a named online player, with texts taken from the plugin
 * config. Any use needs fastcommands.fly.p or operator status, and targeting someone else also
 * needs fastcommands.fly.t or operator status. The new state follows from getAllowFlight, and the
 * fly.true or fly.false text fills %boolean% in the messages.
 */
package fr.obveto.fastcommands.commands;

import fr.obveto.fastcommands.Main;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Fly implements CommandExecutor{
	private Main main;
	public Fly(Main main) {
		this.main = main;
	}
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (!sender.hasPermission("fastcommands.fly.p") && !sender.isOp()) {
			sender.sendMessage(allReplace(main.getConfig().getString("noperm.global")));
			return false;
		}	if (args.length > 1) {
			sender.sendMessage(allReplace(main.getConfig().getString("fly.usage").replace("%label%", label)));
		}
		// Both state labels are converted once up front and reused by every branch below.
		String on = allReplace(main.getConfig().getString("fly.true"));
		String off = allReplace(main.getConfig().getString("fly.false"));
		if (args.length == 0) {
			if (sender instanceof Player){
				Player p = (Player) sender;
				// Allowing flight and flying are changed together, so a player who may fly is also
				// put into flight at once and loses both when switched off.
				if (p.getAllowFlight()) {
					p.setAllowFlight(false);
					p.setFlying(false);
					p.sendMessage(allReplace(main.getConfig().getString("fly.p").replace("%boolean%", off)));
				}	else {
					// setAllowFlight must come before setFlying(true), because Bukkit refuses to
					// make a player fly while flight is not allowed.
					p.setAllowFlight(true);
					p.setFlying(true);
					p.sendMessage(allReplace(main.getConfig().getString("fly.p").replace("%boolean%", on)));
				}
			} else {
				sender.sendMessage(allReplace(main.getConfig().getString("noperm.notplayer")));
				return false;
			}	
		}	if (args.length == 1) {
			// With one argument the name decides the branch: unknown or offline names get the
			// offline text, the sender's own name acts like no argument, and any other name needs
			// the extra permission.
			Player t = Bukkit.getPlayer(args[0]);
			if (t == null) {
				sender.sendMessage(allReplace(main.getConfig().getString("offline").replace("%player%", args[0])));
			}	else if (t.getName() == sender.getName()) {
				if (t.getAllowFlight()) {
					t.setAllowFlight(false);
					t.setFlying(false);
					t.sendMessage(allReplace(main.getConfig().getString("fly.p").replace("%boolean%", off)));
				}	else {
					t.setAllowFlight(true);
					t.setFlying(true);
					t.sendMessage(allReplace(main.getConfig().getString("fly.p").replace("%boolean%", on)));
				}
			}	else {
				// Here operator status or fastcommands.fly.t is required.
				if (sender.isOp() || sender.hasPermission("fastcommands.fly.t")) {
					if (t.getAllowFlight()) {
						t.setAllowFlight(false);
						t.setFlying(false);
						t.sendMessage(allReplace(main.getConfig().getString("fly.p").replace("%boolean%", off)));
						// The target gets the fly.p text and the sender gets fly.t, with %player%
						// filled by the name as typed rather than the player's exact name.
						sender.sendMessage(allReplace(main.getConfig().getString("fly.t").replace("%boolean%", off).replace("%player%", args[0])));
					}	else {
						t.setAllowFlight(true);
						t.setFlying(true);
						t.sendMessage(allReplace(main.getConfig().getString("fly.p").replace("%boolean%", on)));
						sender.sendMessage(allReplace(main.getConfig().getString("fly.t").replace("%boolean%", on).replace("%player%", args[0])));
					}
				}	else {
					sender.sendMessage(allReplace(main.getConfig().getString("noperm.fly")));
					return false;
				}	
			}
		}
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
