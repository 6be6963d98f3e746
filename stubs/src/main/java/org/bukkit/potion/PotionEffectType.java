// Stand-in server API (stubs/): the effect types the plug-in grants.
package org.bukkit.potion;

public enum PotionEffectType {
    RESISTANCE, STRENGTH, SPEED, FIRE_RESISTANCE, WATER_BREATHING, JUMP_BOOST, ABSORPTION, INVISIBILITY, SLOWNESS
}
