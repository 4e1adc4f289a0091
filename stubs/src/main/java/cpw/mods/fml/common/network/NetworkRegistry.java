/*
 * Stand-in for the game: FML's network registry, holding the channels by name.
 */
package cpw.mods.fml.common.network;

import cpw.mods.fml.common.network.simpleimpl.SimpleNetworkWrapper;

import java.util.HashMap;
import java.util.Map;

public enum NetworkRegistry {
    INSTANCE;

    private final Map<String, SimpleNetworkWrapper> channels = new HashMap<String, SimpleNetworkWrapper>();

    public SimpleNetworkWrapper newSimpleChannel(String name) {
        SimpleNetworkWrapper channel = new SimpleNetworkWrapper(name);
        // A repeated name replaces the channel here; FML throws instead.
        channels.put(name, channel);
        return channel;
    }

    /**
     * The channel of that name, which receives what is sent on it; null when none was made.
     */
    public SimpleNetworkWrapper getChannel(String name) {
        return channels.get(name);
    }
}
