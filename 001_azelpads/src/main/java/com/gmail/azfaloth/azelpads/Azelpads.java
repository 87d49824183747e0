/*
 * Bukkit plugin that gives players movement or healing effects when they step on pressure plates
 * in the configured worlds. onEnable regenerates an outdated config, loads its settings into
 * fields through getConfigVariables, and registers the plugin as its own event listener. The plate
 * handler picks the action list for the plate's material, and moduleExecutor runs the matching
 * module. The jump and levitate modules add the player to noFallList, which the fall-damage
 * handler checks to cancel fall damage until a scheduled task removes them again.
 */
package com.gmail.azfaloth.azelpads;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

public class Azelpads extends JavaPlugin implements Listener {

	//Config Version
	int configVersion = 1;

	/**
	 * Durations are read in seconds and turned into ticks (20 per second) when the potion effects
	 * are built.
	 */
	int speedDuration;
	int levDuration;
	int levMag;
	int speedBuffMag;
	int healBuffMag;
	int jumpBoost;
	int lungeMultiplier;
	/**
	 * Built once in getConfigVariables and shared by every player; they are rebuilt on each
	 * reload.
	 */
	PotionEffect speedModule;
	PotionEffect healModule;
	PotionEffect levitationModule;
	List<String> activeworlds;
	List<String> stonePlateActions;
	List<String> woodPlateActions;
	List<String> ironPlateActions;
	List<String> goldPlateActions;

	/**
	 * A player can appear here several times, one entry per pending removal task, so fall
	 * protection lasts until the last task has run.
	 */
	List<Player> noFallList = new ArrayList<Player>();

	//Enable and Disable methods
	public void onEnable(){
		// Runs first so a fresh install already has a file whose version passes configUpdater, and
		// so getConfigVariables has values to read.
		this.saveDefaultConfig();
		configUpdater();
		getConfigVariables();
		this.getServer().getPluginManager().registerEvents(this, this);
		this.getCommand("azelpads").setExecutor(new CommandListener(this));
	}

	private void configUpdater(){
		// A missing ConfigVersion key reads as 0, so a config without it is always regenerated;
		// deleting the file discards any edits the user made.
		if(this.getConfig().getInt("ConfigVersion", 0) < configVersion){
			File configFile = new File(getDataFolder(), "config.yml");
			configFile.delete();
			this.saveDefaultConfig();
			// reloadConfig is needed because getConfig still holds the old in-memory values after
			// the file is rewritten.
			this.reloadConfig();
			System.out.println("[AzelPads]Config version mismatch. Regenerated AzelPads config file.");
		}
	}

	/**
	 * Also called by CommandListener after reloadConfig; missing int keys read as 0 and missing
	 * lists as empty.
	 */
	void getConfigVariables(){
		speedDuration = this.getConfig().getInt("SpeedBuffDuration");
		speedBuffMag = this.getConfig().getInt("SpeedBuffMagnitude");
		healBuffMag = this.getConfig().getInt("HealBuffMagnitude");
		jumpBoost = this.getConfig().getInt("JumpBoost");
		lungeMultiplier = this.getConfig().getInt("LungeMultiplier");
		levDuration = this.getConfig().getInt("LevitationDuration");
		levMag = this.getConfig().getInt("LevitationMagnitude");
		activeworlds = this.getConfig().getStringList("ActiveWorlds");	
		stonePlateActions = this.getConfig().getStringList("StonePlate");
		woodPlateActions = this.getConfig().getStringList("WoodPlate");
		ironPlateActions = this.getConfig().getStringList("IronPlate");
		goldPlateActions = this.getConfig().getStringList("GoldPlate");
		// For example, SpeedBuffDuration 5 gives 100 ticks; heal uses duration 1 because instant
		// health takes effect at once.
		speedModule = new PotionEffect(PotionEffectType.SPEED, speedDuration*20, speedBuffMag, true);
		healModule = new PotionEffect(PotionEffectType.HEAL, 1, healBuffMag, true);
		levitationModule = new PotionEffect(PotionEffectType.LEVITATION, levDuration*20, levMag, true);
	}


	public void onDisable(){

	}



	@EventHandler(priority = EventPriority.LOW)
	public void PressurePlateEvent(PlayerInteractEvent e){
		// An empty ActiveWorlds list turns off every plate.
		if(!activeworlds.isEmpty() && activeworlds.contains(e.getPlayer().getWorld().getName())){
			// PHYSICAL is the action fired when a player steps on a plate rather than clicking it.
			if(e.getAction().equals(Action.PHYSICAL)){
				if(e.getClickedBlock().getType()==Material.STONE_PLATE){
					moduleExecutor(e.getPlayer(),stonePlateActions);
				}
				if(e.getClickedBlock().getType()==Material.WOOD_PLATE){
					moduleExecutor(e.getPlayer(),woodPlateActions);
				}
				if(e.getClickedBlock().getType()==Material.GOLD_PLATE){
					moduleExecutor(e.getPlayer(),goldPlateActions);
				}
				if(e.getClickedBlock().getType()==Material.IRON_PLATE){
					moduleExecutor(e.getPlayer(),ironPlateActions);
				}


			}

		}
	}

