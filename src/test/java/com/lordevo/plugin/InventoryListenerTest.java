/*
 * Drives console drop, open, click and drag lines through the inventory listener. The first test
 * tries every route for a vault to leave the player: dropping it, placing it with the cursor,
 * dragging it, and shift-clicking or number-keying it into a chest and into a merchant. Each route
 * must be refused with the same message. The second test checks that plain items move freely, and
 * that vault moves inside the player's own inventory or crafting grid go through.
 */
package com.lordevo.plugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lordevo.plugin.vault.VaultItemManager;
import com.lordevo.plugin.vault.VaultType;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.junit.jupiter.api.Test;

class InventoryListenerTest extends ServerTest {

    private static final List<VaultType> STARTERS = List.of(VaultType.BLAZE, VaultType.OCEAN);

    /**
     * With nothing open, this is the player's crafting grid.
     */
    private Inventory top() {
        return player("Steve").getOpenInventory().getTopInventory();
    }

    private boolean empty(Inventory inventory) {
        return Arrays.stream(inventory.getContents()).allMatch(Objects::isNull);
    }

    @Test
    void vaultCannotBeDroppedStoredOrTraded() throws Exception {
        start(BLAZE_OCEAN);
        // Drop; then into a chest by cursor, shift-click, number key and drag (raw 27 is inventory slot 0)
        run("join Steve", "drop Steve 0", "open Steve chest", "click Steve 27", "click Steve 0", "drag Steve 3 4",
                "click Steve 27", "click Steve 28 shift", "click Steve 0 key 1");
        // Kept before the merchant opens, because top() then returns the merchant instead.
        Inventory chest = top();
        run("open Steve merchant", "click Steve 4 shift", "click Steve 1 key 0");
        assertTrue(empty(chest) && empty(top()));
        assertEquals(STARTERS, vaults("Steve"));
        // Seven refusals, one per blocked route: drop, cursor placement, drag, and a shift-click
        // and a number key into each of chest and merchant.
        assertEquals(7, server.output.stream().filter(line -> line.equals("[Steve] Vaults cannot be dropped, traded or stored.")).count());
    }

    @Test
    void plainItemsAndOwnInventoryMovesGoThrough() throws Exception {
        start(BLAZE_OCEAN);
        // With nothing open, raw slots 0-4 are the player's own crafting grid
        run("join Steve", "item Steve dirt", "drop Steve 2", "item Steve dirt", "click Steve 5", "click Steve 1");
        // The vault reached crafting slot 1, because clicks are not checked while the top is the
        // crafting grid.
        assertTrue(VaultItemManager.isVault(top().getItem(1)));
        // In a chest view, raw 40 is inventory slot 13
        run("open Steve chest", "click Steve 29 shift", "click Steve 40 key 1");
        assertTrue(printed("Steve dropped DIRT"));
        // Raw 29 is inventory slot 2, so the shift-click sends the plain dirt into chest slot 0.
        assertEquals(Material.DIRT, top().getItem(0).getType());
        // A number key on a bottom slot is not checked, so the hotbar vault swaps into inventory
        // slot 13.
        assertTrue(VaultItemManager.isVault(player("Steve").getInventory().getItem(13)));
    }
}
