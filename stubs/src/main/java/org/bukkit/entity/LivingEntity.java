// Stand-in for the Bukkit API.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.potion.PotionEffect;

public class LivingEntity extends Entity {
	private double health = 20;

	public LivingEntity(String name, EntityType type, World world) { super(name, type, world); }

	public double getHealth() { return health; }

	public void setHealth(double health) { this.health = health; }

	@Override
	public boolean isDead() { return health <= 0; }

	/**
	 * Fixed at 1.62 for every type; Bukkit gives each entity type its own eye height.
	 */
	public double getEyeHeight() { return 1.62; }

	public Location getEyeLocation() {
		Location eye = getLocation();
		eye.setY(eye.getY() + getEyeHeight());
		return eye;
	}

	public void addPotionEffect(PotionEffect effect) { System.out.println(name + ": potion " + effect); }
}
