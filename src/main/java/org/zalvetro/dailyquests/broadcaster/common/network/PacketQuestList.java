/*
 * Serialises a full quest list with its objectives and rewards, plus a delay value, into one
 * packet and rebuilds it on receipt. toBytes walks the quest array, and fromBytes reads the same
 * fields back in the same order into fresh QuestInfo, ObjectiveInfo and RewardInfo objects. Any
 * change to the field order in one method must be mirrored in the other.
 */
package org.zalvetro.dailyquests.broadcaster.common.network;

import cpw.mods.fml.common.network.ByteBufUtils;
import cpw.mods.fml.common.network.simpleimpl.IMessage;

import io.netty.buffer.ByteBuf;

import org.zalvetro.dailyquests.broadcaster.common.quest.ObjectiveInfo;
import org.zalvetro.dailyquests.broadcaster.common.quest.QuestInfo;
import org.zalvetro.dailyquests.broadcaster.common.quest.RewardInfo;

public class PacketQuestList implements IMessage {
    private QuestInfo[] quests;
    private long updateDelay;

    public PacketQuestList() {
    }

    /**
     * The array is stored as given, not copied, so later changes to it show up in what toBytes
     * writes.
     */
    public PacketQuestList(QuestInfo[] quests, long updateDelay) {
        this.quests = quests;
        this.updateDelay = updateDelay;
    }

    public long getUpdateDelay() {
        return updateDelay;
    }

    public QuestInfo[] getQuests() {
        return quests;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        updateDelay = buf.readLong();

        // Every array length is read as one signed byte, so counts of up to 127 decode correctly.
        quests = new QuestInfo[buf.readByte()];

        for (int i = 0; i < quests.length; i++) {
            QuestInfo quest = new QuestInfo(
                    ByteBufUtils.readUTF8String(buf),
                    ByteBufUtils.readUTF8String(buf));

            quest.setFinished(buf.readBoolean());

            ObjectiveInfo[] objectives = new ObjectiveInfo[buf.readByte()];

            for (int j = 0; j < objectives.length; j++) {
                ObjectiveInfo objective = new ObjectiveInfo(ByteBufUtils.readUTF8String(buf));

                objective.setMin(buf.readDouble());
                objective.setMax(buf.readDouble());
                objective.setDecimalPlaces(buf.readByte());
                objective.setCurrent(buf.readDouble());

                objectives[j] = objective;
            }

            RewardInfo[] rewards = new RewardInfo[buf.readByte()];

            for (int j = 0; j < rewards.length; j++) {
                rewards[j] = new RewardInfo(
                        ByteBufUtils.readUTF8String(buf),
                        buf.readInt());
            }

            quest.setObjectives(objectives);
            quest.setRewards(rewards);

            quests[i] = quest;
        }
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeLong(updateDelay);

        buf.writeByte(quests.length);

        for (int i = 0; i < quests.length; i++) {
            QuestInfo quest = quests[i];

            ByteBufUtils.writeUTF8String(buf, quest.getCaption());
            ByteBufUtils.writeUTF8String(buf, quest.getIcon());
            buf.writeBoolean(quest.isFinished());

            ObjectiveInfo[] objectives = quest.getObjectives();

            buf.writeByte(objectives.length);

            for (int j = 0; j < objectives.length; j++) {
                ObjectiveInfo objective = objectives[j];

                ByteBufUtils.writeUTF8String(buf, objective.getDesc());
                buf.writeDouble(objective.getMin());
                buf.writeDouble(objective.getMax());
                buf.writeByte(objective.getDecimalPlaces());
                buf.writeDouble(objective.getCurrent());
            }

            RewardInfo[] rewards = quest.getRewards();

            buf.writeByte(rewards.length);

            for (int j = 0; j < rewards.length; j++) {
                RewardInfo reward = rewards[j];

                ByteBufUtils.writeUTF8String(buf, reward.getName());
                buf.writeInt(reward.getCount());
            }
        }
    }
}
