/*
 * Stand-in for the game: FML's client registry; the game's input counts key presses on the key
 * bindings registered here.
 */
package cpw.mods.fml.client.registry;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.settings.KeyBinding;

public class ClientRegistry {
    public static final List<KeyBinding> KEY_BINDINGS = new ArrayList<KeyBinding>();

    public static void registerKeyBinding(KeyBinding binding) {
        KEY_BINDINGS.add(binding);
    }
}
