/*
 * Stand-in for the game: FML's input events.
 */
package cpw.mods.fml.common.gameevent;

import cpw.mods.fml.common.eventhandler.Event;

public class InputEvent extends Event {
    /**
     * Posted on the FML bus when a key goes down while no screen is open.
     */
    public static class KeyInputEvent extends InputEvent {
    }
}
