package com.lordevo.plugin.listener;

import com.lordevo.plugin.LordeVoPlugin;
import com.lordevo.plugin.vault.VaultItemManager;
import com.lordevo.plugin.vault.VaultType;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Keeps vaults out of death drops and holds them per player UUID until that player respawns or
 * next joins. The map is written to pending_vaults.yml on every change, so the vaults survive a
 * restart.
 */
public class DeathListener implements Listener {

    private final LordeVoPlugin plugin;
    /**
     * The in-memory map is what gets saved: the file is rebuilt from it on each save.
     */
    private final Map<UUID, List<ItemStack>> pendingRespawnVaults = new ConcurrentHashMap<>();
    private File configFile;
    private FileConfiguration config;

    public DeathListener(LordeVoPlugin plugin) {
        this.plugin = plugin;
        loadPendingVaults();
    }

    /**
     * Handle player death to extract vaults, perform inventory swaps, and save drops temporarily.
     */
    @EventHandler(priority = EventPriority.HIGH)
    public void onPlayerDeath(PlayerDeathEvent event) {
        Player victim = event.getEntity();

        // 1. Collect vaults from drops and main inventory
        List<ItemStack> victimVaults = new ArrayList<>();
        // Vault UUIDs seen so far. The same vault found in both drops and inventory is kept once.
        // A vault with no UUID is still removed but is not collected.
        Set<String> collectedUuids = new HashSet<>();

        // Check drop list from death event
        Iterator<ItemStack> dropIterator = event.getDrops().iterator();
        while (dropIterator.hasNext()) {
            ItemStack item = dropIterator.next();
            if (VaultItemManager.isVault(item)) {
                String uuid = VaultItemManager.getVaultUuid(item);
                if (uuid != null && !collectedUuids.contains(uuid)) {
                    victimVaults.add(item);
                    collectedUuids.add(uuid);
                }
                // Remove from death drops so they do not spawn in the world
                dropIterator.remove();
            }
        }

        // Also check inventory to ensure we capture all and prevent item loss
        for (int i = 0; i < victim.getInventory().getSize(); i++) {
            ItemStack item = victim.getInventory().getItem(i);
            if (VaultItemManager.isVault(item)) {
                String uuid = VaultItemManager.getVaultUuid(item);
                if (uuid != null && !collectedUuids.contains(uuid)) {
                    victimVaults.add(item.clone()); // Clone to preserve it
                    collectedUuids.add(uuid);
                }
                // Clear vault slot from victim's inventory to safely save them in our config
                victim.getInventory().setItem(i, null);
            }
        }

        // No vaults means nothing is stored, saved or swapped.
        if (victimVaults.isEmpty()) {
            return; // Nothing to do
        }

        // 2. Schedule these vaults to be delivered when the player respawns
        pendingRespawnVaults.put(victim.getUniqueId(), victimVaults);
        // Saved before the swap so the vaults are stored even when there is no killer.
        savePendingVaults();

        // 3. Swap Logic (if there is a killer)
        Player killer = victim.getKiller();
        // Killing yourself never triggers a swap.
        if (killer != null && !killer.getUniqueId().equals(victim.getUniqueId())) {
            processKillSwap(killer, victim, victimVaults);
        }
    }

