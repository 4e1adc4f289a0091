/*
 * Applies quest data sent by the server to the client's JournalManager singleton. A quest list
 * packet replaces the stored quests along with their update delay. Objective and completion
 * packets then change entries of that array in place, found by the indices they carry, so a list
 * must have arrived first and those indices must fall within it.
 */
package org.zalvetro.dailyquests.broadcaster.side.client;

import org.zalvetro.dailyquests.broadcaster.common.network.NetworkManager;
import org.zalvetro.dailyquests.broadcaster.common.network.PacketObjectiveUpdate;
import org.zalvetro.dailyquests.broadcaster.common.network.PacketQuestComplete;
import org.zalvetro.dailyquests.broadcaster.common.network.PacketQuestList;
import org.zalvetro.dailyquests.broadcaster.common.quest.QuestInfo;
import org.zalvetro.dailyquests.broadcaster.side.client.gui.GuiJournalOverlay;
import org.zalvetro.dailyquests.broadcaster.side.client.journal.JournalManager;

public class CNetworkManager extends NetworkManager {

    @Override
    public void handleQuests(PacketQuestList packetQuestList) {
        JournalManager.getInstance().setQuests(packetQuestList.getQuests(), packetQuestList.getUpdateDelay());
    }

    @Override
    public void handleObjectiveUpdate(PacketObjectiveUpdate packetObjectiveUpdate) {
        JournalManager manager = JournalManager.getInstance();
        QuestInfo[] quests = manager.getQuests();

        // Quest and objective IDs are used directly as array indices, so an ID outside the stored
        // arrays throws ArrayIndexOutOfBoundsException.
        quests[packetObjectiveUpdate.getQuestID()].getObjectives()[packetObjectiveUpdate.getObjectiveID()]
                .setCurrent(packetObjectiveUpdate.getValue());

        manager.getIconAtlas().markModified();
    }

    @Override
    public void handleQuestComplete(PacketQuestComplete packetQuestComplete) {
        JournalManager manager = JournalManager.getInstance();
        QuestInfo quest = manager.getQuests()[packetQuestComplete.getQuestID()];

        quest.setFinished(true);
        manager.getIconAtlas().markModified();

        // Completion also queues an overlay notification showing the finished quest's caption.
        manager.getOverlay().addNotification(new GuiJournalOverlay.QuestNotification(quest.getCaption()));
    }

}
