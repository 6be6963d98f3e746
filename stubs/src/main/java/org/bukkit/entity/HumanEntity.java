// Stand-in server API (stubs/): a player's inventory, open view and cursor.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class HumanEntity extends LivingEntity {

    private final PlayerInventory inventory = new PlayerInventory();
    /** With nothing open the view shows the 2x2 crafting grid (5 slots) above the inventory. */
    private InventoryView openView = new InventoryView(new Inventory(InventoryType.CRAFTING, 5), inventory, this);
    private ItemStack cursor;

    public HumanEntity(String name, UUID uuid, Location location) { super(name, uuid, location); }

    public PlayerInventory getInventory() { return inventory; }
    public InventoryView getOpenInventory() { return openView; }

    public InventoryView openInventory(Inventory top) {
        return openView = new InventoryView(top, inventory, this);
    }

    public ItemStack getItemOnCursor() { return cursor; }
    public void setItemOnCursor(ItemStack item) { cursor = item; }
}
