// Stand-in server API (stubs/): a player's 36 slots, 0 to 8 the hotbar.
package org.bukkit.inventory;

import org.bukkit.event.inventory.InventoryType;

public class PlayerInventory extends Inventory {

    public PlayerInventory() { super(InventoryType.PLAYER, 36); }
}
