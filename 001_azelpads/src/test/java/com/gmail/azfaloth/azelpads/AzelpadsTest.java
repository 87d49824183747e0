/*
 * Loads the AzelPads plug-in from target/classes into the stub Server and checks the text its
 * console lines print. start() redirects System.out into the shared buffer and builds a fresh
 * Server over the JUnit temporary folder, so files written there survive a restart within one
 * test. run() feeds console lines and returns only their own output, and config() edits config.yml
 * on disk, which the plug-in sees only after a restart or a reload.
 */
package com.gmail.azfaloth.azelpads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AzelpadsTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Server server;

	private String start() throws Exception {
		System.setOut(new PrintStream(out, true));
		out.reset();
		server = new Server(folder.getRoot());
		server.load("target/classes");
		return out.toString();
	}

	private String run(String... lines) {
		out.reset();
		for (String line : lines)
			server.run(line);
		return out.toString();
	}

	private void config(String from, String to) throws Exception {
		Path config = new File(folder.getRoot(), "AzelPads/config.yml").toPath();
		// String.replace changes every match, and a from-text that is absent leaves the file as it
		// was without failing.
		Files.write(config, new String(Files.readAllBytes(config), "UTF-8").replace(from, to).getBytes("UTF-8"));
	}

	@Test
	public void startWritesDefaultsAndRegeneratesAnOldConfig() throws Exception {
		assertFalse(start().contains("Regenerated"));
		config("ConfigVersion: 1\n", "");
		// The version line is already gone when this edit is made. The step below expects the same
		// 100 ticks the plate test gets from the defaults, so this 30 does not survive the
		// regeneration.
		config("SpeedBuffDuration: 5", "SpeedBuffDuration: 30");
		assertTrue(start().contains("Regenerated"));
		assertTrue(run("player alice world", "step alice STONE_PLATE").contains("alice: potion SPEED 100 ticks"));
	}

	@Test
	public void eachPlateAppliesItsFirstAction() throws Exception {
		start();
		// bob joins a world named nether, and the last assertion expects his steps there to print
		// nothing at all.
		run("player alice world", "player bob nether");
		assertTrue(run("step alice STONE_PLATE").contains("alice: potion SPEED 100 ticks, amplifier 1"));
		assertTrue(run("step alice GOLD_PLATE").contains("alice: potion HEAL 1 ticks"));
		run("step alice WOOD_PLATE");
		assertEquals(1, server.getEntity("alice").getVelocity().getY(), 0);
		run("step alice IRON_PLATE");
		assertEquals(3, server.getEntity("alice").getVelocity().getZ(), 0);
		assertEquals("", run("step bob STONE_PLATE", "step bob WOOD_PLATE"));
	}

	@Test
	public void jumpProtectsFromFallDamageForThreeSeconds() throws Exception {
		start();
		run("player alice world", "step alice WOOD_PLATE");
		assertTrue(run("damage alice FALL 3").contains("FALL damage cancelled"));
		// The attack is not cancelled, so health goes from 20 to 19 and the later fall takes it to
		// 16. After 59 ticks the fall is still cancelled, and on the 60th tick it is not: three
		// seconds at 20 ticks each.
		assertTrue(run("damage alice ENTITY_ATTACK 1").contains("health 19.0"));
		assertTrue(run("tick 59", "damage alice FALL 3").contains("cancelled"));
		assertTrue(run("tick 1", "damage alice FALL 3").contains("health 16.0"));
	}

	@Test
	public void reloadBringsTheChangedConfigIntoForce() throws Exception {
		start();
		// Words after the world name become permissions, so only alice may reload.
		run("player alice world azelpads.reload", "player bob world");
		// levitate now comes first in the list, so after the reload it replaces speed.
		config("- speed", "- levitate\n- speed");
		assertTrue(run("bob /azelpads reload").contains("bob: message You do not have permissions"));
		// Until the reload, the old list stays in force.
		assertTrue(run("step bob STONE_PLATE").contains("potion SPEED"));
		assertTrue(run("/azelpads reload").contains("[Azelpads] Config Has been reloaded."));
		String levitated = run("step bob STONE_PLATE");
		assertTrue(levitated.contains("bob: potion LEVITATION 60 ticks"));
		assertFalse(levitated.contains("SPEED"));
		config("- levitate", "- heal");
		assertTrue(run("alice /azelpads reload").contains("alice: message [Azelpads] Config Has been reloaded."));
		assertTrue(run("step alice STONE_PLATE").contains("potion HEAL"));
		assertEquals("Usage: /azelpads reload\n", run("/azelpads relod"));
	}
}