	/**
	 * Matching ignores case; an unknown first entry does nothing, and an empty list runs nothing.
	 */
	private void moduleExecutor(Player player, List<String> actionList) {
		for(String s : actionList){
			if (s.equalsIgnoreCase("speed")){
				speedModule(player);
			}
			if (s.equalsIgnoreCase("jump1")){
				jumpModule(player);
			}
			if (s.equalsIgnoreCase("jump2")){
				jump2Module(player);
			}
			if(s.equalsIgnoreCase("heal")){
				healModule(player);
			}
			if(s.equalsIgnoreCase("lunge")){
				lungeModule(player);
			}
			if(s.equalsIgnoreCase("levitate")){
				levitateModule(player);
			}

			// Only the first configured action is applied
			break;
		}

	}

	private void speedModule(Player p) {
		p.addPotionEffect(speedModule);
		p.playSound(p.getLocation(), Sound.ENTITY_WOLF_SHAKE, 3.0F, 2.0F);
		p.getWorld().spawnParticle(Particle.CRIT_MAGIC,p.getLocation(), 10);

	}

	private void jumpModule(Player p) {
		// getDirection includes pitch, so looking down gives a smaller horizontal push than
		// looking straight ahead.
		Vector v = p.getLocation().getDirection();
		// Moving the player up to eye level lifts them off the ground before the velocity is set.
		p.teleport(p.getEyeLocation());
		p.setVelocity(v.multiply(jumpBoost));
		// The vertical part is replaced by 1, so jump height depends on neither jumpBoost nor
		// pitch.
		p.setVelocity(new Vector(p.getVelocity().getX(),1,p.getVelocity().getZ()));
		p.playSound(p.getLocation(), Sound.ENTITY_BAT_TAKEOFF, 10.0F, 1.0F);
		p.getWorld().spawnParticle(Particle.SWEEP_ATTACK,p.getLocation(), 1);
		noFallList.add(p);
		// After 60 ticks (3 seconds), one entry for this player is removed from noFallList.
		this.getServer().getScheduler().runTaskLater(this, new Runnable(){
			public void run() {
				noFallList.remove(p);
			}

		}, 20*3);
	}

	private void jump2Module(Player p) {
		// Horizontal unit vector built from yaw alone, ignoring pitch: yaw 0 gives (0,0,1) and yaw
		// 90 gives (-1,0,0).
		Vector v = new Vector(-Math.sin(Math.toRadians(p.getLocation().getYaw())),0,Math.cos(Math.toRadians(p.getLocation().getYaw())));
		p.teleport(p.getEyeLocation());
		p.setVelocity(v.multiply(jumpBoost));
		p.setVelocity(new Vector(p.getVelocity().getX(),1,p.getVelocity().getZ()));
		p.playSound(p.getLocation(), Sound.ENTITY_BAT_TAKEOFF, 10.0F, 1.0F);
		p.getWorld().spawnParticle(Particle.SWEEP_ATTACK,p.getLocation(), 1);
		noFallList.add(p);
		this.getServer().getScheduler().runTaskLater(this, new Runnable(){
			public void run() {
				noFallList.remove(p);
			}

		}, 20*3);
	}

	private void healModule(Player p){
		p.addPotionEffect(healModule);
		p.playSound(p.getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 3.0F, 2.0F);
		p.getWorld().spawnParticle(Particle.HEART,p.getLocation(), 1);
	}

	private void lungeModule(Player p){
		Location loc = p.getLocation();
		// Unlike the jump modules, this raises the player only 0.2 blocks, sets no vertical
		// velocity and adds no fall protection.
		loc.setY(loc.getY() + 0.2);
		p.teleport(loc);
		Vector v = new Vector(-Math.sin(Math.toRadians(p.getLocation().getYaw())),0,Math.cos(Math.toRadians(p.getLocation().getYaw())));
		p.setVelocity(v.multiply(lungeMultiplier));
		p.playSound(p.getLocation(), Sound.ENTITY_ENDERDRAGON_FLAP, 3.0F, 2.0F);
		p.getWorld().spawnParticle(Particle.CLOUD,p.getLocation(), 1);
	}

	private void levitateModule(Player p){
		p.addPotionEffect(levitationModule);
		p.playSound(p.getLocation(), Sound.ENTITY_ENDERMEN_TELEPORT, 3.0F, 2.0F);
		p.getWorld().playEffect(p.getLocation(), Effect.ENDER_SIGNAL, 1);
		noFallList.add(p);
		this.getServer().getScheduler().runTaskLater(this, new Runnable(){
			public void run() {
				noFallList.remove(p);
			}

		}, 20*levDuration+60);
	}

	@EventHandler(priority = EventPriority.LOW)
	public void FallDamageEvent(EntityDamageEvent e){
		// Only fall damage to players listed in noFallList, and only inside the active worlds, is
		// cancelled.
		if(this.activeworlds.contains(e.getEntity().getWorld().getName())){
			if(e.getCause().equals(EntityDamageEvent.DamageCause.FALL)){
				if(e.getEntity() instanceof Player){
					if(this.noFallList.contains(e.getEntity())){
						e.setCancelled(true);
					}
				}
			}
		}

	}

}
