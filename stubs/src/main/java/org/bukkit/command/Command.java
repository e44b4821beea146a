// Stand-in for the Bukkit server API (not a server): a command that the server dispatches.
package org.bukkit.command;

public abstract class Command {
	public abstract boolean execute(CommandSender sender, String label, String[] args);
}
