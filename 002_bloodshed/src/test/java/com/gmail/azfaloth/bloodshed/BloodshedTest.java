/*
 * Loads the Bloodshed plug-in into the stub Server and counts the blood effects it prints for
 * different kinds of damage. start() clears the plug-in's static bleedingEntityList, which would
 * otherwise carry entities over from an earlier server. It then spawns the zombie zed that most
 * tests damage. spurts() counts mentions of ENTITY_GENERIC_HURT in the output of its lines.
 */
package com.gmail.azfaloth.bloodshed;

import static org.junit.Assert.assertEquals;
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

public class BloodshedTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Server server;

	private String start() throws Exception
	{
		System.setOut(new PrintStream(out, true));
		out.reset();
		Bloodshed.bleedingEntityList.clear();
		server = new Server(folder.getRoot());
		server.load("target/classes");
		String output = out.toString();
		run("mob zed ZOMBIE world");
		return output;
	}

	private String run(String... lines)
	{
		out.reset();
		for (String line : lines)
			server.run(line);
		return out.toString();
	}

	private int spurts(String... lines)
	{
		// The -1 limit keeps trailing empty strings, so output that ends in a match still counts
		// it. For example, "x ENTITY_GENERIC_HURT" splits into 2 pieces, giving 1.
		return run(lines).split("ENTITY_GENERIC_HURT", -1).length - 1;
	}

	private void config(String from, String to) throws Exception
	{
		Path config = new File(folder.getRoot(), "Bloodshed/config.yml").toPath();
		Files.write(config, new String(Files.readAllBytes(config), "UTF-8").replace(from, to).getBytes("UTF-8"));
	}

	@Test
	public void startRegeneratesAConfigUnderVersionThree() throws Exception
	{
		start();
		// With version 2 and a disabled plug-in, the restart regenerates the config, so the
		// enabled default is back and one spurt follows.
		config("version: 3", "version: 2");
		config("PluginEnabled: true", "PluginEnabled: false");
		assertTrue(start().contains("Regenerated config file"));
		assertEquals(1, spurts("damage zed ENTITY_ATTACK 1", "tick 2"));
	}

	@Test
	public void woundingHitSpurtsByTypeTwoTicksLater() throws Exception
	{
		start();
		run("mob blaze BLAZE world", "mob ender ENDERMAN world", "mob bones SKELETON world", "player alice world");
		// The spurt comes on the second tick after the hit, not the first.
		assertEquals(0, spurts("damage zed ENTITY_ATTACK 1", "tick 1"));
		assertTrue(run("tick 1").contains("world: particle BLOCK_CRACK x20 at 0.0 65.08 0.0 REDSTONE_BLOCK"));
		assertTrue(run("damage blaze ENTITY_ATTACK 1", "tick 2").contains("particle LAVA x5"));
		assertTrue(run("damage ender ENTITY_ATTACK 1", "tick 2").contains("particle BLOCK_CRACK x20 at 0.0 65.08 0.0 PURPUR_BLOCK"));
		assertEquals(1, spurts("damage alice ENTITY_ATTACK 1", "tick 2"));
		// No spurt follows for fire, a 0.5 hit, a skeleton or a player in creative mode.
		assertEquals(0, spurts("damage zed FIRE 3", "damage zed ENTITY_ATTACK 0.5", "damage bones ENTITY_ATTACK 3", "gamemode alice CREATIVE",
				"damage alice ENTITY_ATTACK 3", "tick 2"));
	}

	@Test
	public void heavyHitBleedsEveryEightTicksForTheFlowTime() throws Exception
	{
		start();
		// Counted from the hit, there is one spurt by tick 2 and one in ticks 3–10. Five come in
		// ticks 11–60 (18, 26, 34, 42 and 50 at eight apart), and none in 61–76, so the bleeding
		// ends between ticks 50 and 58.
		assertEquals(1, spurts("damage zed ENTITY_ATTACK 4", "tick 2"));
		assertEquals(1, spurts("tick 8"));
		assertEquals(5, spurts("tick 50"));
		assertEquals(0, spurts("tick 16"));
		run("mob doomed ZOMBIE world");
		// A 20-point hit takes health to 0, which the stub counts as dead, and only the first
		// spurt follows.
		assertEquals(1, spurts("damage doomed ENTITY_ATTACK 20", "tick 20"));
	}

	@Test
	public void reloadBringsTheChangedConfigIntoForce() throws Exception
	{
		start();
		run("player alice world bloodshed.reload", "player bob world");
		config("PluginEnabled: true", "PluginEnabled: false");
		assertTrue(run("bob /bloodshed reload").contains("bob: message You do not have permissions"));
		assertTrue(run("/bloodshed reload").contains("[Bloodshed] Config Has been reloaded."));
		assertEquals(0, spurts("damage zed ENTITY_ATTACK 1", "tick 2"));
		config("PluginEnabled: false", "PluginEnabled: true");
		assertTrue(run("alice /bloodshed reload").contains("alice: message [Bloodshed] Config Has been reloaded."));
		assertEquals(1, spurts("damage zed ENTITY_ATTACK 1", "tick 2"));
		assertEquals("Usage: /bloodshed reload\n", run("/bloodshed"));
	}
}
