/*
 * Checks what happens to vaults when a player dies. Vaults stay out of the death drops and are
 * written to pending_vaults.yml under the player's UUID. They come back on respawn or join, and
 * the entry is cleared once they are returned. A kill may swap one vault between the killer and
 * the victim. Each test sets BLAZE_OCEAN, so every join hands out exactly Blaze and Ocean.
 * pendingFile reads the saved file, and vaultUuids checks that the same items survive a restart.
 */
package com.lordevo.plugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lordevo.plugin.vault.VaultItemManager;
import com.lordevo.plugin.vault.VaultType;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.junit.jupiter.api.Test;

class DeathListenerTest extends ServerTest {

    /**
     * Listed in rank order, because vaults() sorts by the enum's natural order.
     */
    private static final List<VaultType> STARTERS = List.of(VaultType.BLAZE, VaultType.OCEAN);

    private String pendingFile() throws Exception {
        return Files.readString(new File(folder, "plugins/LordeVo/pending_vaults.yml").toPath());
    }

    private List<String> vaultUuids(String name) {
        // Keeps the per-item UUIDs in slot order, so the comparison proves that the very same
        // vault items returned, not just the same types.
        return Arrays.stream(player(name).getInventory().getContents())
                .map(VaultItemManager::getVaultUuid).filter(Objects::nonNull).toList();
    }

    @Test
    void vaultsSurviveDeathWhileOtherItemsDrop() throws Exception {
        start(BLAZE_OCEAN);
        run("join Steve", "item Steve dirt", "die Steve");
        assertTrue(printed("Steve dropped DIRT"));
        assertFalse(printed("Steve dropped BLAZE_ROD"));
        // Right after death the vaults are neither in the inventory nor dropped, only recorded on
        // disk.
        assertTrue(vaults("Steve").isEmpty());
        assertTrue(pendingFile().contains(player("Steve").getUniqueId().toString()));

        run("respawn Steve");
        assertEquals(STARTERS, vaults("Steve"));
        // Exactly two filled slots: the dirt dropped on death is not given back, only the two
        // vaults.
        assertEquals(2, Arrays.stream(player("Steve").getInventory().getContents()).filter(Objects::nonNull).count());

        // Vaults that do not fit a full inventory stay pending until there is room
        run("die Steve");
        // Thirty-six dirt fill every storage slot, so the respawn cannot place the vaults.
        // Dropping slots 0 and 1 frees exactly two, and the rejoin then returns both.
        for (int i = 0; i < 36; i++) run("item Steve dirt");
        run("respawn Steve", "drop Steve 0", "drop Steve 1", "quit Steve", "join Steve");
        assertTrue(printed("[Steve] Your inventory is full: 2 vault(s) will be returned when you next respawn or join."));
        assertEquals(STARTERS, vaults("Steve"));
    }

    @Test
    void pendingVaultsComeBackOnceAndAfterRestart() throws Exception {
        start(BLAZE_OCEAN);
        run("join Steve", "join Alex");
        // Captured before Alex dies, so the restart must bring back these exact items.
        List<String> uuids = vaultUuids("Alex");
        run("die Steve", "respawn Steve", "quit Steve", "join Steve");
        assertEquals(STARTERS, vaults("Steve"));
        // After both vaults are returned, Steve's UUID is gone from the pending file.
        assertFalse(pendingFile().contains(player("Steve").getUniqueId().toString()));

        // A second death with no vault left writes nothing over the pending ones
        run("die Alex", "die Alex", "quit Alex");
        // The restart drops every in-memory record, so Alex's vaults can only come back from the
        // saved file.
        restart();
        run("join Alex");
        assertEquals(uuids, vaultUuids("Alex"));
    }

    @Test
    void killSwapTradesKillersWeakestForVictimsBest() throws Exception {
        start(BLAZE_OCEAN);
        // Alex holds Dragon, Blaze and Ocean when Steve kills him. Steve's weakest vault, Ocean,
        // is traded for Alex's best, Dragon.
        run("join Steve", "join Alex", "lordevo give Alex dragon", "die Alex Steve");
        assertEquals(List.of(VaultType.DRAGON, VaultType.BLAZE), vaults("Steve"));
        assertTrue(printed("[Steve] You killed Alex and stole their 🐉 Dragon Vault in exchange for your 🌊 Ocean Vault!"));
        assertTrue(printed("[Alex] You were killed by Steve and lost your 🐉 Dragon Vault"));
        run("respawn Alex");
        // Alex gets back his remaining Blaze and Ocean plus the Ocean taken from Steve.
        assertEquals(List.of(VaultType.BLAZE, VaultType.OCEAN, VaultType.OCEAN), vaults("Alex"));
    }

    @Test
    void noSwapAtEqualRankOrWithoutKiller() throws Exception {
        start(BLAZE_OCEAN);
        // The first death without a killer moves Alex's starters to pending, leaving only the
        // given Ocean. Alex's best is then Ocean, equal to Steve's weakest, so no swap happens.
        run("join Steve", "join Alex", "die Alex", "lordevo give Alex ocean", "die Alex Steve");
        assertTrue(printed("[Steve] ⚔️ You killed Alex, but they did not have a higher rank vault than your weakest. No swap occurred."));
        assertEquals(STARTERS, vaults("Steve"));

        run("respawn Alex", "die Alex", "respawn Alex");
        assertFalse(printed("Vault Swap!"));
        // A death with no killer prints no swap, and Alex ends with the single Ocean held at the
        // second death, not the starters from the first.
        assertEquals(List.of(VaultType.OCEAN), vaults("Alex"));
    }
}
