// Stand-in for the Bukkit API.
package org.bukkit.potion;

public class PotionEffect {
	private final PotionEffectType type;
	private final int duration, amplifier;

	/**
	 * Ignores ambient; Bukkit keeps it on the effect.
	 */
	public PotionEffect(PotionEffectType type, int duration, int amplifier, boolean ambient) {
		this.type = type;
		this.duration = duration;
		this.amplifier = amplifier;
	}

	@Override
	public String toString() { return type + " " + duration + " ticks, amplifier " + amplifier; }
}
