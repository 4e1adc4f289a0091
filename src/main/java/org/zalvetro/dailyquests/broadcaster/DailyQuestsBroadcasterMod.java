/*
 * Entry point that Forge loads as the mod. Each lifecycle event it receives is passed straight to
 * a side-specific loader chosen by the proxy annotation, so the same class runs on both client and
 * server.
 */
package org.zalvetro.dailyquests.broadcaster;

import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.SidedProxy;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.event.FMLServerStartedEvent;

import org.zalvetro.dailyquests.broadcaster.common.SidedLoader;

@Mod(name = DailyQuestsBroadcasterMod.NAME, modid = DailyQuestsBroadcasterMod.MODID, version = DailyQuestsBroadcasterMod.VERSION)
public class DailyQuestsBroadcasterMod {
    public static final String NAME = "DailyQuestsBroadcaster";
    public static final String MODID = "dailyquests_broadcaster";
    public static final String VERSION = "1.0";

    /**
     * Forge fills this with a CLoader on the client and an SLoader on the server before any event
     * fires, and both event handlers rely on it being set.
     */
    @SidedProxy(clientSide = "org.zalvetro.dailyquests.broadcaster.side.client.CLoader", serverSide = "org.zalvetro.dailyquests.broadcaster.side.server.SLoader")
    private static SidedLoader loader;

    @Mod.Instance(MODID)
    private static DailyQuestsBroadcasterMod instance;

    public static DailyQuestsBroadcasterMod getInstance() {
        return instance;
    }

    @Mod.EventHandler
    public void onPreInitialization(FMLPreInitializationEvent e) {
        loader.onPreInitialization(e);
    }

    @Mod.EventHandler
    public void onServerStarted(FMLServerStartedEvent e) {
        loader.onServerStarted(e);
    }
}
