/*
 * Makes sure the plugin's data folder exists and returns a Config for a file in it that starts
 * with the given header.
 */
package me.WelveVan.VoteRestart;

import java.io.File;

import org.bukkit.plugin.java.JavaPlugin;

public class ConfigManager {
	
	private JavaPlugin plugin;
	
	public ConfigManager(JavaPlugin plugin) {
		this.plugin = plugin;
	}
	
	public Config getNewConfig(String fileName, String[] header) {
		this.plugin.getDataFolder().mkdirs();
		return new Config(new File(this.plugin.getDataFolder(), fileName), header);
	}
}
