// Stand-in for the Bukkit API: an entity that prints where it is sent.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.util.Vector;

public class Entity {
	final String name;
	private final EntityType type;
	private Location location;
	private Vector velocity = new Vector(0, 0, 0);

	public Entity(String name, EntityType type, World world) {
		this.name = name;
		this.type = type;
		this.location = new Location(world, 0, 64, 0);
	}

	public String getName() { return name; }

	public EntityType getType() { return type; }

	public World getWorld() { return location.getWorld(); }

	public Location getLocation() { return location.clone(); }

	public void teleport(Location location) {
		this.location = location.clone();
		System.out.println(name + ": teleport to " + location);
	}

	public Vector getVelocity() { return velocity; }

	public void setVelocity(Vector velocity) {
		this.velocity = velocity;
		System.out.println(name + ": velocity " + velocity);
	}

	/**
	 * Always false here; Bukkit reports whether the entity has died or been removed.
	 */
	public boolean isDead() { return false; }

	public boolean isInvulnerable() { return false; }
}
