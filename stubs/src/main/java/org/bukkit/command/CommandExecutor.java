// Stand-in for the Bukkit server API (not a server): what a plug-in command runs.
package org.bukkit.command;

public interface CommandExecutor {
	boolean onCommand(CommandSender sender, Command cmd, String label, String[] args);
}
