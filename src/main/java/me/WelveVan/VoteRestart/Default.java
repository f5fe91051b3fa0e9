/*
 * Counts player votes for a server restart, and kicks everyone and shuts the server down once the
 * count reaches the configured threshold. onEnable starts the count at 0, registers the join
 * listener, marks online players as not voted, writes a default config.yml if none exists, and
 * schedules ClearVotes to run repeatedly. The /vr command raises the shared count and flags the
 * voter, and /vc reports the count. Both maps are touched only from the sync task, command
 * handling and join events.
 */
package me.WelveVan.VoteRestart;

import java.io.File;
import java.util.HashMap;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Default extends JavaPlugin implements Listener {
	
	/**
	 * Holds a single entry under the key "votes" with the current vote count; every method reads
	 * and writes only that key.
	 */
	HashMap<String, Integer> votes = new HashMap<String, Integer>();
	/**
	 * Maps a player name to "FALSE" (not voted) or "TRUE" (voted); entries are added in
	 * onEnable and onPlayerJoin.
	 */
	HashMap<String, String> players = new HashMap<String, String>();
	protected Logger log;
	public ConfigManager manager;
	public Config config;
	public Config messages;
	/**
	 * Id returned by the scheduler for the repeating clear task.
	 */
	private int tid = 0;
	
	public void onEnable() {
		this.votes.put("votes", 0);
		this.getServer().getPluginManager().registerEvents(this, this);
		for (Player player : this.getServer().getOnlinePlayers()) {
			this.players.put(player.getName(), "FALSE");
		}
		// A default file with comment headers is generated only when config.yml is missing; an
		// existing file is left untouched.
		File file  = new File(this.getDataFolder() + File.separator + "config.yml");
    	if (!file.exists()){
    		Bukkit.getConsoleSender().sendMessage("[VoteRestart]" + ChatColor.RED + " Generating Config.yml...");
    		manager = new ConfigManager(this);
    		String[] comments = new String[] {"This is the amount of votes needed for a restart.", "We suggest about 80% of your average daily users."};
			String[] comments2 = new String[] {"If the player does not have permission to vote, what", "message would you like to be returnd to the player?"};
			String[] comments3 = new String[] {"If the player has already voted, what message", "would you like to be returnd to the player?"};
			String[] comments4 = new String[] {"When will the server reset the votes to 0?", "This is in seconds. 500 seconds would be around 8 minutes."};
			String[] comments5 = new String[] {"Prefix to be used when broadcasting messages.", "Set to FALSE to not broadcast messages."};
    		String[] header = new String[] {"VoteRestart Config File (Version " + this.getDescription().getVersion() + ")","Created by Jordan Vale (PluginAuthor)","http://dev.example/profiles/PluginAuthor/"};
    		config = manager.getNewConfig("config.yml", header);
			config.set("vote", "20", comments);
			config.set("PermissionMessage", "&cYou do not have permission to vote for a restart.", comments2);
			config.set("VotedMessage", "&cYou have already voted for a restart.", comments3);
			config.set("interval", "500", comments4);
			config.set("Prefix", "&b[&eVoteRestart&b]", comments5);
			config.saveConfig();
			Bukkit.getConsoleSender().sendMessage("[VoteRestart]" + ChatColor.RED + " Config generated; default values entered. Please change to your likings.");
    	}
    	// Runs ClearVotes with no initial delay, then every interval seconds converted to ticks at
    	// 20 per second; for example, "500" gives 10000 ticks. A non-numeric interval makes
    	// Integer.valueOf throw a NumberFormatException.
    	this.tid =Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
	        public void run() {
	            ClearVotes();
	        }
	    }, 0L, 20L* Integer.valueOf(this.getConfig().getString("interval")));
	}
	
	/**
	 * Resets the count and every player's flag in place, so the keys in players are kept and the
	 * next vote starts from zero.
	 */
	public void ClearVotes() {
	    this.votes.remove("votes");
	    this.votes.put("votes", 0);
	    this.players.replaceAll((name, voted) -> "FALSE");
	    if (!(this.getConfig().getString("Prefix").equals("NO"))) {
		    // The regex turns each "&" followed by a lowercase hex digit into the section-sign
		    // color code, so "&b[&eVoteRestart&b]" becomes "§b[§eVoteRestart§b]"; uppercase codes
		    // are not converted.
		    this.getServer().broadcastMessage(this.getConfig().getString("Prefix").replaceAll("(&([a-f0-9]))", "\u00A7$2") + ChatColor.GREEN + " Votes to restart server have been automatically cleared."); 
	    }
	}
	
	public void onDisable() {
		
	}
	
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent event) {
		Player player = event.getPlayer();
		player.sendMessage(ChatColor.GOLD + "This server is running" + ChatColor.YELLOW +" VoteRestart " + ChatColor.GOLD +  "(" + this.getDescription().getVersion() + ").");
		player.sendMessage(ChatColor.GOLD + "To vote for a restart, please type " + ChatColor.YELLOW + "/vr" + ChatColor.GOLD + ".");
		player.sendMessage(ChatColor.GOLD + "Votes required for a restart: " + ChatColor.YELLOW + this.getConfig().getString("vote"));
		// Keeps an existing entry, so a player who voted and rejoins before the next clear still
		// counts as voted.
		if (this.players.containsKey(player.getName()) == false) {
			this.players.put(player.getName(), "FALSE");
		}
	}
	
	public void restart() {
		for (Player player : getServer().getOnlinePlayers()) {
	    	// The kick message shows the configured threshold, not the live count.
	    	player.kickPlayer("" + ChatColor.AQUA + Integer.valueOf(this.getConfig().getString("vote")) + ChatColor.GOLD + " Players voted for a server restart. We will be right back!");
	    }
	    getServer().broadcastMessage("Server restarting!");
	    getServer().shutdown();
	}
	
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
	    if (command.getName().equalsIgnoreCase("vr")) {
	    	if ((sender.hasPermission("VoteRestart.vote")) || (sender.isOp())) {
		    	// Checks the threshold before this sender's vote is counted, so a command arriving
		    	// when the count already equals it restarts at once.
		    	if (Integer.valueOf(this.getConfig().getString("vote")).equals(this.votes.get("votes"))) {
		    		this.restart();
		    	}
				// A sender with no entry, such as the console, gets null here and falls through to
				// the already-voted message.
				if (this.players.get(sender.getName()) == "FALSE") {
					Integer TotalVotes = this.votes.get("votes"); //Get the number of votes currently.
					this.votes.remove("votes"); //Removes the current count.
					this.votes.put("votes", TotalVotes+1); //Sets votes to + 1.
					this.players.put(sender.getName(), "TRUE");
					//Check to see if the amount of votes is the threshold
					if (Integer.valueOf(this.getConfig().getString("vote")).equals(this.votes.get("votes"))) {
						restart();
		    		}
					if (!(this.getConfig().getString("Prefix").equals("NO"))) {
						this.getServer().broadcastMessage(this.getConfig().getString("Prefix").replaceAll("(&([a-f0-9]))", "\u00A7$2") + " " + ChatColor.GREEN + "Player " + ChatColor.RED + sender.getName() + ChatColor.GREEN + " voted for a server restart! If you would like to vote, please issue the command " + ChatColor.RED + "/vr" + ChatColor.GREEN + ".");
					}
				} else {
					sender.sendMessage(this.getConfig().getString("VotedMessage").replaceAll("(&([a-f0-9]))", "\u00A7$2"));
				}
				// Returns true for both a new vote and a repeat vote, so Bukkit shows no usage
				// text.
				return true;
		    	} else {
		            sender.sendMessage(this.getConfig().getString("PermissionMessage").replaceAll("(&([a-f0-9]))", "\u00A7$2"));
		        }
		    }
	    if (command.getName().equalsIgnoreCase("vc")) {
	    	if ((sender.hasPermission("VoteRestart.count")) || (sender.isOp())) {
				sender.sendMessage(ChatColor.GREEN + "Votes needed for a restart: " + ChatColor.AQUA + Integer.valueOf(this.getConfig().getString("vote")) + ChatColor.GREEN + ". Current amount of votes: " + ChatColor.AQUA + this.votes.get("votes") + ChatColor.GREEN + ".");
				return true;
				} else {
		            sender.sendMessage(this.getConfig().getString("PermissionMessage").replaceAll("(&([a-f0-9]))", "\u00A7$2"));
		        }
	    }
	    // Reached when the command is unrecognised or permission is denied; returning false makes
	    // Bukkit show the command's usage message.
	    return false;
	}
}
