// Stand-in for the Minecraft server API (stubs/): sounds print nothing.
package org.bukkit;

public enum Sound {
    ENTITY_ENDERMAN_TELEPORT, ENTITY_ENDER_DRAGON_GROWL, ENTITY_WITHER_DEATH, ENTITY_SHULKER_TELEPORT,
    ENTITY_PLAYER_ATTACK_KNOCKBACK, BLOCK_GLASS_BREAK
}
