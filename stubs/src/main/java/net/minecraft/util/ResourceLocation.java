/*
 * Stand-in for the game: names a resource as "domain:path", found under assets/<domain>/<path>.
 */
package net.minecraft.util;

/**
 * Splits at the first colon, with the domain defaulting to "minecraft"; equality compares the
 * joined text.
 */
public class ResourceLocation {
    private final String domain;
    private final String path;

    public ResourceLocation(String location) {
        int colon = location.indexOf(':');
        this.domain = colon < 0 ? "minecraft" : location.substring(0, colon);
        this.path = location.substring(colon + 1);
    }

    public String func_110624_b() {
        return domain;
    }

    public String func_110623_a() {
        return path;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ResourceLocation && toString().equals(other.toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    @Override
    public String toString() {
        return domain + ":" + path;
    }
}
