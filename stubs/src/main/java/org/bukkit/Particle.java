// Stand-in server API (stubs/): particles print nothing.
package org.bukkit;

public enum Particle { PORTAL, DRAGON_BREATH, SOUL_FIRE_FLAME, SMOKE, LARGE_SMOKE, SWEEP_ATTACK, SNOWFLAKE }
