/*
 * Stand-in for the game: FML's event fired once the server has started.
 */
package cpw.mods.fml.common.event;

public class FMLServerStartedEvent {
}
