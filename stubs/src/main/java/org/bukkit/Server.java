// Stand-in for a Bukkit server: loads plug-in jars, then takes console lines on standard input.
package org.bukkit;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Scanner;

import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final File pluginsFolder;
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final Map<String, World> worlds = new HashMap<>();
	private final Map<String, LivingEntity> entities = new HashMap<>();
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();

	public Server(File pluginsFolder) {
		this.pluginsFolder = pluginsFolder;
		Bukkit.server = this;
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("plugins"));
		for (String jar : args)
			server.load(jar);
		Scanner console = new Scanner(System.in);
		while (console.hasNextLine())
			server.run(console.nextLine());
		for (JavaPlugin plugin : server.plugins)
			plugin.onDisable();
	}

	public PluginManager getPluginManager() { return pluginManager; }

	public BukkitScheduler getScheduler() { return scheduler; }

	public PluginCommand getPluginCommand(String name) { return commands.get(name); }

	public LivingEntity getEntity(String name) { return Objects.requireNonNull(entities.get(name), "unknown name " + name); }

	@SuppressWarnings("unchecked")
	public void load(String jar) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] {new File(jar).toURI().toURL()}, getClass().getClassLoader());
		Map<String, Object> description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new Yaml().load(in);
		}
		((Map<String, Map<String, String>>) description.get("commands")).forEach((label, command) -> commands.put(label, new PluginCommand(command.get("usage"))));
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, new File(pluginsFolder, (String) description.get("name")));
		plugin.onEnable();
		plugins.add(plugin);
	}

	public void run(String line) {
		String[] words = line.trim().split("\\s+");
		try {
			switch (words[0]) {
				case "" -> {}
				case "player" -> entities.put(words[1], new Player(words[1], world(words[2]), new HashSet<>(Arrays.asList(words).subList(3, words.length))));
				case "mob" -> entities.put(words[1], new LivingEntity(words[1], EntityType.valueOf(words[2]), world(words[3])));
				case "gamemode" -> ((Player) getEntity(words[1])).setGameMode(GameMode.valueOf(words[2]));
				case "step" -> pluginManager.callEvent(new PlayerInteractEvent((Player) getEntity(words[1]), Action.PHYSICAL, new Block(Material.valueOf(words[2]))));
				case "damage" -> damage(getEntity(words[1]), EntityDamageEvent.DamageCause.valueOf(words[2]), Double.parseDouble(words[3]));
				case "tick" -> {
					for (int i = Integer.parseInt(words[1]); i > 0; i--)
						scheduler.tick();
				}
				default -> {
					if (words[0].startsWith("/"))
						command(new ConsoleCommandSender(), words, 0);
					else if (words.length > 1 && words[1].startsWith("/"))
						command((Player) getEntity(words[0]), words, 1);
					else
						throw new IllegalArgumentException("unknown word " + words[0]);
				}
			}
		} catch (Exception e) {
			System.out.println("error: " + e);
		}
	}

	private World world(String name) { return worlds.computeIfAbsent(name, World::new); }

	private void damage(LivingEntity entity, EntityDamageEvent.DamageCause cause, double amount) throws ReflectiveOperationException {
		EntityDamageEvent event = new EntityDamageEvent(entity, cause);
		pluginManager.callEvent(event);
		if (event.isCancelled()) {
			System.out.println(entity.getName() + ": " + cause + " damage cancelled");
			return;
		}
		entity.setHealth(Math.max(0, entity.getHealth() - amount));
		System.out.println(entity.getName() + ": " + cause + " damage " + amount + ", health " + entity.getHealth() + (entity.isDead() ? ", dead" : ""));
	}

	private void command(CommandSender sender, String[] words, int at) {
		String label = words[at].substring(1);
		// Looks up the label with exact case and no aliases; Bukkit lowercases the typed label and
		// also matches aliases.
		PluginCommand command = Objects.requireNonNull(commands.get(label), "unknown command " + label);
		// Prints the usage with a Usage prefix on standard output, even for a player; Bukkit sends
		// the usage text itself to the sender.
		if (!command.execute(sender, label, Arrays.copyOfRange(words, at + 1, words.length)))
			System.out.println("Usage: " + command.getUsage().replace("<command>", label));
	}
}
