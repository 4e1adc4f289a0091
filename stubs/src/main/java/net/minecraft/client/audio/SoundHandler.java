/*
 * Stand-in for the game: the sound handler. The game's audio is not rebuilt: it keeps what it was
 * asked to play and plays nothing.
 */
package net.minecraft.client.audio;

import java.util.ArrayList;
import java.util.List;

public class SoundHandler {
    public final List<PositionedSoundRecord> played = new ArrayList<PositionedSoundRecord>();

    public void func_147682_a(PositionedSoundRecord sound) {
        played.add(sound);
    }
}
