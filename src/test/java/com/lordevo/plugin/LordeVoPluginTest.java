/*
 * Checks enabling and disabling the plugin. A first start writes config.yml and logs ENABLED, and
 * a stop logs DISABLED. A second start reads an edited file and applies it to the vault types. One
 * join, one give and one tick show that the join listener, the command and the passive task are
 * all registered.
 */
package com.lordevo.plugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lordevo.plugin.vault.VaultType;

import java.io.File;

import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;

class LordeVoPluginTest extends ServerTest {

    @Test
    void enableWritesAndAppliesConfigAndRegistersEverything() throws Exception {
        start();
        assertTrue(new File(folder, "plugins/LordeVo/config.yml").isFile());
        assertTrue(printed("[LordeVo] LordeVo Plugin has been ENABLED!"));
        server.stop();
        assertTrue(printed("[LordeVo] LordeVo Plugin has been DISABLED!"));

        // Written while the server is stopped, so the next start reads it; only these two keys are
        // set.
        writeConfig("vault-cooldowns: {VOID: 5}\nvault-weights: {KING: 7}\n");
        start();
        assertEquals(5, VaultType.VOID.getCooldownSeconds());
        assertEquals(7, VaultType.KING.getFirstJoinWeight());
        // Join listener, command and passive task are live
        run("join Steve", "lordevo give Steve king", "tick");
        assertEquals(3, vaults("Steve").size());
        // One tick is enough, because the server runs a task scheduled with delay 0 on the next
        // tick.
        assertNotNull(player("Steve").getPotionEffect(PotionEffectType.RESISTANCE));
    }
}
