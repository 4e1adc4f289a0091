/*
 * Stand-in for the game: a sound to play; the game's audio is not rebuilt.
 */
package net.minecraft.client.audio;

import net.minecraft.util.ResourceLocation;

public class PositionedSoundRecord {
    public final ResourceLocation location;
    public final float pitch;

    private PositionedSoundRecord(ResourceLocation location, float pitch) {
        this.location = location;
        this.pitch = pitch;
    }

    public static PositionedSoundRecord func_147674_a(ResourceLocation location, float pitch) {
        return new PositionedSoundRecord(location, pitch);
    }
}
