// Stand-in for the Bukkit API.
package org.bukkit;

public enum Particle { CRIT_MAGIC, SWEEP_ATTACK, HEART, CLOUD, BLOCK_CRACK, LAVA }
