// Stand-in for the Bukkit server API: a plugin's config.yml, read and written with SnakeYAML.
// Paths are dotted ("groups.vip.prefix"); each dot steps into a section.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
    private final Map<String, Object> root;

    private FileConfiguration(Map<String, Object> root) {
        this.root = root != null ? root : new LinkedHashMap<>();
    }

    /** The file's contents, or an empty configuration when there is no file. */
    public static FileConfiguration load(File file) {
        if (!file.exists()) {
            return new FileConfiguration(null);
        }
        try (Reader reader = new FileReader(file)) {
            // Bad YAML throws here; Bukkit's loader logs it and returns an empty configuration.
            return new FileConfiguration(new Yaml().load(reader));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void save(File file) {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        file.getParentFile().mkdirs();
        try (Writer writer = new FileWriter(file)) {
            new Yaml(options).dump(root, writer);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public boolean contains(String path) {
        return get(path) != null;
    }

    /** The value or section at path, or null. */
    public Object get(String path) {
        Object node = root;
        for (String key : path.split("\\.", -1)) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(key);
        }
        return node;
    }

    public String getString(String path) {
        Object value = get(path);
        return value != null ? value.toString() : null;
    }

    /** The string at path, or def when absent. */
    public String getString(String path, String def) {
        return contains(path) ? getString(path) : def;
    }

    public int getInt(String path) {
        return get(path) instanceof Number number ? number.intValue() : 0;
    }

    public boolean getBoolean(String path) {
        return get(path) instanceof Boolean bool && bool;
    }

    /** A new list, which the caller may change and set back; empty when absent. */
    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        if (get(path) instanceof List<?> values) {
            for (Object value : values) {
                // Every element is kept here, null and maps too; Bukkit keeps only strings and
                // primitive values.
                list.add(String.valueOf(value));
            }
        }
        return list;
    }

    /** Sets the value at path, making the sections on the way; null removes the key or section. */
    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        String[] keys = path.split("\\.", -1);
        Map<String, Object> section = root;
        for (int i = 0; i < keys.length - 1; i++) {
            if (!(section.get(keys[i]) instanceof Map)) {
                if (value == null) {
                    return;
                }
                section.put(keys[i], new LinkedHashMap<String, Object>());
            }
            section = (Map<String, Object>) section.get(keys[i]);
        }
        if (value == null) {
            section.remove(keys[keys.length - 1]);
        } else {
            section.put(keys[keys.length - 1], value);
        }
    }
}
