/*
 * Handles a game-mode command: a sender with the base permission switches their own mode, or, with
 * two arguments, the mode of a named online player. The first argument is read only by its leading
 * characters ("s", "c", "a", "sp" or a digit 0 to 3). Each mode needs its own permission, and
 * changing another player's mode also needs an "other" permission. Every reply is read from the
 * plugin config, has %label%, %gamemode% or %player% filled in, and passes through allReplace to
 * turn color and accent tokens into display characters.
 */
package fr.obveto.fastcommands.commands;

import fr.obveto.fastcommands.Main;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Gamemode implements CommandExecutor {

	/**
	 * Plugin instance, used here only to reach getConfig() for message text.
	 */
	private Main main;

	public Gamemode(Main main) {
		this.main = main;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Base gate for every form of the command; op status bypasses it, as it bypasses each
		// permission check below. Returning false also makes Bukkit print the command's usage text
		// from plugin.yml after the configured message.
		if(sender.hasPermission("fastcommands.gamemode") || sender.isOp()) {
			// Accepted forms are "<mode>" and "<mode> <player>"; zero or three or more arguments
			// get the usage message.
			if(args.length == 0 || args.length > 2) {
				sender.sendMessage(allReplace(main.getConfig().getString("gamemode.usage").replace("%label%", label)));
				return false;
			}
			// Rejects any first argument whose first character matches none of the recognised mode
			// prefixes, so "x" or "9" is refused here. "spectator" passes because it starts with
			// "s".
			if(!args[0].startsWith("s") && !args[0].startsWith("c") && !args[0].startsWith("a") && !args[0].startsWith("0") && !args[0].startsWith("1") && !args[0].startsWith("2") && !args[0].startsWith("3")) {
				sender.sendMessage(allReplace(main.getConfig().getString("gamemode.usage").replace("%label%", label)));
				return false;
			}
			// Display names for the four modes, resolved once per call and put into %gamemode% in
			// the replies below.
			String s = allReplace(main.getConfig().getString("gamemode.s"));
			String c = allReplace(main.getConfig().getString("gamemode.c"));
			String a = allReplace(main.getConfig().getString("gamemode.a"));
			String spec = allReplace(main.getConfig().getString("gamemode.spec"));
			if(args.length == 1) {
				// With one argument the sender changes their own mode, so a console sender gets a
				// fixed error that is not read from the config.
				if(sender instanceof Player) {
					Player p = (Player)sender;
					// The "sp" exclusion keeps spectator input out of this branch: "survival" or
					// "s" reaches survival, but "spectator" or "sp" falls through to the last
					// branch. Only the first characters count, so "12" selects creative.
					if((args[0].startsWith("s") && !args[0].startsWith("sp")) || args[0].startsWith("0")) {
						if(p.hasPermission("fastcommands.gamemode.gm.survival") || p.isOp()) {
							p.setGameMode(GameMode.SURVIVAL);
							p.sendMessage(allReplace(main.getConfig().getString("gamemode.p").replace("%gamemode%", s)));
						} else {
							p.sendMessage(allReplace(main.getConfig().getString("noperm.gm.s")));
							return false;
						}
					} else if(args[0].startsWith("c") || args[0].startsWith("1")) {
						if(p.hasPermission("fastcommands.gamemode.gm.creative") || p.isOp()) {
							p.setGameMode(GameMode.CREATIVE);
							p.sendMessage(allReplace(main.getConfig().getString("gamemode.p").replace("%gamemode%", c)));
						} else {
							p.sendMessage(allReplace(main.getConfig().getString("noperm.gm.c")));
							return false;
						}
					} else if(args[0].startsWith("a") || args[0].startsWith("2")) {
						if(p.hasPermission("fastcommands.gamemode.gm.adventure") || p.isOp()) {
							p.setGameMode(GameMode.ADVENTURE);
							p.sendMessage(allReplace(main.getConfig().getString("gamemode.p").replace("%gamemode%", a)));
						} else {
							p.sendMessage(allReplace(main.getConfig().getString("noperm.gm.a")));
							return false;
						}
					} else if(args[0].startsWith("sp") || args[0].startsWith("3")) {
						if(p.hasPermission("fastcommands.gamemode.gm.spec") || p.isOp()) {
							p.setGameMode(GameMode.SPECTATOR);
							p.sendMessage(allReplace(main.getConfig().getString("gamemode.p").replace("%gamemode%", spec)));
						} else {
							p.sendMessage(allReplace(main.getConfig().getString("noperm.gm.spec")));
							return false;
						}
					}
				} else {
					sender.sendMessage("§cErreur : vous n'êtes pas un joueur donc vous n'avez pas de gamemode.");
					return false;
				}
			} else if(args.length == 2) {
				// The second argument names the target; a null result means no matching online
				// player, and the offline message echoes the name as typed.
				Player t = Bukkit.getPlayer(args[1]);
				if(t == null) {
					sender.sendMessage(allReplace(main.getConfig().getString("offline").replace("%player%", args[1])));
					return false;
				}
				if(t.getName() == sender.getName()) {
					// Same mode dispatch as the one-argument path. The cast relies on this branch
					// being entered only when the target is the sender, and no "other" permission
					// is needed.
					Player p = (Player) sender;
					if((args[0].startsWith("s") && !args[0].startsWith("sp")) || args[0].startsWith("0")) {
						if(p.hasPermission("fastcommands.gamemode.gm.survival") || p.isOp()) {
							p.setGameMode(GameMode.SURVIVAL);
							p.sendMessage(allReplace(main.getConfig().getString("gamemode.p").replace("%gamemode%", s)));
						} else {
							p.sendMessage(allReplace(main.getConfig().getString("noperm.gm.s")));
							return false;
						}
					} else if(args[0].startsWith("c") || args[0].startsWith("1")) {
						if(p.hasPermission("fastcommands.gamemode.gm.creative") || p.isOp()) {
							p.setGameMode(GameMode.CREATIVE);
							p.sendMessage(allReplace(main.getConfig().getString("gamemode.p").replace("%gamemode%", c)));
						} else {
							p.sendMessage(allReplace(main.getConfig().getString("noperm.gm.c")));
							return false;
						}
					} else if(args[0].startsWith("a") || args[0].startsWith("2")) {
						if(p.hasPermission("fastcommands.gamemode.gm.adventure") || p.isOp()) {
							p.setGameMode(GameMode.ADVENTURE);
							p.sendMessage(allReplace(main.getConfig().getString("gamemode.p").replace("%gamemode%", a)));
						} else {
							p.sendMessage(allReplace(main.getConfig().getString("noperm.gm.a")));
							return false;
						}
					} else if(args[0].startsWith("sp") || args[0].startsWith("3")) {
						if(p.hasPermission("fastcommands.gamemode.gm.spec") || p.isOp()) {
							p.setGameMode(GameMode.SPECTATOR);
							p.sendMessage(allReplace(main.getConfig().getString("gamemode.p").replace("%gamemode%", spec)));
						} else {
							p.sendMessage(allReplace(main.getConfig().getString("noperm.gm.spec")));
							return false;
						}
					}
				} else {
					// Changing someone else's mode needs the "other" permission. The per-mode
					// permission checks below are made against the sender, not the target.
					if(sender.hasPermission("fastcommands.gamemode.other") || sender.isOp()) {
						if((args[0].startsWith("s") && !args[0].startsWith("sp")) || args[0].startsWith("0")) {
							if(sender.hasPermission("fastcommands.gamemode.gm.survival") || sender.isOp()) {
								t.setGameMode(GameMode.SURVIVAL);
								// The target is told of the new mode with the same message a
								// player gets when changing their own mode.
								t.sendMessage(allReplace(main.getConfig().getString("gamemode.p").replace("%gamemode%", s)));
								// %player% is filled with the argument as typed, which may differ
								// from the target's actual name.
								sender.sendMessage(allReplace(main.getConfig().getString("gamemode.t").replace("%player%", args[1]).replace("%gamemode%", s)));
							} else {
								sender.sendMessage(allReplace(main.getConfig().getString("noperm.gm.s")));
								return false;
							}
						} else if(args[0].startsWith("c") || args[0].startsWith("1")) {
							if(sender.hasPermission("fastcommands.gamemode.gm.creative") || sender.isOp()) {
								t.setGameMode(GameMode.CREATIVE);
								t.sendMessage(allReplace(main.getConfig().getString("gamemode.p").replace("%gamemode%", c)));
								sender.sendMessage(allReplace(main.getConfig().getString("gamemode.t").replace("%player%", args[1]).replace("%gamemode%", c)));
							} else {
								sender.sendMessage(allReplace(main.getConfig().getString("noperm.gm.c")));
								return false;
							}
						} else if(args[0].startsWith("a") || args[0].startsWith("2")) {
							if(sender.hasPermission("fastcommands.gamemode.gm.adventure") || sender.isOp()) {
								t.setGameMode(GameMode.ADVENTURE);
								t.sendMessage(allReplace(main.getConfig().getString("gamemode.p").replace("%gamemode%", a)));
								sender.sendMessage(allReplace(main.getConfig().getString("gamemode.t").replace("%player%", args[1]).replace("%gamemode%", a)));
							} else {
								sender.sendMessage(allReplace(main.getConfig().getString("noperm.gm.a")));
								return false;
							}
						} else if(args[0].startsWith("sp") || args[0].startsWith("3")) {
							if(sender.hasPermission("fastcommands.gamemode.gm.spec") || sender.isOp()) {
								t.setGameMode(GameMode.SPECTATOR);
								t.sendMessage(allReplace(main.getConfig().getString("gamemode.p").replace("%gamemode%", spec)));
								sender.sendMessage(allReplace(main.getConfig().getString("gamemode.t").replace("%player%", args[1]).replace("%gamemode%", spec)));
							} else {
								sender.sendMessage(allReplace(main.getConfig().getString("noperm.gm.spec")));
								return false;
							}
						}
					} else {
						sender.sendMessage(allReplace(main.getConfig().getString("noperm.gm.other")));
						return false;
					}
				}
			}
		} else {
			sender.sendMessage(allReplace(main.getConfig().getString("noperm.global")));
			return false;
		}
		// Every first argument that passed the prefix filter matches one of the four branches, so
		// reaching here means a mode was applied.
		return true;
	}

	/**
	 * Converts config text for display: every "&" becomes the "§" color prefix and each |name|
	 * token becomes its accented letter. For example "&aCr|e_aigu|atif" becomes "§aCréatif".
	 */
	public static String allReplace(String a) {
		// When none of the tokens appear, the input string is returned unchanged instead of
		// running nine replace calls.
		if(a.contains("&") || a.contains("|e_aigu|") || a.contains("|e_grave|") || a.contains("|e_circonflexe|") || a.contains("|e_trema|") || a.contains("|a_grave|") || a.contains("|u_grave|") || a.contains("|o_circonflexe|") || a.contains("|c_cedille|")) {
			return a.replace("&", "§").replace("|e_aigu|", "é").replace("|e_grave|", "è").replace("|e_circonflexe|", "ê").replace("|e_trema|", "ë").replace("|a_grave|", "à").replace("|u_grave|", "ù").replace("|o_circonflexe|", "ô").replace("|c_cedille|", "ç");
		} else {
			return a;
		}
	}

}
