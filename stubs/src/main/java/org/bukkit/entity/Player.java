// Stand-in for the Bukkit server API (not a server): an online player, its state and the messages
// it received.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.command.CommandSender;
import org.bukkit.event.player.PlayerKickEvent;

public class Player implements CommandSender {
	public final List<String> messages = new ArrayList<>();
	private final String name;
	private final Set<String> permissions = new HashSet<>();
	private double health = 20;
	private int foodLevel = 20;
	private GameMode gameMode = GameMode.SURVIVAL;
	private boolean allowFlight;
	private boolean flying;

	public Player(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void sendMessage(String message) {
		messages.add(message);
		System.out.println("[" + name + "] " + message);
	}

	// Nodes that no plug-in declares default to operators, as on a server.
	public boolean hasPermission(String node) {
		return isOp() || permissions.contains(node);
	}

	public void addPermission(String node) {
		permissions.add(node);
	}

	public boolean isOp() {
		return Bukkit.getServer().ops.contains(name.toLowerCase());
	}

	public boolean isBanned() {
		return Bukkit.getServer().banned.contains(name.toLowerCase());
	}

	public boolean isOnline() {
		return Bukkit.getPlayer(name) == this;
	}

	public double getHealth() {
		return health;
	}

	/**
	 * Always 20 in this stub; on a server it follows the player's max health attribute.
	 */
	public double getMaxHealth() {
		return 20;
	}

	public void setHealth(double health) {
		if (health < 0 || health > getMaxHealth()) throw new IllegalArgumentException("Health must be between 0 and " + getMaxHealth() + ", but was " + health);
		this.health = health;
	}

	public int getFoodLevel() {
		return foodLevel;
	}

	public void setFoodLevel(int foodLevel) {
		this.foodLevel = foodLevel;
	}

	public GameMode getGameMode() {
		return gameMode;
	}

	public void setGameMode(GameMode gameMode) {
		this.gameMode = gameMode;
	}

	public boolean getAllowFlight() {
		return allowFlight;
	}

	public void setAllowFlight(boolean allowFlight) {
		this.allowFlight = allowFlight;
	}

	public boolean isFlying() {
		return flying;
	}

	public void setFlying(boolean flying) {
		this.flying = flying;
	}

	// The listeners may rewrite the reason; the player sees what they leave, then leaves.
	public void kickPlayer(String reason) {
		PlayerKickEvent event = new PlayerKickEvent(this, reason);
		Bukkit.getServer().getPluginManager().callEvent(event);
		sendMessage(event.getReason());
		Bukkit.getServer().quit(this);
	}

	public Spigot spigot() {
		return new Spigot();
	}

	public class Spigot {
		// Chat components arrive as their text, then a line for each one that runs a command on a click.
		public void sendMessage(BaseComponent... components) {
			Player.this.sendMessage(BaseComponent.toLegacyText(components));
			for (BaseComponent component : components) {
				if (component.getClickEvent() != null) Player.this.sendMessage(component.toPlainText().trim() + " -> " + component.getClickEvent().getValue());
			}
		}
	}
}
