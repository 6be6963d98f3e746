// Stand-in server API (stubs/): tooltip flags.
package org.bukkit.inventory;

public enum ItemFlag { HIDE_ATTRIBUTES, HIDE_ENCHANTS, HIDE_ADDITIONAL_TOOLTIP }
