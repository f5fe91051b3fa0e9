// Stand-in for the server's API.
package org.bukkit.scheduler;

import java.util.*;
import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	private final Map<Runnable, long[]> tasks = new LinkedHashMap<>();

	public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
		// Scheduling one Runnable twice replaces it, unlike Bukkit.
		tasks.put(task, new long[] {delay, period});
		return tasks.size();
	}

	public void tick() {
		tasks.forEach((task, time) -> {
			if (--time[0] < 0) {
				time[0] = time[1] - 1;
				task.run();
			}
		});
	}
}
