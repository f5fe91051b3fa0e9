// Stand-in for the server's API.
package org.bukkit.entity;

import java.util.List;
import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;

public class Player extends CommandSender {
	public Player(String name, List<String> permissions) { super(name, false, permissions); }

	/**
	 * Fires no quit event, unlike Bukkit.
	 */
	public void kickPlayer(String reason) {
		sendMessage("Kicked: " + reason);
		Bukkit.getServer().online.remove(getName());
	}
}
