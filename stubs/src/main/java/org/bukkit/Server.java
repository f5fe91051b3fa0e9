// Stand-in for the server, with a console.
package org.bukkit;

import java.io.*;
import java.util.*;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {
	public final JavaPlugin plugin;
	public boolean running = true;
	final CommandSender console = new CommandSender("CONSOLE", true, new ArrayList<>());
	public final Map<String, Player> online = new LinkedHashMap<>();
	private final PluginManager pluginManager = new PluginManager();
	final BukkitScheduler scheduler = new BukkitScheduler();
	private final Map<String, Map<String, String>> commands;

	public Server(File plugins) throws Exception {
		// Replaces any earlier server; Bukkit's setServer refuses a second one.
		Bukkit.server = this;
		Map<String, Object> yml = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		commands = (Map) yml.get("commands");
		plugin = (JavaPlugin) Class.forName((String) yml.get("main")).newInstance();
		plugin.dataFolder = new File(plugins, (String) yml.get("name"));
		plugin.description = new PluginDescriptionFile(yml.get("version") + "");
		plugin.onEnable();
	}

	public PluginManager getPluginManager() { return pluginManager; }

	public List<Player> getOnlinePlayers() { return new ArrayList<>(online.values()); }

	public void broadcastMessage(String message) {
		for (Player player : getOnlinePlayers()) {
			player.sendMessage(message);
		}
		console.sendMessage(message);
	}

	public void shutdown() {
		plugin.onDisable();
		running = false;
	}

	public void line(String line) throws Exception {
		List<String> words = Arrays.asList(line.trim().split(" +"));
		int n = words.size();
		if (line.trim().equals("stop")) {
			shutdown();
		} else if (words.get(0).equals("join") && n > 1) {
			Player player = new Player(words.get(1), words.subList(2, n));
			online.put(player.getName(), player);
			pluginManager.callEvent(new PlayerJoinEvent(player));
		} else if (online.containsKey(words.get(0)) && n > 1) {
			run(online.get(words.get(0)), words.subList(1, n));
		} else {
			run(console, words);
		}
	}

	private void run(CommandSender sender, List<String> words) {
		String name = words.get(0);
		if (!commands.containsKey(name)) {
			sender.sendMessage("Unknown command.");
		} else if (!plugin.onCommand(sender, new Command(name), name, words.subList(1, words.size()).toArray(new String[0]))) {
			// Sends usage as written; Bukkit replaces <command> with the label.
			sender.sendMessage(commands.get(name).get("usage"));
		}
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("plugins"));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		while (server.running) {
			server.scheduler.tick();
			while (server.running && in.ready()) {
				server.line(in.readLine());
			}
			Thread.sleep(50);
		}
	}
}
