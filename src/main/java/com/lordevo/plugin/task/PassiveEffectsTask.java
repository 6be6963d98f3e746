/*
 * Gives each online player potion effects based on which vault items are in their inventory. Each
 * run scans every inventory slot and reads the vault type tag through VaultItemManager. It notes
 * which of five types are present, then adds a 100-tick (5-second) effect for each type found. The
 * effects therefore last only while the task runs again before they expire.
 */
package com.lordevo.plugin.task;

import com.lordevo.plugin.vault.VaultItemManager;
import com.lordevo.plugin.vault.VaultType;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;

public class PassiveEffectsTask extends BukkitRunnable {

    @Override
    public void run() {
        for (Player player : Bukkit.getOnlinePlayers()) {
            if (!player.isOnline()) continue;
            
            // Find all vaults in inventory
            boolean hasKing = false;
            boolean hasStorm = false;
            boolean hasBlaze = false;
            boolean hasOcean = false;
            boolean hasWind = false;

            // getContents includes empty slots as null, which are skipped. Holding several vaults
            // of one type only sets the flag once, so effects never stack or upgrade.
            for (ItemStack item : player.getInventory().getContents()) {
                if (item == null) continue;
                VaultType type = VaultItemManager.getVaultType(item);
                if (type == null) continue;
                
                // VOID, DRAGON, NECRO, SHADOW and FROST have no case here, so holding only those
                // gives no effect from this task.
                switch (type) {
                    case KING -> hasKing = true;
                    case STORM -> hasStorm = true;
                    case BLAZE -> hasBlaze = true;
                    case OCEAN -> hasOcean = true;
                    case WIND -> hasWind = true;
                }
            }

            // Apply passive effects (duration 100 ticks)
            if (hasKing) {
                // Arguments are duration 100 ticks, amplifier 0 (level I), not ambient, no
                // particles, and the effect icon shown.
                player.addPotionEffect(new PotionEffect(PotionEffectType.RESISTANCE, 100, 0, false, false, true));
                player.addPotionEffect(new PotionEffect(PotionEffectType.STRENGTH, 100, 0, false, false, true));
            }
            if (hasStorm) {
                player.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 100, 0, false, false, true));
            }
            if (hasBlaze) {
                player.addPotionEffect(new PotionEffect(PotionEffectType.FIRE_RESISTANCE, 100, 0, false, false, true));
            }
            if (hasOcean) {
                player.addPotionEffect(new PotionEffect(PotionEffectType.WATER_BREATHING, 100, 0, false, false, true));
            }
            if (hasWind) {
                player.addPotionEffect(new PotionEffect(PotionEffectType.JUMP_BOOST, 100, 1, false, false, true)); // Jump Boost II (level 1 index)
            }
        }
    }
}
