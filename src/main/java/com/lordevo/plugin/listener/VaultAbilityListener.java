/*
 * Gives players special powers while they hold or carry vault items, driven entirely by Bukkit
 * events. Right-clicking with a Void or Dragon vault in hand triggers a short teleport or an
 * absorption shield. A Necro vault anywhere in the inventory heals its holder on a player kill,
 * and holding sneak for three seconds with a Shadow vault grants invisibility. Melee hits
 * independently roll the Wind, Storm and Frost effects. Cooldowns are per-player expiry timestamps
 * that are checked before an ability runs and written only after it succeeds, while the Shadow
 * countdown keeps its repeating task in sneakTasks so that releasing sneak can cancel it.
 */
package com.lordevo.plugin.listener;

import com.lordevo.plugin.LordeVoPlugin;
import com.lordevo.plugin.vault.VaultItemManager;
import com.lordevo.plugin.vault.VaultType;

import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.ChatColor;
import org.bukkit.FluidCollisionMode;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.attribute.Attribute;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerToggleSneakEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;
import org.bukkit.util.RayTraceResult;
import org.bukkit.util.Vector;

public class VaultAbilityListener implements Listener {

    private final LordeVoPlugin plugin;
    private final Random random = new Random();

    // Cooldowns storage UUID -> Expiry Time in millis
    private final Map<UUID, Long> voidCooldowns = new ConcurrentHashMap<>();
    private final Map<UUID, Long> dragonCooldowns = new ConcurrentHashMap<>();
    private final Map<UUID, Long> shadowCooldowns = new ConcurrentHashMap<>();
    /**
     * Holds the running Shadow countdown timer for each sneaking player, so the un-sneak branch of
     * onPlayerToggleSneak can find it and stop it.
     */
    private final Map<UUID, BukkitTask> sneakTasks = new ConcurrentHashMap<>();

    public VaultAbilityListener(LordeVoPlugin plugin) {
        this.plugin = plugin;
    }

    /**
     * Checks whether the player carries a vault of the given type anywhere in their inventory.
     */
    private boolean hasVault(Player player, VaultType type) {
        // Scans every inventory slot, not just the hands, so passive vaults work from anywhere in
        // the inventory; returns on the first match.
        for (ItemStack item : player.getInventory().getContents()) {
            if (VaultItemManager.getVaultType(item) == type) {
                return true;
            }
        }
        return false;
    }

    /**
     * HIGH priority runs this after lower and normal priority handlers, and cancelling stops the
     * vault item's normal right-click use.
     */
    @EventHandler(priority = EventPriority.HIGH)
    public void onPlayerInteract(PlayerInteractEvent event) {
        Player player = event.getPlayer();
        Action action = event.getAction();

        if (action != Action.RIGHT_CLICK_AIR && action != Action.RIGHT_CLICK_BLOCK) {
            return;
        }

        ItemStack item = event.getItem();
        if (item == null || !VaultItemManager.isVault(item)) {
            return;
        }

        VaultType type = VaultItemManager.getVaultType(item);
        if (type == null) return;

        if (type == VaultType.VOID) {
            event.setCancelled(true);
            triggerVoidVault(player);
        } else if (type == VaultType.DRAGON) {
            event.setCancelled(true);
            triggerDragonVault(player);
        }
    }

    private void triggerVoidVault(Player player) {
        UUID uuid = player.getUniqueId();
        long now = System.currentTimeMillis();

        // A stored expiry in the future means the ability is still cooling down; integer division
        // truncates, so 2,500 ms left is shown as 2s.
        if (voidCooldowns.containsKey(uuid) && voidCooldowns.get(uuid) > now) {
            long remaining = (voidCooldowns.get(uuid) - now) / 1000;
            player.sendMessage(ChatColor.RED + "Void Vault is on cooldown for " + remaining + "s.");
            return;
        }

        Location startLoc = player.getLocation();
        Vector dir = startLoc.getDirection();
        World world = player.getWorld();

        // Ray-trace safe location up to 15 blocks
        double maxDist = 15.0;
        // Traces from the eye along the look direction, ignoring fluids and passable blocks, and
        // stops at the first solid block within 15 blocks.
        RayTraceResult result = world.rayTraceBlocks(player.getEyeLocation(), dir, maxDist, FluidCollisionMode.NEVER, true);
        
        Location dest;
        if (result != null && result.getHitBlock() != null) {
            Vector hitPos = result.getHitPosition();
            dest = new Location(world, hitPos.getX(), hitPos.getY(), hitPos.getZ(), startLoc.getYaw(), startLoc.getPitch());
            // multiply changes dir itself; since getDirection is a unit vector, subtracting it
            // moves the destination one block back toward the player.
            dest.subtract(dir.multiply(1.0)); // Step back 1 block from hit wall
        } else {
            // With no hit, the target is 15 blocks along the look direction measured from the
            // feet, not the eyes.
            dest = startLoc.clone().add(dir.multiply(maxDist));
        }

        // Check bounds and find safe spot (air block with block below being solid)
        dest.setY(Math.floor(dest.getY()));
        // Climbs out of any solid block the target landed in, then the next loop lowers it until
        // the block underneath is solid. For example, a target at y 70.6 floors to 70, rises to 71
        // if block 70 is stone, then stays there because stone is below.
        while (dest.getBlock().getType().isSolid() && dest.getY() < world.getMaxHeight()) {
            dest.add(0, 1, 0);
        }
        // Drop down to find floor
        while (!dest.clone().add(0, -1, 0).getBlock().getType().isSolid() && dest.getY() > world.getMinHeight()) {
            dest.add(0, -1, 0);
        }

        // Teleport player
        player.teleport(dest);
        world.spawnParticle(Particle.PORTAL, startLoc, 50, 0.5, 1, 0.5, 0.2);
        world.spawnParticle(Particle.PORTAL, dest, 50, 0.5, 1, 0.5, 0.2);
        world.playSound(startLoc, Sound.ENTITY_ENDERMAN_TELEPORT, 1.0f, 1.0f);
        world.playSound(dest, Sound.ENTITY_ENDERMAN_TELEPORT, 1.0f, 1.0f);

        // Multiplying by 1000L converts seconds to milliseconds in long arithmetic, matching
        // System.currentTimeMillis.
        long cdMillis = VaultType.VOID.getCooldownSeconds() * 1000L;
        voidCooldowns.put(uuid, now + cdMillis);
        player.sendMessage(ChatColor.LIGHT_PURPLE + "🌀 Blink!");
    }

