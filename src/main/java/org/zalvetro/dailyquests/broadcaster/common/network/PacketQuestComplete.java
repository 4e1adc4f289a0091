/*
 * Tells the receiver that the quest with this ID is complete. The ID is sent as one signed byte,
 * so values outside -128 to 127 wrap around.
 */
package org.zalvetro.dailyquests.broadcaster.common.network;

import cpw.mods.fml.common.network.simpleimpl.IMessage;

import io.netty.buffer.ByteBuf;

public class PacketQuestComplete implements IMessage {
    private int questID;

    public PacketQuestComplete() {
    }

    public PacketQuestComplete(int questID) {
        this.questID = questID;
    }

    public int getQuestID() {
        return questID;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        questID = buf.readByte();
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeByte(questID);
    }
}
