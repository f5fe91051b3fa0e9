/*
 * Runs the plugin end to end: each test writes a config.yml or none, builds a fresh Server that
 * enables the plugin, feeds it console lines, and checks the messages a player or the console
 * collected.
 */
package me.WelveVan.VoteRestart;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.junit.Test;

public class DefaultTest {
	
	File file = new File("target/plugins/VoteRestart/config.yml");
	Server server;
	
	void start(String config) throws Exception {
		// Deleting first means a null config leaves no file, so the plugin has to write its own.
		file.delete();
		if (config != null) {
			file.getParentFile().mkdirs();
			Files.write(file.toPath(), ("PermissionMessage: Denied\nVotedMessage: Again\ninterval: '1'\n" + config).getBytes());
		}
		// A new Server also points Bukkit at itself, so online players and scheduled tasks start
		// empty.
		server = new Server(new File("target/plugins"));
	}
	
	/**
	 * Returns the named player's message list, or the console's for an empty name; it is the live
	 * list, so later lines still add to it.
	 */
	List<String> run(String name, String... lines) throws Exception {
		for (String line : lines) {
			server.line(line);
		}
		return (name.isEmpty() ? Bukkit.getConsoleSender() : server.online.get(name)).messages;
	}
	
	@Test
	public void enableWritesTheConfigOnceAndKeepsIt() throws Exception {
		start(null);
		String text = new String(Files.readAllBytes(file.toPath()));
		assertTrue(text.startsWith("# VoteRestart Config File (Version 1.0)") && text.contains("users.\nvote: '20'\n"));
		Files.write(file.toPath(), text.replace("'20'", "'3'").getBytes());
		// This Server reads the edited file, so '3' shows enable kept the existing config.
		server = new Server(new File("target/plugins"));
		assertEquals("3", server.plugin.getConfig().getString("vote"));
	}
	
	@Test
	public void clearingRunsEveryIntervalUnlessPrefixIsNo() throws Exception {
		start("vote: '5'\nPrefix: '&bVR'\n");
		List<String> console = run("", "join Alice VoteRestart.vote", "Alice vr");
		for (int i = 0; i < 20; i++) {
			Bukkit.getScheduler().tick();
		}
		// Twenty ticks are too few for the repeating clear; the next tick runs it.
		assertEquals(2, console.size());
		Bukkit.getScheduler().tick();
		assertEquals("\u00A7bVR\u00A7a Votes to restart server have been automatically cleared.", console.get(2));
		// A count of 1 after Alice votes again shows the clear dropped her earlier vote.
		assertTrue(run("", "Alice vr", "vc").get(4).endsWith("1\u00A7a."));
		start("Prefix: 'NO'\n");
		Bukkit.getScheduler().tick();
		assertTrue(run("").isEmpty());
	}
	
	@Test
	public void joinWelcomesAndRejoinKeepsTheVote() throws Exception {
		start(null);
		List<String> alice = run("Alice", "join Alice VoteRestart.vote", "Alice vr", "join Alice VoteRestart.vote", "Alice vr");
		assertTrue(alice.get(0).endsWith("(1.0).") && alice.get(2).endsWith("20"));
		assertEquals("\u00A7cYou have already voted for a restart.", alice.get(3));
	}
	
	@Test
	public void voteCountsOnceAndRefusesTheRest() throws Exception {
		start("vote: '5'\nPrefix: P\n");
		List<String> bob = run("Bob", "join Alice VoteRestart.vote", "join Bob", "Alice vr", "Alice vr", "vr", "Bob vr");
		assertTrue(bob.get(3).startsWith("P \u00A7aPlayer \u00A7cAlice"));
		// Bob lacks VoteRestart.vote, so he gets PermissionMessage, then the usage Server.run
		// sends when onCommand returns false.
		assertEquals("[Denied, /vr]", bob.subList(4, 6).toString());
		assertEquals("Again", run("Alice").get(4));
		assertEquals("Again", run("").get(1));
	}
	
	@Test
	public void restartKicksEveryoneAtTheThreshold() throws Exception {
		start("vote: '2'\nPrefix: P\n");
		List<String> alice = run("Alice", "join Alice VoteRestart.vote", "join Bob VoteRestart.vote", "Alice vr");
		assertEquals("Server restarting!", run("", "Bob vr").get(1));
		assertTrue(alice.get(4).contains("2\u00A76 Players voted for a server restart."));
		// Kicking removes each player from online, and running turns false only through
		// Server.shutdown.
		assertTrue(server.online.isEmpty() && !server.running);
	}
	
	@Test
	public void countNeedsPermission() throws Exception {
		start(null);
		List<String> bob = run("Bob", "join Bob", "join Carol VoteRestart.count", "Bob vc", "Carol vc");
		assertEquals("/vc", bob.get(4));
		assertTrue(run("Carol").get(3).endsWith("votes: \u00A7b0\u00A7a."));
	}
}