    /**
     * Swaps the lowest rank vault in killer's inventory with a higher rank vault in victim's pending drops.
     */
    private void processKillSwap(Player killer, Player victim, List<ItemStack> victimVaults) {
        // Find killer's vaults
        List<VaultSlotInfo> killerVaults = new ArrayList<>();
        for (int i = 0; i < killer.getInventory().getSize(); i++) {
            ItemStack item = killer.getInventory().getItem(i);
            if (VaultItemManager.isVault(item)) {
                killerVaults.add(new VaultSlotInfo(item, i, VaultItemManager.getVaultType(item)));
            }
        }

        // Find victim's vaults
        List<VaultPendingInfo> victimPendingVaults = new ArrayList<>();
        // The index is the position in victimVaults, not an inventory slot, so the swap can
        // replace that list entry.
        for (int i = 0; i < victimVaults.size(); i++) {
            ItemStack item = victimVaults.get(i);
            VaultType type = VaultItemManager.getVaultType(item);
            if (type != null) {
                victimPendingVaults.add(new VaultPendingInfo(item, i, type));
            }
        }

        if (killerVaults.isEmpty() || victimPendingVaults.isEmpty()) {
            return; // Both must have at least one vault to swap
        }

        // Sort killer vaults ascending by rank number (strongest first)
        killerVaults.sort(Comparator.comparingInt(v -> v.type.getRank()));
        
        // Sort victim vaults ascending by rank number (strongest first)
        victimPendingVaults.sort(Comparator.comparingInt(v -> v.type.getRank()));

        // Select vaults for potential swap:
        // Highest rank (best) from victim drops
        VaultPendingInfo bestVictimVault = victimPendingVaults.get(0);

        // Lowest rank killer possesses (weakest)
        VaultSlotInfo weakestKillerVault = killerVaults.get(killerVaults.size() - 1);

        // Verify if the swap is an upgrade for the killer
        if (bestVictimVault.type.getRank() < weakestKillerVault.type.getRank()) {
            // Perform the swap!
            ItemStack victimItem = bestVictimVault.item.clone(); // Clone freshly
            // The killer's vault takes the stolen vault's place in the victim's list. The list
            // keeps its size, so the victim still gets back as many vaults as they lost. A lower
            // rank number is stronger: victim best rank 2 against killer weakest rank 5 swaps,
            // while equal ranks do not.
            ItemStack killerItem = weakestKillerVault.item.clone();

            // 1. Put victim's best vault ItemStack in killer's inventory at the slot of the weakest killer vault
            killer.getInventory().setItem(weakestKillerVault.slot, victimItem);

            // 2. Put killer's weak vault ItemStack in victim's pending drops list at the slot of the best victim vault
            victimVaults.set(bestVictimVault.index, killerItem);
            // The list object is the one already in the map, so saving here writes the swapped
            // contents.
            savePendingVaults(); // Persist swap modifications

            // 3. Notify both players
            killer.sendMessage(ChatColor.GOLD + "🪐 Vault Swap!");
            killer.sendMessage(ChatColor.GREEN + "You killed " + ChatColor.AQUA + victim.getName() + ChatColor.GREEN +
                    " and stole their " + bestVictimVault.type.getDisplayName() + ChatColor.GREEN +
                    " in exchange for your " + weakestKillerVault.type.getDisplayName() + ChatColor.GREEN + "!");

            victim.sendMessage(ChatColor.RED + "💀 Vault Swap!");
            victim.sendMessage(ChatColor.RED + "You were killed by " + ChatColor.AQUA + killer.getName() + ChatColor.RED +
                    " and lost your " + bestVictimVault.type.getDisplayName() + ChatColor.RED +
                    " in exchange for their " + weakestKillerVault.type.getDisplayName() + ChatColor.RED + "!");
        } else {
            // Not an upgrade for the killer, so no swap occurs
            killer.sendMessage(ChatColor.YELLOW + "⚔️ You killed " + ChatColor.AQUA + victim.getName() + ChatColor.YELLOW +
                    ", but they did not have a higher rank vault than your weakest. No swap occurred.");
        }
    }

    /**
     * slot is an index into the killer's inventory.
     */
    private static class VaultSlotInfo {
        final ItemStack item;
        final int slot;
        final VaultType type;

        VaultSlotInfo(ItemStack item, int slot, VaultType type) {
            this.item = item;
            this.slot = slot;
            this.type = type;
        }
    }

    /**
     * index is a position in the victim's pending list.
     */
    private static class VaultPendingInfo {
        final ItemStack item;
        final int index;
        final VaultType type;

        VaultPendingInfo(ItemStack item, int index, VaultType type) {
            this.item = item;
            this.index = index;
            this.type = type;
        }
    }

