package fr.obveto.fastcommands;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerQuitEvent;

/**
 * Listener that hides join and quit messages for banned players and rewrites kick reasons; the
 * motif is shared across all players.
 */
public class Events implements Listener {
	Player banni;
	static String motif;
	@EventHandler
	public void onConnect(PlayerLoginEvent e) {
		// Set at login and read by the join, quit and kick handlers that follow.
		if (e.getPlayer().isBanned()) banni = e.getPlayer();
		else banni = null;
	}
	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		if (e.getPlayer() == banni) {
			e.setJoinMessage(null);
			// The motif is whatever the last non-ban kick stored, so it may come from another
			// player.
			if (motif != null) e.getPlayer().kickPlayer("Vous êtes §lbanni§r du serveur.\n\n§c§nMotif§r§c : " + motif);
			else e.getPlayer().kickPlayer("Vous êtes §lbanni§r du serveur.\n\n§c§nAucun motif renseigné.");
		}
	}
	@EventHandler
	public void onLeave(PlayerQuitEvent e) {
		if (e.getPlayer() == banni) e.setQuitMessage(null);
	}
	@EventHandler
	public void onKick(PlayerKickEvent e) {
		if (e.getPlayer() != banni) {
			// The default operator kick text gets the no-reason message instead of being stored as
			// a motif.
			if ("Kicked by an operator.".equals(e.getReason())) e.setReason("Vous avez été §lexpulsé§r du serveur.\n\n§c§nAucun motif renseigné.");
			else {
				// The reason (without the ban marker) is kept as the motif shown on later joins
				motif = e.getReason().replace("\n\n§4§nBANNISSEMENT", "");
				e.setReason("Vous avez été §lexpulsé§r du serveur.\n\n§c§nMotif§r§c : " + motif);
			}
		}
	}
}
