package com.lordevo.plugin;

import com.lordevo.plugin.vault.VaultItemManager;
import com.lordevo.plugin.vault.VaultType;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.io.TempDir;
import standin.StandIn;

/**
 * Starts the stand-in server in-process with the plug-in from the class path and feeds it console lines.
 */
public abstract class ServerTest {

    /** Starter draws always give Blaze and Ocean, so tests know what a join hands out. */
    protected static final String BLAZE_OCEAN = "vault-weights: {VOID: 0, DRAGON: 0, NECRO: 0, SHADOW: 0, KING: 0, "
            + "WIND: 0, STORM: 0, FROST: 0, BLAZE: 1, OCEAN: 1}\n";

    @TempDir
    protected File folder;
    protected StandIn server;

    /** Writes config.yml first when given, as a user editing it would. */
    protected void start(String... config) throws Exception {
        if (config.length > 0) writeConfig(config[0]);
        server = new StandIn(folder, getClass().getClassLoader());
    }

    protected void restart() throws Exception {
        server.stop();
        start();
    }

    @AfterEach
    void stop() throws Exception {
        if (server != null) server.stop();
    }

    protected void writeConfig(String config) throws Exception {
        File file = new File(folder, "plugins/LordeVo/config.yml");
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), config);
    }

    protected void run(String... lines) {
        for (String line : lines) server.run(line);
    }

    protected Player player(String name) {
        return server.getPlayerExact(name);
    }

    /** Vault types in the player's inventory, sorted by rank. */
    protected List<VaultType> vaults(String name) {
        List<VaultType> types = new ArrayList<>();
        for (ItemStack item : player(name).getInventory().getContents()) {
            if (VaultItemManager.isVault(item)) types.add(VaultItemManager.getVaultType(item));
        }
        types.sort(null);
        return types;
    }

    protected boolean printed(String text) {
        return server.output.stream().anyMatch(line -> line.contains(text));
    }
}
