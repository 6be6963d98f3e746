// Stand-in server API (stubs/): the materials the plug-in and the console use.
package org.bukkit;

public enum Material {
    AIR, STONE, DIRT, ENDER_EYE, DRAGON_EGG, WITHER_SKELETON_SKULL, ECHO_SHARD, NETHER_STAR, FEATHER,
    LIGHTNING_ROD, BLUE_ICE, BLAZE_ROD, HEART_OF_THE_SEA;

    /** Only stone and dirt are full blocks in this flat world. */
    public boolean isSolid() { return this == STONE || this == DIRT; }
}
