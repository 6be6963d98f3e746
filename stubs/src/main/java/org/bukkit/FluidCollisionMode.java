// Stand-in for the Minecraft server API (stubs/): fluids are not modelled.
package org.bukkit;

public enum FluidCollisionMode { NEVER }
