// Stand-in for the server's API.
package org.bukkit;

import org.bukkit.command.CommandSender;
import org.bukkit.scheduler.BukkitScheduler;

public class Bukkit {
	static Server server;

	public static Server getServer() { return server; }

	/**
	 * Reads a field; Bukkit calls server.getConsoleSender().
	 */
	public static CommandSender getConsoleSender() { return server.console; }

	public static BukkitScheduler getScheduler() { return server.scheduler; }
}
