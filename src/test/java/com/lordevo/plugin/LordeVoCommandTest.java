/*
 * Runs lordevo lines from the console and reads back the printed output. It covers give with names
 * in any case, one error line for each bad input, a full inventory, a reload that applies an
 * edited cooldown, and tab completion at each argument position.
 */
package com.lordevo.plugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lordevo.plugin.vault.VaultType;

import java.util.List;

import org.junit.jupiter.api.Test;

class LordeVoCommandTest extends ServerTest {

    @Test
    void giveAddsVaultOfNamedType() throws Exception {
        start(BLAZE_OCEAN);
        // KING and void both resolve, so the type name is matched ignoring case.
        run("join Steve", "join Alex", "lordevo give Steve KING", "lordevo give Alex void");
        // Sorted by rank, the given vault comes ahead of the two starters.
        assertEquals(List.of(VaultType.KING, VaultType.BLAZE, VaultType.OCEAN), vaults("Steve"));
        assertEquals(List.of(VaultType.VOID, VaultType.BLAZE, VaultType.OCEAN), vaults("Alex"));
        assertTrue(printed("[CONSOLE] Gave 👑 King Vault to Steve."));
        assertTrue(printed("[Alex] You received a 🪐 Void Vault!"));
    }

    @Test
    void errorsAnswerWithoutGiving() throws Exception {
        start(BLAZE_OCEAN);
        run("join Steve", "lordevo give Steve", "lordevo give Bob void", "lordevo give Steve king_vault", "lordevo fly", "lordevo");
        assertEquals(2, vaults("Steve").size());
        // The last five lines match the five failing commands only because each of them prints
        // exactly one line.
        List<String> lines = server.output.subList(server.output.size() - 5, server.output.size());
        assertEquals(List.of("[CONSOLE] Usage: /lordevo give <player> <vault>",
                "[CONSOLE] Player Bob is not online.",
                "[CONSOLE] Unknown vault: king_vault. Valid vaults: void, dragon, necro, shadow, king, wind, storm, frost, blaze, ocean",
                "[CONSOLE] Usage: /lordevo give <player> <vault> | /lordevo reload",
                "[CONSOLE] Usage: /lordevo give <player> <vault> | /lordevo reload"), lines);

        // Thirty-four more items on top of the two vaults leave no room, so give reports a full
        // inventory.
        for (int i = 0; i < 34; i++) run("item Steve dirt");
        run("lordevo give Steve king");
        assertTrue(printed("[CONSOLE] Steve's inventory is full."));
    }

    @Test
    void reloadAppliesEditedCooldown() throws Exception {
        start(BLAZE_OCEAN);
        run("join Steve", "lordevo give Steve void");
        // The zero cooldown is written after start, so only the reload can put it into effect.
        writeConfig(BLAZE_OCEAN + "vault-cooldowns: {VOID: 0}\n");
        run("lordevo reload", "use Steve 2", "use Steve 2");
        assertTrue(printed("[CONSOLE] LordeVo configuration reloaded."));
        // Two blinks in a row prove that the edited cooldown is in use; with the default 60 s the
        // second use would be refused.
        assertEquals(2, server.output.stream().filter(line -> line.contains("Blink!")).count());
    }

    @Test
    void tabCompletesSubCommandsPlayersAndVaults() throws Exception {
        start(BLAZE_OCEAN);
        // The trailing space in "tab lordevo " makes an empty last word, so nothing is filtered
        // out. Player names come out in join order.
        run("join Steve", "join Alex", "tab lordevo ", "tab lordevo re", "tab lordevo give ", "tab lordevo give St", "tab lordevo give Steve dr");
        assertEquals(List.of("Completions: give reload", "Completions: reload", "Completions: Steve Alex",
                "Completions: Steve", "Completions: dragon"), server.output.subList(server.output.size() - 5, server.output.size()));
    }
}
