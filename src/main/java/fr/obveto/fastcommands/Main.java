/*
 * Registers each command executor and the event listener when the server enables the plugin.
 * saveDefaultConfig runs first so that config.yml, whose message keys most executors read, exists
 * before any command is used.
 */
package fr.obveto.fastcommands;

import fr.obveto.fastcommands.commands.Alerte;
import fr.obveto.fastcommands.commands.Ban;
import fr.obveto.fastcommands.commands.Feed;
import fr.obveto.fastcommands.commands.Fly;
import fr.obveto.fastcommands.commands.Gamemode;
import fr.obveto.fastcommands.commands.Heal;
import fr.obveto.fastcommands.commands.Suicide;

import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin{
	@Override
	public void onEnable() {
		saveDefaultConfig();
		// Each name passed to getCommand must be declared in plugin.yml for an executor to be
		// attached.
		getCommand("heal").setExecutor(new Heal(this));
		getCommand("feed").setExecutor(new Feed(this));
		getCommand("gm").setExecutor(new Gamemode(this));
		getCommand("bc").setExecutor(new Alerte(this));
		getCommand("fly").setExecutor(new Fly(this));
		getCommand("suicide").setExecutor(new Suicide(this));
		getCommand("ban").setExecutor(new Ban());
		getServer().getPluginManager().registerEvents(new Events(),this);
		super.onEnable();
	}
}
