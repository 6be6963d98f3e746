// Stand-in server API (stubs/): a configuration saved as YAML, ItemStacks written whole.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.inventory.ItemStack;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

@SuppressWarnings("unchecked")
public class FileConfiguration extends ConfigurationSection {

    /** Marks a map that stands for a serialized object, as Bukkit's YAML does. */
    static final String TYPE_KEY = "==";

    public FileConfiguration() { super(new LinkedHashMap<>()); }

    public void save(File file) throws IOException {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        // Bukkit's save creates missing parent folders first; here a missing folder makes the
        // write throw.
        Files.writeString(file.toPath(), new Yaml(options).dump(toYaml(map)), StandardCharsets.UTF_8);
    }

    static Object toYaml(Object value) {
        if (value instanceof ItemStack item) {
            Map<String, Object> out = new LinkedHashMap<>();
            out.put(TYPE_KEY, ItemStack.class.getName());
            out.putAll(item.serialize());
            return out;
        }
        if (value instanceof Map<?, ?> m) {
            Map<Object, Object> out = new LinkedHashMap<>();
            m.forEach((k, v) -> out.put(k, toYaml(v)));
            return out;
        }
        if (value instanceof List<?> list) return list.stream().map(FileConfiguration::toYaml).toList();
        return value;
    }

    static Object fromYaml(Object value) {
        if (value instanceof Map<?, ?> m) {
            Map<String, Object> out = new LinkedHashMap<>();
            m.forEach((k, v) -> out.put(String.valueOf(k), fromYaml(v)));
            // Any map with the == key becomes an ItemStack whatever class it names; Bukkit loads
            // the named class.
            return out.remove(TYPE_KEY) != null ? ItemStack.deserialize(out) : out;
        }
        if (value instanceof List<?> list) return new ArrayList<>(list.stream().map(FileConfiguration::fromYaml).toList());
        return value;
    }
}
