// Stand-in server API (stubs/): a class holding event handlers.
package org.bukkit.event;

public interface Listener {}
