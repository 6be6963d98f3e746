/*
 * Gives each player two different vault items on their first join, drawn at random over all
 * VaultType constants by their first-join weights. A boolean flag in the player's persistent data
 * container records the grant, so later joins skip it. The flag is set only after
 * grantFirstJoinVaults returns.
 */
package com.lordevo.plugin.listener;

import com.lordevo.plugin.vault.VaultItemManager;
import com.lordevo.plugin.vault.VaultType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.bukkit.ChatColor;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.persistence.PersistentDataType;

public class JoinListener implements Listener {

    private static final NamespacedKey JOIN_VAULTS_KEY = new NamespacedKey("lordevo", "received_join_vaults");
    private final Random random = new Random();

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();

        // Check if player already received their first join vaults
        boolean alreadyReceived = player.getPersistentDataContainer().has(JOIN_VAULTS_KEY, PersistentDataType.BOOLEAN) && 
                Boolean.TRUE.equals(player.getPersistentDataContainer().get(JOIN_VAULTS_KEY, PersistentDataType.BOOLEAN));
        
        // An absent key and a stored false both count as not yet received.
        if (!alreadyReceived) {
            grantFirstJoinVaults(player);
            // Mark as received
            player.getPersistentDataContainer().set(JOIN_VAULTS_KEY, PersistentDataType.BOOLEAN, true);
        }
    }

    public void grantFirstJoinVaults(Player player) {
        // A mutable copy, so removing the first pick leaves VaultType.values() untouched and the
        // second draw cannot repeat it. With a single type, the second draw would get the
        // empty-pool fallback.
        List<VaultType> pool = new ArrayList<>(Arrays.asList(VaultType.values()));

        // Draw first vault
        VaultType firstVault = drawWeightedVault(pool);

        // Remove from pool to prevent duplicate draws
        pool.remove(firstVault);

        // Draw second vault
        VaultType secondVault = drawWeightedVault(pool);

        // Give to player inventory
        player.getInventory().addItem(VaultItemManager.createVaultItem(firstVault), VaultItemManager.createVaultItem(secondVault));

        // Message player
        player.sendMessage(ChatColor.GOLD + "========================================");
        player.sendMessage(ChatColor.YELLOW + "Welcome to " + ChatColor.BOLD + "LordeVo" + ChatColor.YELLOW + "!");
        player.sendMessage(ChatColor.WHITE + "You have received your " + ChatColor.GOLD + "2 starter vaults" + ChatColor.WHITE + ":");
        player.sendMessage(ChatColor.YELLOW + " - " + firstVault.getDisplayName());
        player.sendMessage(ChatColor.YELLOW + " - " + secondVault.getDisplayName());
        player.sendMessage(ChatColor.GRAY + "Keep them safe! They are bound to your inventory.");
        player.sendMessage(ChatColor.GOLD + "========================================");
    }

    private VaultType drawWeightedVault(List<VaultType> candidates) {
        if (candidates.isEmpty()) {
            return VaultType.OCEAN; // fallback
        }

        // The sum must be positive, because Random.nextInt throws IllegalArgumentException for a
        // bound of zero or less, as when every configured weight is 0.
        int totalWeight = candidates.stream().mapToInt(VaultType::getFirstJoinWeight).sum();

        int r = random.nextInt(totalWeight);
        int runningWeight = 0;

        // Walks cumulative buckets. With weights 3, 1 and 6 the total is 10, and r = 3 skips the
        // first bucket (3 < 3 is false) and lands in the second (3 < 4).
        for (VaultType type : candidates) {
            runningWeight += type.getFirstJoinWeight();
            if (r < runningWeight) {
                return type;
            }
        }

        // Reached only if no bucket matched, which non-negative weights with a positive sum rule
        // out, since r is always below the total.
        return candidates.get(candidates.size() - 1);
    }
}
