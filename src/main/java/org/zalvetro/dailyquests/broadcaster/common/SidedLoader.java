/*
 * Common base for the side loaders: pre-initialization sets up networking through a network
 * manager that Forge injects per side, and server start does nothing here.
 */
package org.zalvetro.dailyquests.broadcaster.common;

import cpw.mods.fml.common.SidedProxy;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.event.FMLServerStartedEvent;

import org.zalvetro.dailyquests.broadcaster.common.network.NetworkManager;

public class SidedLoader {
    @SidedProxy(clientSide = "org.zalvetro.dailyquests.broadcaster.side.client.CNetworkManager", serverSide = "org.zalvetro.dailyquests.broadcaster.common.network.NetworkManager")
    public static NetworkManager networkManager;

    public void onPreInitialization(FMLPreInitializationEvent e) {
        networkManager.initialize();
    }

    public void onServerStarted(FMLServerStartedEvent e) {
    }
}
