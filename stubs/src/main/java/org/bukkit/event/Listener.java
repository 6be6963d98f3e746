// Stand-in for the Minecraft server API (stubs/): a class holding event handlers.
package org.bukkit.event;

public interface Listener {}
