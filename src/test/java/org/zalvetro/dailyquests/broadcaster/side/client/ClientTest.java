/*
 * Exercises the mod inside a running client game. Starting the game wires the client network
 * manager, the journal key binding and the configuration file. Messages sent on the channel then
 * land in the single JournalManager that every test here shares, along with the game window and
 * world. A new connection is simulated by replacing the game's player controller. A frame drawn
 * after that replacement empties the journal.
 */
package org.zalvetro.dailyquests.broadcaster.side.client;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.zalvetro.dailyquests.broadcaster.TestGame.*;

import cpw.mods.fml.client.registry.ClientRegistry;

import java.awt.event.KeyEvent;

import net.minecraft.client.multiplayer.PlayerControllerMP;
import net.minecraftforge.common.config.Configuration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.zalvetro.dailyquests.broadcaster.common.SidedLoader;
import org.zalvetro.dailyquests.broadcaster.common.network.PacketObjectiveUpdate;
import org.zalvetro.dailyquests.broadcaster.common.network.PacketQuestComplete;
import org.zalvetro.dailyquests.broadcaster.common.network.PacketQuestList;
import org.zalvetro.dailyquests.broadcaster.common.quest.ObjectiveInfo;
import org.zalvetro.dailyquests.broadcaster.common.quest.QuestInfo;
import org.zalvetro.dailyquests.broadcaster.common.quest.RewardInfo;
import org.zalvetro.dailyquests.broadcaster.side.client.gui.GuiJournal;
import org.zalvetro.dailyquests.broadcaster.side.client.journal.JournalManager;

public class ClientTest {
    /**
     * Each assertion made right after a send relies on the message having reached this manager
     * before send returns.
     */
    private final JournalManager manager = JournalManager.getInstance();

    @BeforeClass
    public static void startGame() throws Exception {
        // Starts the game once for the class, so all tests share its window, world and journal.
        start();
    }

    @Test
    public void loadsOnClient() {
        assertTrue(SidedLoader.networkManager instanceof CNetworkManager);
        assertTrue(ClientRegistry.KEY_BINDINGS.contains(CLoader.KEYBIND_JOURNAL));
        // The binding's default key code must stay 36, because journalKeyOpensTheJournal relies on
        // the default when it presses J.
        assertEquals(36, CLoader.KEYBIND_JOURNAL.func_151463_i());

        // The file on disk holds the defaults.
        Configuration config = new Configuration(configFile);
        // Each lookup passes false as its default, so a true result can only come from the file
        // the mod wrote.
        assertTrue(config.getBoolean("show", "notification", false, ""));
        assertTrue(config.getBoolean("playSound", "notification", false, ""));
        assertTrue(config.getBoolean("showIcons", "overlay", false, ""));
        assertTrue(config.getBoolean("showHints", "overlay", false, ""));
        // The defaults here are 0, so 85 and 55 must come from the file; GuiJournalOverlayTest
        // expects them as 170 and 110 pixels.
        assertEquals(85, config.getInt("top", "overlay.offset", 0, 0, 1000, ""));
        assertEquals(55, config.getInt("bottom", "overlay.offset", 0, 0, 1000, ""));
    }

    @Test
    public void messagesArriveIntact() {
        ObjectiveInfo walk = objective("Walk (km)", 5, 1.25);
        // A non-zero min and two decimal places make every numeric field differ from its default,
        // so a field that is dropped or swapped on the wire fails the comparison.
        walk.setMin(0.5);
        walk.setDecimalPlaces(2);
        QuestInfo traveller = quest("Traveller", walk, objective("Swim", 3, 0));
        QuestInfo miner = quest("Miner", objective("Mine stone", 64, 64));
        miner.setFinished(true);
        // An empty reward array must arrive with length 0, since assertQuest reads the received
        // length.
        miner.setRewards(new RewardInfo[0]);
        sendQuests(traveller, miner);

        QuestInfo[] quests = manager.getQuests();
        assertEquals(2, quests.length);
        assertQuest(traveller, quests[0]);
        assertQuest(miner, quests[1]);

        send(new PacketObjectiveUpdate(0, 1, 2.5));
        // The update addresses quest 0, objective 1, by index into the list just sent, and it
        // changes the objects already fetched into quests, not a copy.
        assertEquals(2.5, quests[0].getObjectives()[1].getCurrent(), 0);
        send(new PacketQuestComplete(0));
        assertTrue(quests[0].isFinished());
    }

