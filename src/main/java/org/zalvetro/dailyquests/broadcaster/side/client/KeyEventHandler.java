/*
 * Listens for key input events and opens a new GuiJournal screen when the journal key binding
 * defined in CLoader reports a press.
 */
package org.zalvetro.dailyquests.broadcaster.side.client;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.gameevent.InputEvent;

import net.minecraft.client.Minecraft;

import org.zalvetro.dailyquests.broadcaster.side.client.gui.GuiJournal;

public class KeyEventHandler {

    @SubscribeEvent
    public void onKeyInput(InputEvent.KeyInputEvent event) {
        if (CLoader.KEYBIND_JOURNAL.func_151468_f()) {
            Minecraft.func_71410_x().func_147108_a(new GuiJournal());
        }
    }
}
