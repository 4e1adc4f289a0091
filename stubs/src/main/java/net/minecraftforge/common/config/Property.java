/*
 * Stand-in for the game: one entry of a Forge configuration, kept as text with its type.
 */
package net.minecraftforge.common.config;

public class Property {
    final char type;
    String value;
    String comment = "";

    Property(char type, String value) {
        this.type = type;
        this.value = value;
    }

    public boolean getBoolean(boolean defaultValue) {
        // Forge also accepts other letter cases here.
        return "true".equals(value) || (!"false".equals(value) && defaultValue);
    }

    public int getInt(int defaultValue) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public void set(boolean value) {
        this.value = Boolean.toString(value);
    }

    public void set(int value) {
        this.value = Integer.toString(value);
    }
}
