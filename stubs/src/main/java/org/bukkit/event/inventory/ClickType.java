// Stand-in server API (stubs/): kinds of inventory click.
package org.bukkit.event.inventory;

public enum ClickType { LEFT, SHIFT_LEFT, NUMBER_KEY }
