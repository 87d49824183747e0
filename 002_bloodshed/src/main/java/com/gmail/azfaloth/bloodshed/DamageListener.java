package com.gmail.azfaloth.bloodshed;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;

public class DamageListener implements Listener
{
	private final Bloodshed plugin;

	public DamageListener(Bloodshed plugin)
	{
		this.plugin = plugin;
	}

	@EventHandler(priority = EventPriority.NORMAL)
	public void onEntityDamage(EntityDamageEvent event)
	{
		//Only does the following if the plugin is enabled.
		if(!Bloodshed.pluginEnabled)
			return;

		Entity entity = event.getEntity();
		// An empty world list means nothing bleeds in any world.
		if (!Bloodshed.activeworlds.isEmpty())
		{
			if (Bloodshed.activeworlds.contains(entity.getWorld().getName()))
			{
				if (!(event.getEntity() instanceof LivingEntity))
					return;

				// Only cancellations made by earlier handlers are seen here, since this handler
				// runs at normal priority.
				if(!event.isCancelled() && !entity.isInvulnerable())
				{
					// These causes have no wound, so they never spurt or start a flow.
					if(DamageThatWontCauseBleeding(event.getCause()))
						return;

					LivingEntity bleedingEntity = (LivingEntity) entity;
					String type = bleedingEntity.getType().name().toUpperCase();

					if (Bloodshed.dontBleed.contains(type))
						return;

					// If the event is a player it only bleeds if they are not in creative mode.
					if (bleedingEntity instanceof Player)
					{
						if (!Bloodshed.playerBleed)
							return;

						// Creative players are skipped even when player bleeding is on.
						if (((Player) bleedingEntity).getGameMode().equals(GameMode.CREATIVE))
							return;

						BloodSpurtCheck(bleedingEntity, event);
					}
					else
					//If it not a player then it checks for blood spurt
					{
						BloodSpurtCheck(bleedingEntity, event);
					}
				}
			}
		}
	}

	private boolean DamageThatWontCauseBleeding(EntityDamageEvent.DamageCause damageCause)
	{
		if (damageCause.equals(EntityDamageEvent.DamageCause.FIRE) || damageCause.equals(EntityDamageEvent.DamageCause.DRAGON_BREATH)
				|| damageCause.equals(EntityDamageEvent.DamageCause.DROWNING) || damageCause.equals(EntityDamageEvent.DamageCause.FIRE_TICK)
				|| damageCause.equals(EntityDamageEvent.DamageCause.LIGHTNING) || damageCause.equals(EntityDamageEvent.DamageCause.MAGIC)
				|| damageCause.equals(EntityDamageEvent.DamageCause.POISON) || damageCause.equals(EntityDamageEvent.DamageCause.STARVATION)
				|| damageCause.equals(EntityDamageEvent.DamageCause.SUFFOCATION) || damageCause.equals(EntityDamageEvent.DamageCause.VOID))
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	//Method that calculates the difference in the entities health pre and post hit and passes that value to the Bloodshed class so it can create a subsequent blood flow task
	public void BloodSpurtCheck(final LivingEntity entity, EntityDamageEvent event)
	{
		//get the health before the damage is applied
		final double preDamageHealth = entity.getHealth();

		// Health is read again 2 ticks later because at this point the damage has not yet been
		// applied.
		Bukkit.getScheduler().runTaskLater(plugin, new Runnable()
		{
			@Override
			public void run()
			{
				//get the health 2 ticks after being hit and calculates the difference.
				double postDamageHealth = entity.getHealth();
				// This is the real health lost after armor and other reductions, e.g. 20 before
				// and 14 after gives 6. Healing in the gap lowers it and can make it negative.
				double damageDone = preDamageHealth-postDamageHealth;
				plugin.bloodSpurtProcessor(entity, damageDone);
			}
		}, 2L);

	}
}
