// Stand-in server API (stubs/): kinds of inventory.
package org.bukkit.event.inventory;

public enum InventoryType { CRAFTING, PLAYER, CHEST, MERCHANT }
