// Stand-in for the Bukkit API.
package org.bukkit;

public enum Material { STONE_PLATE, WOOD_PLATE, GOLD_PLATE, IRON_PLATE, REDSTONE_BLOCK, PURPUR_BLOCK }
