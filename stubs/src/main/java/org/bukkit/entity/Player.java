// Stand-in for the Bukkit API: a player who joined at the console.
package org.bukkit.entity;

import java.util.Set;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Player extends LivingEntity implements CommandSender {
	private final Set<String> permissions;
	private GameMode gameMode = GameMode.SURVIVAL;

	public Player(String name, World world, Set<String> permissions) {
		super(name, EntityType.PLAYER, world);
		this.permissions = permissions;
	}

	/**
	 * Only names given on the console count; Bukkit also grants operators and declared defaults.
	 */
	public boolean hasPermission(String permission) { return permissions.contains(permission); }

	public GameMode getGameMode() { return gameMode; }

	public void setGameMode(GameMode gameMode) { this.gameMode = gameMode; }

	public void sendMessage(String message) { System.out.println(name + ": message " + message); }

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		System.out.println(name + ": sound " + sound + " " + volume + " " + pitch + " at " + location);
	}
}
