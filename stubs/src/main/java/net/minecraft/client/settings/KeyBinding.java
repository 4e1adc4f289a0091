/*
 * Stand-in for the game: a key binding. The game's input counts a press on each registered
 * binding whose key went down.
 */
package net.minecraft.client.settings;

import cpw.mods.fml.client.registry.ClientRegistry;

public class KeyBinding {
    private final int keyCode;
    private int pressTime;

    public KeyBinding(String description, int keyCode, String category) {
        this.keyCode = keyCode;
    }

    /**
     * True once for each press since the last call.
     */
    public boolean func_151468_f() {
        if (pressTime == 0) {
            return false;
        }
        pressTime--;
        return true;
    }

    public int func_151463_i() {
        return keyCode;
    }

    public static void onTick(int keyCode) {
        // Unlike the game, this counts a press on every binding with the key.
        for (KeyBinding binding : ClientRegistry.KEY_BINDINGS) {
            if (binding.keyCode == keyCode) {
                binding.pressTime++;
            }
        }
    }
}
