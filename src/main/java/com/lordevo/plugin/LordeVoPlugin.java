/*
 * Starts the plugin. It writes the default config and copies the configured vault weights and
 * cooldowns into the shared VaultType constants. It then registers the join, inventory, death and
 * ability listeners, the lordevo command handler and a repeating passive-effects task. The
 * DeathListener is kept in a field so that shutdown can flush its pending death vaults to disk.
 */
package com.lordevo.plugin;

import com.lordevo.plugin.command.LordeVoCommand;
import com.lordevo.plugin.listener.DeathListener;
import com.lordevo.plugin.listener.InventoryListener;
import com.lordevo.plugin.listener.JoinListener;
import com.lordevo.plugin.listener.VaultAbilityListener;
import com.lordevo.plugin.task.PassiveEffectsTask;
import com.lordevo.plugin.vault.VaultType;

import org.bukkit.plugin.java.JavaPlugin;

public class LordeVoPlugin extends JavaPlugin {

    /**
     * Held past onEnable because onDisable must save through the same instance that holds the
     * in-memory pending map.
     */
    private DeathListener deathListener;

    @Override
    public void onEnable() {
        // Save default configuration file
        saveDefaultConfig();
        // Runs before any listener is registered, so first-join draws and cooldowns already see
        // configured values rather than enum defaults.
        loadVaultConfigs();

        // Instantiate listeners that require dependencies
        deathListener = new DeathListener(this);

        // Register Standard Event Listeners
        getServer().getPluginManager().registerEvents(new JoinListener(), this);
        getServer().getPluginManager().registerEvents(new InventoryListener(), this);
        getServer().getPluginManager().registerEvents(deathListener, this);
        getServer().getPluginManager().registerEvents(new VaultAbilityListener(this), this);

        // Register Commands
        LordeVoCommand commandExecutor = new LordeVoCommand(this);
        getCommand("lordevo").setExecutor(commandExecutor);
        getCommand("lordevo").setTabCompleter(commandExecutor);

        // Schedule passive effects task to run every second (20 ticks)
        new PassiveEffectsTask().runTaskTimer(this, 0L, 20L);

        // Output nice logs
        getLogger().info("========================================");
        getLogger().info("LordeVo Plugin has been ENABLED!");
        getLogger().info("Loaded configuration and 10 Vault types.");
        getLogger().info("========================================");
    }

    @Override
    public void onDisable() {
        // Persist any pending vaults
        if (deathListener != null) {
            // The null check covers a shutdown after onEnable stopped before the listener was
            // created.
            deathListener.savePendingVaults();
        }

        getLogger().info("========================================");
        getLogger().info("LordeVo Plugin has been DISABLED!");
        getLogger().info("Pending death vaults saved to disk.");
        getLogger().info("========================================");
    }

    /**
     * Helper method to load configurations for vault weights and cooldowns.
     */
    public void loadVaultConfigs() {
        // Values are written into the enum constants themselves, so every reader sees them. A
        // missing key keeps the default; for example vault-weights.OCEAN: 5 sets OCEAN's weight to
        // 5.
        for (VaultType type : VaultType.values()) {
            // Load custom weight to override defaults
            int weight = getConfig().getInt("vault-weights." + type.name(), type.getDefaultFirstJoinWeight());
            type.setFirstJoinWeight(weight);

            // Load custom cooldown to override defaults
            if (type.getDefaultCooldownSeconds() > 0) {
                // A vault-cooldowns entry is read only for types whose default cooldown is
                // positive; for any other type it is ignored.
                int cooldown = getConfig().getInt("vault-cooldowns." + type.name(), type.getDefaultCooldownSeconds());
                type.setCooldownSeconds(cooldown);
            }
        }
    }
}