    /**
     * When the victim respawns, return their remaining vaults!
     */
    @EventHandler
    public void onPlayerRespawn(PlayerRespawnEvent event) {
        Player player = event.getPlayer();
        // Removed before delivery, so whichever of respawn or join comes first delivers the vaults
        // once and the other finds only those that did not fit.
        List<ItemStack> vaults = pendingRespawnVaults.remove(player.getUniqueId());
        if (vaults != null) {
            // Vaults that do not fit stay pending for the next respawn or join
            List<ItemStack> leftover = new ArrayList<>();
            for (ItemStack item : vaults) {
                if (item != null) {
                    leftover.addAll(player.getInventory().addItem(item).values());
                }
            }
            if (!leftover.isEmpty()) {
                pendingRespawnVaults.put(player.getUniqueId(), leftover);
            }
            savePendingVaults(); // Clear or update the config
            player.sendMessage(leftover.isEmpty() ? ChatColor.GREEN + "Your vaults have been restored to your inventory."
                    : ChatColor.RED + "Your inventory is full: " + leftover.size() + " vault(s) will be returned when you next respawn or join.");
        }
    }

    /**
     * In case the player disconnects between death and respawning, deliver vaults instantly on join.
     */
    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        // Covers players who quit while dead. The entry may also have been loaded from the file
        // after a restart.
        List<ItemStack> vaults = pendingRespawnVaults.remove(player.getUniqueId());
        if (vaults != null) {
            // Vaults that do not fit stay pending for the next respawn or join
            List<ItemStack> leftover = new ArrayList<>();
            for (ItemStack item : vaults) {
                if (item != null) {
                    leftover.addAll(player.getInventory().addItem(item).values());
                }
            }
            if (!leftover.isEmpty()) {
                pendingRespawnVaults.put(player.getUniqueId(), leftover);
            }
            savePendingVaults(); // Clear or update the config
            player.sendMessage(leftover.isEmpty() ? ChatColor.GREEN + "Your vaults have been restored to your inventory."
                    : ChatColor.RED + "Your inventory is full: " + leftover.size() + " vault(s) will be returned when you next respawn or join.");
        }
    }

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
        // Pending vaults stay stored until the player joins or respawns.
    }

    // --- Persistence Helpers ---

    private void loadPendingVaults() {
        // Created empty when absent. A creation failure is only logged, and loading continues with
        // an empty configuration.
        configFile = new File(plugin.getDataFolder(), "pending_vaults.yml");
        if (!configFile.exists()) {
            try {
                plugin.getDataFolder().mkdirs();
                configFile.createNewFile();
            } catch (IOException e) {
                plugin.getLogger().log(Level.SEVERE, "Could not create pending_vaults.yml", e);
            }
        }
        config = YamlConfiguration.loadConfiguration(configFile);

        // Keys under "pending" are player UUID strings. Bad UUIDs are skipped with a warning, and
        // non-list values are skipped.
        if (config.isConfigurationSection("pending")) {
            for (String key : config.getConfigurationSection("pending").getKeys(false)) {
                try {
                    UUID uuid = UUID.fromString(key);
                    @SuppressWarnings("unchecked")
                    List<ItemStack> list = (List<ItemStack>) config.getList("pending." + key);
                    if (list != null) {
                        pendingRespawnVaults.put(uuid, list);
                    }
                } catch (IllegalArgumentException e) {
                    plugin.getLogger().warning("Invalid UUID in pending_vaults.yml: " + key);
                }
            }
        }
    }

    public void savePendingVaults() {
        // Clearing the section first drops players no longer in the map. A failed save is only
        // logged, and the map still holds the vaults.
        config.set("pending", null); // Clear old to stay clean
        for (Map.Entry<UUID, List<ItemStack>> entry : pendingRespawnVaults.entrySet()) {
            config.set("pending." + entry.getKey().toString(), entry.getValue());
        }
        try {
            config.save(configFile);
        } catch (IOException e) {
            plugin.getLogger().log(Level.SEVERE, "Could not save pending_vaults.yml", e);
        }
    }
}
