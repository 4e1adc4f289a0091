/*
 * Stand-in for the game: a small working replacement for Forge's configuration file. It reads
 * the file if it exists; a getter returns the stored value or creates the entry with its default;
 * save writes every category and entry back as text:
 *
 *     category {
 *         # comment
 *         B:name=true
 *     }
 */
package net.minecraftforge.common.config;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps categories and entries in insertion order, so save writes them in the order they were read
 * or first requested.
 */
public class Configuration {
    private final File file;
    private final Map<String, Map<String, Property>> categories = new LinkedHashMap<String, Map<String, Property>>();

    public Configuration(File file) {
        this.file = file;
        if (!file.exists()) {
            return;
        }
        try {
            Map<String, Property> category = null;
            for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                line = line.trim();
                if (line.endsWith("{")) {
                    category = category(line.substring(0, line.length() - 1).trim());
                } else if (line.equals("}")) {
                    category = null;
                } else if (category != null && line.length() > 2 && line.charAt(1) == ':' && line.indexOf('=') > 2) {
                    int equals = line.indexOf('=');
                    category.put(line.substring(2, equals), new Property(line.charAt(0), line.substring(equals + 1)));
                }
            }
        } catch (IOException e) {
            throw new RuntimeException("Cannot read " + file, e);
        }
    }

    private Map<String, Property> category(String name) {
        Map<String, Property> category = categories.get(name);
        if (category == null) {
            category = new LinkedHashMap<String, Property>();
            categories.put(name, category);
        }
        return category;
    }

    private Property get(String category, String key, char type, String defaultValue, String comment) {
        Property property = category(category).get(key);
        if (property == null || property.type != type) {
            property = new Property(type, defaultValue);
            category(category).put(key, property);
        }
        property.comment = comment;
        return property;
    }

    public Property get(String category, String key, boolean defaultValue, String comment) {
        return get(category, key, 'B', Boolean.toString(defaultValue), comment);
    }

    public Property get(String category, String key, int defaultValue, String comment) {
        return get(category, key, 'I', Integer.toString(defaultValue), comment);
    }

    /**
     * Forge appends the default, and for getInt also the range, to the saved comment; this stub
     * saves the caller's comment unchanged.
     */
    public boolean getBoolean(String name, String category, boolean defaultValue, String comment) {
        return get(category, name, defaultValue, comment).getBoolean(defaultValue);
    }

    /**
     * A stored value outside minValue..maxValue comes back clamped into that range.
     */
    public int getInt(String name, String category, int defaultValue, int minValue, int maxValue, String comment) {
        int value = get(category, name, defaultValue, comment).getInt(defaultValue);
        return Math.max(minValue, Math.min(maxValue, value));
    }

    public void save() {
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (PrintWriter out = new PrintWriter(file, "UTF-8")) {
            for (Map.Entry<String, Map<String, Property>> category : categories.entrySet()) {
                out.println(category.getKey() + " {");
                for (Map.Entry<String, Property> entry : category.getValue().entrySet()) {
                    Property property = entry.getValue();
                    if (!property.comment.isEmpty()) {
                        out.println("    # " + property.comment);
                    }
                    out.println("    " + property.type + ":" + entry.getKey() + "=" + property.value);
                }
                out.println("}");
                out.println();
            }
        } catch (IOException e) {
            throw new RuntimeException("Cannot write " + file, e);
        }
    }
}