    /**
     * The received quests are built from bytes, so they are compared field by field. The four
     * numbers go into one array with zero tolerance, so any loss of precision on the wire fails.
     */
    private static void assertQuest(QuestInfo sent, QuestInfo received) {
        assertEquals(sent.getCaption(), received.getCaption());
        assertEquals(sent.getIcon(), received.getIcon());
        assertEquals(sent.isFinished(), received.isFinished());
        assertEquals(sent.getObjectives().length, received.getObjectives().length);
        for (int i = 0; i < sent.getObjectives().length; i++) {
            ObjectiveInfo expected = sent.getObjectives()[i];
            ObjectiveInfo actual = received.getObjectives()[i];
            assertEquals(expected.getDesc(), actual.getDesc());
            assertArrayEquals(new double[] {expected.getMin(), expected.getMax(), expected.getDecimalPlaces(), expected.getCurrent()},
                    new double[] {actual.getMin(), actual.getMax(), actual.getDecimalPlaces(), actual.getCurrent()}, 0);
        }
        assertEquals(sent.getRewards().length, received.getRewards().length);
        for (int i = 0; i < sent.getRewards().length; i++) {
            assertEquals(sent.getRewards()[i].getName(), received.getRewards()[i].getName());
            assertEquals(sent.getRewards()[i].getCount(), received.getRewards()[i].getCount());
        }
    }

    @Test
    public void questsReachTheJournal() {
        long before = System.currentTimeMillis();
        send(new PacketQuestList(new QuestInfo[] {
                quest("Hunter", objective("Zombies", 10, 1), objective("Skeletons", 10, 2)), quest("Fisher", objective("Fish", 5, 0))}, 60000L));
        assertTrue(manager.isLoaded());
        // The journal stores an absolute refresh time, the 60000 ms from the message plus the time
        // of receipt, so it must fall between before + 60000 and now + 60000.
        assertTrue(manager.getUpdateTimestamp() >= before + 60000L && manager.getUpdateTimestamp() <= System.currentTimeMillis() + 60000L);

        send(new PacketObjectiveUpdate(0, 1, 7));
        QuestInfo[] quests = manager.getQuests();
        // Objective 0 keeps its 1, and quest 1 keeps its 0: only the addressed objective changes.
        assertEquals(1, quests[0].getObjectives()[0].getCurrent(), 0);
        assertEquals(7, quests[0].getObjectives()[1].getCurrent(), 0);
        assertEquals(0, quests[1].getObjectives()[0].getCurrent(), 0);

        send(new PacketQuestComplete(1));
        assertTrue(quests[1].isFinished());
        assertFalse(quests[0].isFinished());
        // The notification is only drawn during a frame, so one is needed before checking its
        // text.
        frame();
        // The notification shows the finished quest's caption.
        assertTrue(drawn("Fisher"));

        // A new connection empties the journal on the next HUD frame.
        minecraft.field_71442_b = new PlayerControllerMP();
        // This frame sees the replaced controller and clears the quests and the current
        // notification together.
        frame();
        assertFalse(manager.isLoaded());
        assertEquals(0, manager.getQuests().length);
        assertNull(manager.getOverlay().getCurrentNotification());
    }

    @Test
    public void journalKeyOpensTheJournal() {
        // A new connection, before any quest list
        minecraft.field_71442_b = new PlayerControllerMP();
        // Starts from an empty journal, so the opened screen has no quest list to show.
        frame();

        // The press goes through the robot and the game's input, so this also checks that the
        // registered binding is read.
        key(KeyEvent.VK_J);
        assertTrue(minecraft.field_71462_r instanceof GuiJournal);
        frame();
        // Loading: no quest is drawn.
        assertFalse(drawn("\u00a7lMiner"));

        // Sent while the journal is open: the screen shows the new list on its next frame without
        // being reopened.
        sendQuests(quest("Miner", objective("Mine stone", 64, 3)));
        frame();
        assertTrue(drawn("\u00a7lMiner"));
        // Closes the screen so later tests start in game.
        minecraft.func_147108_a(null);
    }
}
