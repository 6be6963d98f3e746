/*
 * Builds vault items and reads them back. createVaultItem makes a one-item stack of the type's
 * material and fills its name and lore from VaultType fields. It then stamps two persistent data
 * tags: the enum constant name and a fresh random UUID. The read methods look only at those tags,
 * so an item counts as a vault by its type tag, whatever its material or display text.
 */
package com.lordevo.plugin.vault;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

public class VaultItemManager {

    /**
     * Both keys sit in the lordevo namespace; items tagged under other key strings are not found
     * by these lookups.
     */
    private static final NamespacedKey VAULT_TYPE_KEY = new NamespacedKey("lordevo", "vault_type");
    private static final NamespacedKey VAULT_UUID_KEY = new NamespacedKey("lordevo", "vault_uuid");

    public static ItemStack createVaultItem(VaultType type) {
        ItemStack item = new ItemStack(type.getMaterial(), 1);
        ItemMeta meta = item.getItemMeta();
        // When the material has no meta, the plain stack is returned untagged, and isVault would
        // report false for it.
        if (meta == null) return item;

        // Display Name: [Emoji] Name (Rank #X)
        meta.setDisplayName(ChatColor.GOLD + type.getEmoji() + " " + ChatColor.YELLOW + ChatColor.BOLD + type.getName() + ChatColor.GRAY + " (Rank #" + type.getRank() + ")");

        // Lore
        List<String> lore = new ArrayList<>();
        lore.add(ChatColor.DARK_GRAY + "-----------------------------");
        // The passive flag picks the label, so VOID (passive false) shows red "Active Ability" and
        // KING shows green "Passive Ability".
        lore.add(ChatColor.GRAY + "Type: " + (type.isPassive() ? ChatColor.GREEN + "Passive Ability" : ChatColor.RED + "Active Ability"));
        lore.add(ChatColor.GRAY + "Rank: " + ChatColor.GOLD + "#" + type.getRank() + ChatColor.DARK_GRAY + " (Lower is stronger)");
        lore.add(ChatColor.DARK_GRAY + "-----------------------------");
        lore.add(ChatColor.YELLOW + "Power Info:");
        
        // The power text and cooldowns here are fixed strings, not read from VaultType, so
        // setCooldownSeconds does not change what the lore shows.
        switch (type) {
            case VOID -> {
                lore.add(ChatColor.WHITE + " Right-click to teleport " + ChatColor.LIGHT_PURPLE + "15 blocks" + ChatColor.WHITE + " forward.");
                lore.add(ChatColor.GRAY + " Cooldown: " + ChatColor.GREEN + "60s");
            }
            case DRAGON -> {
                lore.add(ChatColor.WHITE + " Right-click to gain " + ChatColor.GOLD + "+5 extra hearts" + ChatColor.WHITE + " (+10 absorption HP)");
                lore.add(ChatColor.WHITE + " for " + ChatColor.GREEN + "60 seconds" + ChatColor.WHITE + ".");
                lore.add(ChatColor.GRAY + " Cooldown: " + ChatColor.GREEN + "10 minutes");
            }
            case NECRO -> {
                lore.add(ChatColor.WHITE + " Killing a player instantly restores your health to " + ChatColor.RED + "FULL" + ChatColor.WHITE + ".");
            }
            case SHADOW -> {
                lore.add(ChatColor.WHITE + " Sneak for " + ChatColor.AQUA + "3 seconds" + ChatColor.WHITE + " to become " + ChatColor.GRAY + "Invisible");
                lore.add(ChatColor.WHITE + " for " + ChatColor.GREEN + "5 seconds" + ChatColor.WHITE + ".");
                lore.add(ChatColor.GRAY + " Cooldown: " + ChatColor.GREEN + "1 minute");
            }
            case KING -> {
                lore.add(ChatColor.WHITE + " Grants permanent " + ChatColor.BLUE + "Resistance I" + ChatColor.WHITE + " and " + ChatColor.DARK_RED + "Strength I" + ChatColor.WHITE + ".");
            }
            case WIND -> {
                lore.add(ChatColor.WHITE + " Grants permanent " + ChatColor.AQUA + "Jump Boost II" + ChatColor.WHITE + ".");
                lore.add(ChatColor.WHITE + " Hits have a " + ChatColor.LIGHT_PURPLE + "10% chance" + ChatColor.WHITE + " to apply extra knockback.");
            }
            case STORM -> {
                lore.add(ChatColor.WHITE + " Grants permanent " + ChatColor.AQUA + "Speed I" + ChatColor.WHITE + ".");
                lore.add(ChatColor.WHITE + " Crits have a " + ChatColor.YELLOW + "20% chance" + ChatColor.WHITE + " to summon a lightning visual.");
            }
            case FROST -> {
                lore.add(ChatColor.WHITE + " Hits on players have a " + ChatColor.BLUE + "15% chance" + ChatColor.WHITE + " to freeze");
                lore.add(ChatColor.WHITE + " them for " + ChatColor.DARK_AQUA + "3 seconds" + ChatColor.WHITE + ".");
            }
            case BLAZE -> {
                lore.add(ChatColor.WHITE + " Grants permanent " + ChatColor.GOLD + "Fire Resistance" + ChatColor.WHITE + ".");
            }
            case OCEAN -> {
                lore.add(ChatColor.WHITE + " Grants permanent " + ChatColor.BLUE + "Water Breathing" + ChatColor.WHITE + ".");
            }
        }
        lore.add(ChatColor.DARK_GRAY + "-----------------------------");
        lore.add(ChatColor.RED + "⚠️ Physical Vault Item");
        lore.add(ChatColor.RED + "   Cannot drop, trade, or store.");
        lore.add(ChatColor.RED + "   Drops are kept on death.");
        lore.add(ChatColor.DARK_GRAY + "-----------------------------");

        meta.setLore(lore);
        // Hides the base material's attribute, enchantment and extra tooltip lines so only the
        // custom lore is visible.
        meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES, ItemFlag.HIDE_ENCHANTS, ItemFlag.HIDE_ADDITIONAL_TOOLTIP);

