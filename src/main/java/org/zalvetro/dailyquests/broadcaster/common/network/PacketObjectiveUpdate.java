/*
 * Carries a new value for one objective of one quest, identified by the two IDs.
 */
package org.zalvetro.dailyquests.broadcaster.common.network;

import cpw.mods.fml.common.network.simpleimpl.IMessage;

import io.netty.buffer.ByteBuf;

public class PacketObjectiveUpdate implements IMessage {
    private int questID;
    private int objectiveID;
    private double value;

    public PacketObjectiveUpdate() {
    }

    public PacketObjectiveUpdate(int questID, int objectiveID, double value) {
        this.questID = questID;
        this.objectiveID = objectiveID;
        this.value = value;
    }

    public int getQuestID() {
        return questID;
    }

    public int getObjectiveID() {
        return objectiveID;
    }

    public double getValue() {
        return value;
    }

    /**
     * Reads in exactly the order toBytes writes. Each ID takes one signed byte, so only -128 to
     * 127 come back unchanged; 130 would arrive as -126.
     */
    @Override
    public void fromBytes(ByteBuf buf) {
        questID = buf.readByte();
        objectiveID = buf.readByte();
        value = buf.readDouble();
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeByte(questID);
        buf.writeByte(objectiveID);
        buf.writeDouble(value);
    }
}
