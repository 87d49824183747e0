// Stand-in for the Bukkit API.
package org.bukkit.entity;

public enum EntityType { PLAYER, ZOMBIE, BLAZE, ENDERMAN, SKELETON }
