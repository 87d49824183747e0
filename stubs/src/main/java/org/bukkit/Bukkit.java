// Stand-in for the Bukkit API: the running server's entry points.
package org.bukkit;

import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
	static Server server;

	public static BukkitScheduler getScheduler() { return server.getScheduler(); }
}
