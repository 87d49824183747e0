// Stand-in for the Bukkit API: tasks wait for the server to advance ticks.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	private final Map<Runnable, long[]> tasks = new LinkedHashMap<>();
	private long now;

	public void runTaskLater(JavaPlugin plugin, Runnable task, long delay) { runTaskTimer(plugin, task, delay, 0); }

	/**
	 * Keyed by Runnable, so rescheduling one replaces it; Bukkit keeps both as separate tasks.
	 */
	public void runTaskTimer(JavaPlugin plugin, Runnable task, long delay, long period) { tasks.put(task, new long[] {now + delay, period}); }

	public void tick() {
		now++;
		for (Map.Entry<Runnable, long[]> task : new ArrayList<>(tasks.entrySet())) {
			long[] dueAndPeriod = task.getValue();
			if (dueAndPeriod[0] > now)
				continue;
			if (dueAndPeriod[1] > 0)
				dueAndPeriod[0] = now + dueAndPeriod[1];
			else
				tasks.remove(task.getKey());
			task.getKey().run();
		}
	}
}
