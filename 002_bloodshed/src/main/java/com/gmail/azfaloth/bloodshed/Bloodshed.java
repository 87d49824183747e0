/*
 * Shows blood particles on damaged living entities. The settings are copied from the config into
 * static fields, which DamageListener reads. After a hit, the listener reports the health lost to
 * bloodSpurtProcessor. That method may spawn one burst at once and, past a second threshold, add
 * the entity to a shared list for bloodFlowTime seconds. A repeating task started at enable spawns
 * the burst again for each listed live entity every 8 ticks.
 */
package com.gmail.azfaloth.bloodshed;

import java.io.File;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.Listener;
import org.bukkit.material.MaterialData;
import org.bukkit.plugin.java.JavaPlugin;

public class Bloodshed extends JavaPlugin implements Listener
{
	static List<String> dontBleed;
	static List<String> bleedRed;
	static List<String> bleedNether;
	static List<String> bleedEnder;
	static List<String> activeworlds;

	static boolean pluginEnabled, playerBleed, bloodSpurt, bloodFlow, hurtSound;
	static double bloodSpurtDamage, bloodFlowDamage, bloodFlowTime;
	static int redBloodIntensity, netherParticleIntensity, purpleBloodIntensity;

	static ArrayList<Entity> bleedingEntityList = new ArrayList<Entity>();

	//onEnable method begin
	public void onEnable()
	{
		saveDefaultConfig();
		// Runs after saveDefaultConfig so a missing file is first written, then an outdated one is
		// replaced.
		updateConfig();
		getServer().getPluginManager().registerEvents(new DamageListener(this), this);
		getCommand("bloodshed").setExecutor(new CommandListener(this));
		retrieveConfigVariables();
		bloodFlowRunnable();
	}
	//onEnable method end

	//Configuration variables method begin
	void retrieveConfigVariables()
	{
		dontBleed = getConfig().getStringList("DoesNotBleed");
		bleedRed = getConfig().getStringList("BleedsRed");
		bleedNether = getConfig().getStringList("BleedsNether");
		bleedEnder = getConfig().getStringList("BleedsEnder");
		pluginEnabled = getConfig().getBoolean("PluginEnabled");
		playerBleed = getConfig().getBoolean("PlayerBleedingEnabled");
		bloodSpurt = getConfig().getBoolean("BloodSpurtEnabled");
		bloodFlow = getConfig().getBoolean("BloodFlowEnabled");
		hurtSound = getConfig().getBoolean("PlayHurtSound");

		bloodSpurtDamage = getConfig().getDouble("BloodSpurtDamage");
		bloodFlowDamage = getConfig().getDouble("BloodFlowDamage");
		bloodFlowTime = getConfig().getDouble("BloodFlowTime");
		activeworlds = getConfig().getStringList("ActiveWorlds");
		redBloodIntensity = getConfig().getInt("RedBloodIntensity");
		netherParticleIntensity = getConfig().getInt("NetherParticleIntensity");
		purpleBloodIntensity = getConfig().getInt("PurpleBloodIntensity");
	} //Configuration variables method end

	//Update configuration method begin
	private void updateConfig()
	{
		// A config with no version key reads as 0 and is regenerated. The file must be deleted
		// first because saveDefaultConfig does not overwrite an existing file.
		if(getConfig().getDouble("version", 0) < 3)
		{
			File configFile = new File(getDataFolder(), "config.yml");
			configFile.delete();
			saveDefaultConfig();
			// Without reloading, getConfig would still return the old cached values.
			reloadConfig();
			System.out.println("[BleedingMobs] Config Version Mismatch. Regenerated config file from plugin.");
		}
	} //Update configuration method end

	//onDisable method begin
	public void onDisable()
	{
	} //onDisable method end

	//bloodSpurtProcessor method begin
	public void bloodSpurtProcessor(final LivingEntity entity, double damageDone)
	{
		// The two thresholds are independent: with spurt 2 and flow 6, a hit of 4 gives one burst,
		// and a hit of 7 gives a burst and starts the flow.
		if((damageDone >= bloodSpurtDamage) && bloodSpurt)
		{bloodSpurt(entity);}

		// The contains check keeps one entry and one removal timer per entity, so a new hit while
		// bleeding does not extend the flow.
		if(damageDone >= bloodFlowDamage && bloodFlow && !bleedingEntityList.contains(entity))
		{
			bleedingEntityList.add(entity);
			// bloodFlowTime is in seconds, converted at 20 ticks each; 2.5 becomes 50 ticks, and
			// the long cast truncates any remainder.
			getServer().getScheduler().runTaskLater(this, new Runnable()
			{
				@Override
				public void run()
				{
					bleedingEntityList.remove(entity);
				}}, (long)(bloodFlowTime*20));
		}
	}//bloodSpurtProcessor method end

	//bloodSpurt method begin
	public void bloodSpurt(LivingEntity entity)
	{
		World world = entity.getWorld();
		Location entityLoc = entity.getLocation();
		// Particles appear two thirds of the eye height above the feet, e.g. eye height 1.62 gives
		// 1.08.
		Location loc = new Location(entityLoc.getWorld(), entityLoc.getX(), (entityLoc.getY() + (entity.getEyeHeight() * 2.0/3.0)), entityLoc.getZ());


		if(hurtSound)
			entity.getWorld().playSound(loc, Sound.ENTITY_GENERIC_HURT, 1.0F, 1.0F);

		// An entity type listed in several lists gets every matching effect; a type in none gets
		// only the sound.
		String type = entity.getType().name().toUpperCase();

		//Contains the entity and spawns the proper particle effect

		if(bleedRed.contains(type))
		{
			world.spawnParticle(Particle.BLOCK_CRACK, loc, redBloodIntensity, new MaterialData(Material.REDSTONE_BLOCK));
		}
		if(bleedNether.contains(type))
		{
			world.spawnParticle(Particle.LAVA, loc, netherParticleIntensity);
		}
		if(bleedEnder.contains(type))
		{
			world.spawnParticle(Particle.BLOCK_CRACK, loc, purpleBloodIntensity, new MaterialData(Material.PURPUR_BLOCK));
		}
	} //bloodSpurt method end

	//bloodFlowRunnable method begin
	public void bloodFlowRunnable()
	{
		// Starts with no delay, then repeats every 8 ticks for as long as the plugin runs.
		getServer().getScheduler().runTaskTimer(this, new Runnable()
		{
			@Override
			public void run()
			{
			Iterator<Entity> entityIterator = bleedingEntityList.iterator();
			while(entityIterator.hasNext())
			{
			try
			{
				Entity entity = entityIterator.next();
				if(entity instanceof LivingEntity)
				{
				LivingEntity bleedingEntity = (LivingEntity) entity;

				// Living entries leave the list only through their timer; dead ones are dropped
				// here.
				if(!entity.isDead())
				{
					bloodSpurt(bleedingEntity);

				}
				else
				{
					// This removes through the list, not the iterator, so the next call to next
					// throws. The catch then ends this pass, and the remaining entries wait for
					// the next run.
					bleedingEntityList.remove(bleedingEntity);
				}
				}
			} catch(ConcurrentModificationException ex)
			{
				break;
			}
			}}
		}, 0L, 8L);
	} //bloodFlowRunnable method end
}