        // Persistent Data Tags
        PersistentDataContainer pdc = meta.getPersistentDataContainer();
        // Stores the constant name such as "KING", not the display name, which is the form
        // fromName matches when the item is read back.
        pdc.set(VAULT_TYPE_KEY, PersistentDataType.STRING, type.name());
        // A new random UUID per call makes two items of the same type carry different tags;
        // getVaultUuid returns this value.
        pdc.set(VAULT_UUID_KEY, PersistentDataType.STRING, UUID.randomUUID().toString());

        // getItemMeta hands back a copy, so without this call the name, lore, flags and tags would
        // not reach the stack.
        item.setItemMeta(meta);
        return item;
    }

    /**
     * Only the type tag is checked, so an item with a type tag but no UUID tag still counts as a
     * vault.
     */
    public static boolean isVault(ItemStack item) {
        if (item == null || !item.hasItemMeta()) return false;
        ItemMeta meta = item.getItemMeta();
        PersistentDataContainer pdc = meta.getPersistentDataContainer();
        return pdc.has(VAULT_TYPE_KEY, PersistentDataType.STRING);
    }

    /**
     * Returns null for non-vaults and for a stored name that matches no current constant.
     */
    public static VaultType getVaultType(ItemStack item) {
        if (!isVault(item)) return null;
        ItemMeta meta = item.getItemMeta();
        PersistentDataContainer pdc = meta.getPersistentDataContainer();
        String typeName = pdc.get(VAULT_TYPE_KEY, PersistentDataType.STRING);
        if (typeName == null) return null;
        return VaultType.fromName(typeName);
    }

    /**
     * Returns null for non-vaults, or when a vault item has a type tag but no UUID tag.
     */
    public static String getVaultUuid(ItemStack item) {
        if (!isVault(item)) return null;
        ItemMeta meta = item.getItemMeta();
        PersistentDataContainer pdc = meta.getPersistentDataContainer();
        return pdc.get(VAULT_UUID_KEY, PersistentDataType.STRING);
    }
}
