// Stand-in server API (stubs/): loads a YAML file; a missing or empty file gives an empty configuration.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

@SuppressWarnings("unchecked")
public class YamlConfiguration extends FileConfiguration {

    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            if (fromYaml(new Yaml().load(reader)) instanceof Map<?, ?> loaded) {
                config.map.putAll((Map<String, Object>) loaded);
            }
        } catch (IOException e) {
            // As on a real server, an unreadable file leaves the configuration empty.
        }
        return config;
    }
}