    private void triggerDragonVault(Player player) {
        UUID uuid = player.getUniqueId();
        long now = System.currentTimeMillis();

        if (dragonCooldowns.containsKey(uuid) && dragonCooldowns.get(uuid) > now) {
            long remaining = (dragonCooldowns.get(uuid) - now) / 1000;
            // Splits the remaining seconds for display, so 125 seconds reads "2m 5s".
            long mins = remaining / 60;
            long secs = remaining % 60;
            player.sendMessage(ChatColor.RED + "Dragon Vault is on cooldown for " + mins + "m " + secs + "s.");
            return;
        }

        // Absorption III for one minute, topped up to 10 absorption points
        player.addPotionEffect(new PotionEffect(PotionEffectType.ABSORPTION, 20 * 60, 2));
        player.setAbsorptionAmount(10.0);

        player.getWorld().spawnParticle(Particle.DRAGON_BREATH, player.getLocation().add(0, 1, 0), 30, 0.5, 0.5, 0.5, 0.1);
        player.getWorld().playSound(player.getLocation(), Sound.ENTITY_ENDER_DRAGON_GROWL, 1.0f, 1.2f);

        long cdMillis = VaultType.DRAGON.getCooldownSeconds() * 1000L;
        dragonCooldowns.put(uuid, now + cdMillis);
        player.sendMessage(ChatColor.DARK_PURPLE + "🐉 You feel the strength of the Dragon protecting you!");
    }

    @EventHandler
    public void onPlayerKill(PlayerDeathEvent event) {
        Player victim = event.getEntity();
        Player killer = victim.getKiller();
        // Only deaths credited to a player killer count, so environmental deaths return early.
        if (killer == null) return;

        if (hasVault(killer, VaultType.NECRO)) {
            // Heals to the killer's current max-health attribute value, which includes any
            // modifiers.
            double maxHealth = killer.getAttribute(Attribute.GENERIC_MAX_HEALTH).getValue();
            killer.setHealth(maxHealth);
            killer.getWorld().playSound(killer.getLocation(), Sound.ENTITY_WITHER_DEATH, 0.5f, 1.5f);
            killer.getWorld().spawnParticle(Particle.SOUL_FIRE_FLAME, killer.getLocation().add(0, 1, 0), 20, 0.3, 0.5, 0.3, 0.1);
            killer.sendMessage(ChatColor.DARK_RED + "💀 Necro Vault harvested a soul and fully restored your health!");
        }
    }

