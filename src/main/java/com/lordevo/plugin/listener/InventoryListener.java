package com.lordevo.plugin.listener;

import com.lordevo.plugin.vault.VaultItemManager;

import org.bukkit.ChatColor;
import org.bukkit.entity.HumanEntity;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * Keeps the lore's promise: a vault cannot be dropped, traded or stored. Moves inside the player's
 * own inventory are left alone.
 */
public class InventoryListener implements Listener {

    @EventHandler
    public void onPlayerDropItem(PlayerDropItemEvent event) {
        if (VaultItemManager.isVault(event.getItemDrop().getItemStack())) {
            event.setCancelled(true);
            deny(event.getPlayer());
        }
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        Inventory top = event.getView().getTopInventory();
        // With nothing open, the top is the player's own crafting grid
        if (top.getType() == InventoryType.CRAFTING) return;

        boolean clickedTop = event.getRawSlot() < top.getSize();
        ItemStack moved;
        if (event.isShiftClick()) {
            // Shift-click in the player's inventory sends the item across to the top
            moved = clickedTop ? null : event.getCurrentItem();
        } else if (!clickedTop) {
            return;
        } else if (event.getClick() == ClickType.NUMBER_KEY) {
            // Number key swaps the hotbar item into the clicked top slot
            moved = event.getWhoClicked().getInventory().getItem(event.getHotbarButton());
        } else {
            moved = event.getCursor();
        }

        if (VaultItemManager.isVault(moved)) {
            event.setCancelled(true);
            deny(event.getWhoClicked());
        }
    }

    @EventHandler
    public void onInventoryDrag(InventoryDragEvent event) {
        Inventory top = event.getView().getTopInventory();
        if (top.getType() == InventoryType.CRAFTING || !VaultItemManager.isVault(event.getOldCursor())) return;

        for (int rawSlot : event.getRawSlots()) {
            if (rawSlot < top.getSize()) {
                event.setCancelled(true);
                deny(event.getWhoClicked());
                return;
            }
        }
    }

    private void deny(HumanEntity player) {
        player.sendMessage(ChatColor.RED + "Vaults cannot be dropped, traded or stored.");
    }
}
