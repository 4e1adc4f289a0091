/*
 * Stand-in for the game: the game's settings, of which only key names are used.
 */
package net.minecraft.client.settings;

import org.lwjgl.input.Keyboard;

public class GameSettings {
    public static String func_74298_c(int keyCode) {
        return Keyboard.getKeyName(keyCode);
    }
}
