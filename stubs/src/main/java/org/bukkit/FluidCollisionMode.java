// Stand-in server API (stubs/): fluids are not modelled.
package org.bukkit;

public enum FluidCollisionMode { NEVER }
