/*
 * Checks the first-join draw: two different vaults picked by the configured weights, handed out
 * once. The record of the first join survives a quit and a restart.
 */
package com.lordevo.plugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lordevo.plugin.vault.VaultType;

import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

class JoinListenerTest extends ServerTest {

    @Test
    void firstJoinGivesTwoVaultsOnce() throws Exception {
        // No config is written, so the plugin's own default weights apply.
        start();
        run("join Steve");
        List<VaultType> starters = vaults("Steve");
        assertEquals(2, starters.size());
        assertNotEquals(starters.get(0), starters.get(1));
        assertTrue(printed("[Steve] You have received your 2 starter vaults:"));

        run("quit Steve", "join Steve");
        restart();
        run("join Steve");
        // Still the same two after the rejoin and the restart, so no second draw happened.
        assertEquals(starters, vaults("Steve"));
    }

    @Test
    void drawSkipsZeroWeightsAndNeverRepeats() throws Exception {
        start(BLAZE_OCEAN);
        for (int i = 0; i < 8; i++) {
            run("join Player" + i);
            // With every weight but Blaze and Ocean at 0, each of eight joins must get exactly
            // that pair. A zero-weight draw or a repeated draw would fail the set or the size
            // check.
            assertEquals(Set.of(VaultType.BLAZE, VaultType.OCEAN), Set.copyOf(vaults("Player" + i)));
            assertEquals(2, vaults("Player" + i).size());
        }
    }
}