    @EventHandler
    public void onPlayerToggleSneak(PlayerToggleSneakEvent event) {
        Player player = event.getPlayer();
        UUID uuid = player.getUniqueId();

        // Without a Shadow vault both sneak and un-sneak are ignored; the running task checks for
        // the vault again on every tick.
        if (!hasVault(player, VaultType.SHADOW)) return;

        if (event.isSneaking()) {
            long now = System.currentTimeMillis();
            // During cooldown no countdown starts at all, so the sneak has no effect.
            if (shadowCooldowns.containsKey(uuid) && shadowCooldowns.get(uuid) > now) {
                return; // On cooldown
            }

            // Start countdown to activate
            BukkitTask task = new BukkitRunnable() {
                int sneakTicks = 0;
                @Override
                public void run() {
                    // Stops the countdown if the player logs off, stops sneaking or drops the
                    // vault, and clears the map entry so it does not keep a finished task.
                    if (!player.isOnline() || !player.isSneaking() || !hasVault(player, VaultType.SHADOW)) {
                        cancel();
                        sneakTasks.remove(uuid);
                        return;
                    }

                    // The task runs every 5 ticks, so the counter advances by 5 each run and
                    // matches elapsed game ticks.
                    sneakTicks += 5;
                    // Show a smoke particle building up
                    if (sneakTicks % 20 == 0) {
                        player.spawnParticle(Particle.SMOKE, player.getLocation().add(0, 0.1, 0), 3, 0.2, 0.1, 0.2, 0.01);
                    }

                    // The first run happens with no delay and already counts 5, so the twelfth
                    // run, 55 ticks after the sneak, reaches 60 and activates.
                    if (sneakTicks >= 60) { // Held for 3 seconds
                        // Invisibility for 5 seconds
                        player.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, 100, 0, false, false));
                        player.getWorld().playSound(player.getLocation(), Sound.ENTITY_SHULKER_TELEPORT, 1.0f, 0.8f);
                        player.spawnParticle(Particle.LARGE_SMOKE, player.getLocation().add(0, 1, 0), 15, 0.4, 0.5, 0.4, 0.05);
                        player.sendMessage(ChatColor.GRAY + "🌑 You fade into the shadows.");

                        long cdMillis = VaultType.SHADOW.getCooldownSeconds() * 1000L;
                        // The cooldown counts from activation, not from when sneaking started.
                        shadowCooldowns.put(uuid, System.currentTimeMillis() + cdMillis);
                        cancel();
                        sneakTasks.remove(uuid);
                    }
                }
            }.runTaskTimer(plugin, 0L, 5L);

            // The map is filled after runTaskTimer returns, and every remove on this path uses the
            // same player key.
            sneakTasks.put(uuid, task);
        } else {
            // Stopped sneaking before 3 seconds
            BukkitTask task = sneakTasks.remove(uuid);
            if (task != null) {
                task.cancel();
            }
        }
    }

    @EventHandler(priority = EventPriority.HIGH)
    public void onEntityDamageByEntity(EntityDamageByEntityEvent event) {
        if (!(event.getDamager() instanceof Player)) return;
        Player attacker = (Player) event.getDamager();
        // Non-living targets such as item frames or boats are ignored, because the effects below
        // need a LivingEntity.
        LivingEntity victim = event.getEntity() instanceof LivingEntity ? (LivingEntity) event.getEntity() : null;
        if (victim == null) return;

        // Wind Vault: 10% chance to apply knockback
        if (hasVault(attacker, VaultType.WIND) && random.nextInt(100) < 10) {
            // The unit vector points from the attacker to the victim. Its Y is then set to 0.35
            // and the whole vector scaled by 1.3, so a victim due east gets (1.3, 0.455, 0) added
            // to its current velocity.
            Vector dir = victim.getLocation().toVector().subtract(attacker.getLocation().toVector()).normalize();
            dir.setY(0.35); // slight upward launch
            victim.setVelocity(victim.getVelocity().add(dir.multiply(1.3)));
            attacker.getWorld().playSound(victim.getLocation(), Sound.ENTITY_PLAYER_ATTACK_KNOCKBACK, 1.0f, 1.0f);
            attacker.getWorld().spawnParticle(Particle.SWEEP_ATTACK, victim.getLocation().add(0, 1, 0), 5);
            attacker.sendMessage(ChatColor.AQUA + "🪽 Wind Vault applied extra knockback!");
        }

        // Storm Vault: 20% chance on critical hit to summon a harmless lightning visual
        if (hasVault(attacker, VaultType.STORM) && event.isCritical() && random.nextInt(100) < 20) {
            // strikeLightningEffect is the visual-only strike, so nothing is damaged or set on
            // fire.
            victim.getWorld().strikeLightningEffect(victim.getLocation());
            attacker.sendMessage(ChatColor.YELLOW + "⚡ Storm Vault summoned a crit lightning visual!");
        }

        // Frost Vault: 15% chance to freeze and slow a player victim
        if (victim instanceof Player && hasVault(attacker, VaultType.FROST)) {
            Player victimPlayer = (Player) victim;
            if (random.nextInt(100) < 15) {
                // 160 freeze ticks is 8 seconds, while slowness lasts 3 * 20 = 60 ticks, 3
                // seconds, at amplifier 5 (level VI); the messages quote the slowness duration.
                victimPlayer.setFreezeTicks(20 * 8); // 8 seconds of freeze ticks
                victimPlayer.addPotionEffect(new PotionEffect(PotionEffectType.SLOWNESS, 3 * 20, 5));
                victimPlayer.getWorld().playSound(victimPlayer.getLocation(), Sound.BLOCK_GLASS_BREAK, 1.0f, 0.7f);
                victimPlayer.getWorld().spawnParticle(Particle.SNOWFLAKE, victimPlayer.getLocation().add(0, 1, 0), 20, 0.5, 0.5, 0.5, 0.05);
                attacker.sendMessage(ChatColor.BLUE + "❄️ Frost Vault froze " + victimPlayer.getName() + " for 3 seconds!");
                victimPlayer.sendMessage(ChatColor.BLUE + "❄️ You were frozen by " + attacker.getName() + "'s Frost Vault!");
            }
        }
    }
}
