// Stand-in server API (stubs/): an item with optional meta, written to YAML and read back whole.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

@SuppressWarnings("unchecked")
public class ItemStack {

    private final Material type;
    private final int amount;
    private ItemMeta meta;

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public Material getType() { return type; }
    public boolean hasItemMeta() { return meta != null; }
    public ItemMeta getItemMeta() { return meta != null ? meta.clone() : new ItemMeta(); }

    public boolean setItemMeta(ItemMeta meta) {
        this.meta = meta == null ? null : meta.clone();
        return true;
    }

    @Override
    public ItemStack clone() {
        ItemStack copy = new ItemStack(type, amount);
        copy.setItemMeta(meta);
        return copy;
    }

    public Map<String, Object> serialize() {
        Map<String, Object> out = new LinkedHashMap<>();
        // Bukkit omits an amount of 1 and adds a data version key; this layout is the stub's own.
        out.put("type", type.name());
        out.put("amount", amount);
        if (meta != null) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("name", meta.getDisplayName());
            m.put("lore", meta.getLore());
            m.put("flags", meta.getItemFlags().stream().map(Enum::name).toList());
            m.put("data", meta.getPersistentDataContainer().getValues());
            out.put("meta", m);
        }
        return out;
    }

    public static ItemStack deserialize(Map<String, Object> args) {
        // Type and amount must both be present here; Bukkit defaults a missing amount to 1.
        ItemStack item = new ItemStack(Material.valueOf((String) args.get("type")), (Integer) args.get("amount"));
        if (args.get("meta") instanceof Map<?, ?> m) {
            ItemMeta meta = new ItemMeta();
            meta.setDisplayName((String) m.get("name"));
            meta.setLore((List<String>) m.get("lore"));
            ((List<String>) m.get("flags")).forEach(flag -> meta.addItemFlags(ItemFlag.valueOf(flag)));
            meta.getPersistentDataContainer().getValues().putAll((Map<String, Object>) m.get("data"));
            item.meta = meta;
        }
        return item;
    }

    @Override
    public String toString() {
        if (meta == null) return type.name();
        return type + " \"" + ChatColor.stripColor(meta.getDisplayName()) + "\" " + meta.getPersistentDataContainer().getValues();
    }
}
