/*
 * Opens one named channel and registers three client-bound message types on it, each with a
 * handler that hands the decoded packet to an overridable method. The base handle methods ignore
 * their packets, so a side-specific subclass supplies the behaviour. getChannel returns null until
 * initialize has run.
 */
package org.zalvetro.dailyquests.broadcaster.common.network;

import cpw.mods.fml.common.network.NetworkRegistry;
import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;
import cpw.mods.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import cpw.mods.fml.relauncher.Side;

public class NetworkManager {
    protected SimpleNetworkWrapper channel;

    public void initialize() {
        channel = NetworkRegistry.INSTANCE.newSimpleChannel("DQBroadcaster");

        // The discriminators 0, 1 and 2 tag each packet on the wire and must match on both ends;
        // reusing or reordering them would decode packets as the wrong type.
        channel.registerMessage(new IMessageHandler<PacketQuestList, IMessage>() {
            @Override
            public IMessage onMessage(PacketQuestList message, MessageContext ctx) {
                handleQuests(message);
                // Returning null sends no reply.
                return null;
            }
        }, PacketQuestList.class, 0, Side.CLIENT);

        channel.registerMessage(new IMessageHandler<PacketObjectiveUpdate, IMessage>() {
            @Override
            public IMessage onMessage(PacketObjectiveUpdate message, MessageContext ctx) {
                handleObjectiveUpdate(message);
                return null;
            }
        }, PacketObjectiveUpdate.class, 1, Side.CLIENT);

        channel.registerMessage(new IMessageHandler<PacketQuestComplete, IMessage>() {
            @Override
            public IMessage onMessage(PacketQuestComplete message, MessageContext ctx) {
                handleQuestComplete(message);
                return null;
            }
        }, PacketQuestComplete.class, 2, Side.CLIENT);
    }

    public SimpleNetworkWrapper getChannel() {
        return channel;
    }

    public void handleQuests(PacketQuestList packet) {
        //Skip
    }

    public void handleObjectiveUpdate(PacketObjectiveUpdate packet) {
        //Skip
    }

    public void handleQuestComplete(PacketQuestComplete packet) {
        //Skip
    }
}
