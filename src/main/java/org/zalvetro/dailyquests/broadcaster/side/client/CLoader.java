package org.zalvetro.dailyquests.broadcaster.side.client;

import cpw.mods.fml.client.registry.ClientRegistry;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;

import net.minecraft.client.settings.KeyBinding;

import org.lwjgl.input.Keyboard;
import org.zalvetro.dailyquests.broadcaster.common.SidedLoader;
import org.zalvetro.dailyquests.broadcaster.side.client.journal.JournalManager;

/**
 * Client-side loader; the journal manager is initialised with the suggested configuration file
 * before the journal key binding is registered.
 */
public class CLoader extends SidedLoader {

    /**
     * The default key J and the category are passed as given; the key is rebindable once
     * registered.
     */
    public static final KeyBinding KEYBIND_JOURNAL = new KeyBinding("key.dailyquest.journal", Keyboard.KEY_J, "key.categories.dailyquest");

    @Override
    public void onPreInitialization(FMLPreInitializationEvent event) {
        // The shared pre-initialisation runs before any client-only setup.
        super.onPreInitialization(event);

        /* Initialize client JournalManager */
        JournalManager.getInstance().initialize(event.getSuggestedConfigurationFile());

        /* Register KeyBinding for viewing journal */
        ClientRegistry.registerKeyBinding(KEYBIND_JOURNAL);
    }

}
