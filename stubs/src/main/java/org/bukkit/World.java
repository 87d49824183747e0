// Stand-in for the Bukkit API: a world only prints what happens in it.
package org.bukkit;

public class World {
	private final String name;

	public World(String name) { this.name = name; }

	public String getName() { return name; }

	public void spawnParticle(Particle particle, Location location, int count) { spawnParticle(particle, location, count, null); }

	/**
	 * Only prints a line; Bukkit shows the particles to nearby players.
	 */
	public <T> void spawnParticle(Particle particle, Location location, int count, T data) {
		System.out.println(name + ": particle " + particle + " x" + count + " at " + location + (data == null ? "" : " " + data));
	}

	public void playEffect(Location location, Effect effect, int data) { System.out.println(name + ": effect " + effect + " " + data + " at " + location); }

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		System.out.println(name + ": sound " + sound + " " + volume + " " + pitch + " at " + location);
	}
}
