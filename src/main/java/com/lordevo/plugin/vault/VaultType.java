/*
 * Lists the ten vault kinds with their fixed rank, name, item material, passive flag and emoji.
 * Each also has a cooldown and a first-join weight that start from per-constant defaults and can
 * be changed while running. Each constant is a single shared instance, so a set call changes the
 * value for every caller until it is set again, for example from the default getters.
 */
package com.lordevo.plugin.vault;

import org.bukkit.Material;

public enum VaultType {
    /**
     * Arguments in order are rank, name, material, passive, default cooldown seconds, default
     * first-join weight and emoji. For example, DRAGON has rank 2, a 600-second cooldown and
     * weight 10.
     */
    VOID(1, "Void Vault", Material.ENDER_EYE, false, 60, 10, "🪐"),
    DRAGON(2, "Dragon Vault", Material.DRAGON_EGG, false, 600, 10, "🐉"),
    NECRO(3, "Necro Vault", Material.WITHER_SKELETON_SKULL, true, 0, 15, "💀"),
    SHADOW(4, "Shadow Vault", Material.ECHO_SHARD, true, 60, 15, "🌑"),
    KING(5, "King Vault", Material.NETHER_STAR, true, 0, 20, "👑"),
    WIND(6, "Wind Vault", Material.FEATHER, true, 0, 20, "🪽"),
    STORM(7, "Storm Vault", Material.LIGHTNING_ROD, true, 0, 30, "⚡"),
    FROST(8, "Frost Vault", Material.BLUE_ICE, true, 0, 40, "❄️"),
    BLAZE(9, "Blaze Vault", Material.BLAZE_ROD, true, 0, 50, "🔥"),
    OCEAN(10, "Ocean Vault", Material.HEART_OF_THE_SEA, true, 0, 50, "🌊");

    private final int rank;
    private final String name;
    private final Material material;
    private final boolean passive;
    private int cooldownSeconds; // adjustable, starts at the default
    private int firstJoinWeight; // adjustable, starts at the default
    private final int defaultCooldownSeconds;
    private final int defaultFirstJoinWeight;
    private final String emoji;

    VaultType(int rank, String name, Material material, boolean passive, int defaultCooldownSeconds, int defaultFirstJoinWeight, String emoji) {
        this.rank = rank;
        this.name = name;
        this.material = material;
        this.passive = passive;
        this.defaultCooldownSeconds = defaultCooldownSeconds;
        this.cooldownSeconds = defaultCooldownSeconds;
        this.defaultFirstJoinWeight = defaultFirstJoinWeight;
        this.firstJoinWeight = defaultFirstJoinWeight;
        this.emoji = emoji;
    }

    public int getRank() { return rank; }
    public String getName() { return name; }
    public Material getMaterial() { return material; }
    public boolean isPassive() { return passive; }
    public int getCooldownSeconds() { return cooldownSeconds; }
    /**
     * The value is stored as given with no range check, and the default stays unchanged.
     */
    public void setCooldownSeconds(int cooldownSeconds) { this.cooldownSeconds = cooldownSeconds; }
    public int getFirstJoinWeight() { return firstJoinWeight; }
    /**
     * Like the cooldown setter, this stores the value as given and leaves the default unchanged.
     */
    public void setFirstJoinWeight(int firstJoinWeight) { this.firstJoinWeight = firstJoinWeight; }
    public int getDefaultCooldownSeconds() { return defaultCooldownSeconds; }
    public int getDefaultFirstJoinWeight() { return defaultFirstJoinWeight; }
    public String getEmoji() { return emoji; }

    /**
     * Gives for example "🔥 Blaze Vault", with no color codes or rank, unlike the item name built
     * by createVaultItem.
     */
    public String getDisplayName() {
        return emoji + " " + name;
    }

    /**
     * Matches the constant name ignoring case, so "king" gives KING while "King Vault" or null
     * gives null.
     */
    public static VaultType fromName(String name) {
        for (VaultType type : values()) {
            if (type.name().equalsIgnoreCase(name)) {
                return type;
            }
        }
        return null;
    }
}
