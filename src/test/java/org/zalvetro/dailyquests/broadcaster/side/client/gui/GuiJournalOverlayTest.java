/*
 * Checks the HUD by reading pixels from drawn frames. Unfinished quests appear as icons in a
 * right-hand column, each with a progress ring. A completed quest gets a timed notification with a
 * sound. The notification test paces itself against the wall clock, sleeping to times measured
 * from the first notification's frame. Its timings assume that a notification lasts six seconds
 * and that the next one starts only after it ends. Settings are changed on the shared
 * JournalSettings and take effect on the next frame.
 */
package org.zalvetro.dailyquests.broadcaster.side.client.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.zalvetro.dailyquests.broadcaster.TestGame.*;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.audio.PositionedSoundRecord;

import org.junit.BeforeClass;
import org.junit.Test;
import org.zalvetro.dailyquests.broadcaster.common.network.PacketObjectiveUpdate;
import org.zalvetro.dailyquests.broadcaster.common.network.PacketQuestComplete;
import org.zalvetro.dailyquests.broadcaster.side.client.journal.JournalManager;
import org.zalvetro.dailyquests.broadcaster.side.client.journal.JournalSettings;

/**
 * The HUD at 1280x720: the icons stand in the column x 1212 to 1276, the notification at the top
 * from (328, 10) to (950, 294).
 */
public class GuiJournalOverlayTest {
    /**
     * The same settings object the overlay reads, so a setter changes what the next frame draws.
     */
    private final JournalSettings settings = JournalManager.getInstance().getSettings();
    /**
     * The game's record of played sounds, read to count notification sounds.
     */
    private final List<PositionedSoundRecord> played = minecraft.func_147118_V().played;

    @BeforeClass
    public static void startGame() throws Exception {
        start();
    }

    /**
     * Draws a frame and finds the icons down the icon column: runs of pixels that are not the
     * game's background, an icon high, as {top, bottom}.
     */
    private static List<int[]> icons() {
        // A fresh frame first, so the scan reads the current state.
        frame();
        // A pixel at the left edge near the bottom, away from the icon column and the
        // notification, is taken as the background colour.
        int background = pixel(5, 700);
        List<int[]> icons = new ArrayList<int[]>();
        int top = -1;
        // Scans one pixel column, x 1244, halfway across the icon column. y 720 lies past the
        // window and counts as empty, so a run that reaches the bottom is still closed.
        for (int y = 0; y <= 720; y++) {
            boolean empty = y == 720 || pixel(1244, y) == background;
            if (!empty && top < 0) {
                top = y;
            } else if (empty && top >= 0) {
                // Runs shorter than 40 pixels are dropped, so only something icon-sized counts.
                if (y - top >= 40) {
                    icons.add(new int[] {top, y});
                }
                top = -1;
            }
        }
        return icons;
    }

    @Test
    public void unfinishedQuestsShowAsIcons() {
        sendQuests(quest("A", objective("a", 8, 0)), quest("B", objective("b", 8, 0)), quest("C", objective("c", 8, 0)));
        List<int[]> icons = icons();
        // Three unfinished quests give three icons.
        assertEquals(3, icons.size());
        // Between the offsets: 85 and 55 journal units from the top and the bottom
        assertTrue(icons.get(0)[0] >= 170 && icons.get(2)[1] <= 720 - 110);
        // The hint text is drawn beside the icons while hints are on.
        assertTrue(drawn("\u00a7l[J]"));

        // Progress redraws the icon's ring: half of it, on the right.
        int before = pixel(1270, icons.get(0)[0] + 10);
        // 4 of 8 is half progress, which fills the ring's right half: the pixel at x 1270 changes
        // and the one at x 1216, on the left, does not.
        send(new PacketObjectiveUpdate(0, 0, 4));
        frame();
        assertNotEquals(before, pixel(1270, icons.get(0)[0] + 10));
        assertEquals(before, pixel(1216, icons.get(0)[0] + 10));

        send(new PacketQuestComplete(1));
        // Completing quest 1 leaves two icons, so finished quests drop out of the column.
        assertEquals(2, icons().size());

        // Turning hints off removes only the text; turning icons off then removes every icon.
        settings.setShowOverlayHints(false);
        frame();
        assertFalse(drawn("\u00a7l[J]"));
        settings.setShowOverlayIcons(false);
        assertEquals(0, icons().size());
    }

    @Test
    public void completedQuestsNotifyOneAfterAnother() throws Exception {
        sendQuests(quest("A", objective("a", 8, 0)), quest("B", objective("b", 8, 0)), quest("C", objective("c", 8, 0)), quest("D", objective("d", 8, 0)));
        send(new PacketQuestComplete(0));
        send(new PacketQuestComplete(1));
        frame();
        // Times are taken after the frame that starts the first notification; every later sleep is
        // measured from here.
        long start = System.currentTimeMillis();
        assertTrue(drawn("A"));
        // Only one sound so far: the second completion waits its turn and plays its sound when it
        // shows.
        assertEquals(1, played.size());
        assertEquals("dailyquests_broadcaster:quest_notification", played.get(0).location.toString());

        // Faded in, then gone in the last second of its six
        Thread.sleep(start + 2500 - System.currentTimeMillis());
        frame();
        int background = pixel(5, 700);
        assertNotEquals(background, pixel(640, 40));
        // At 5.5 s that point is back to background, and B has not started.
        Thread.sleep(start + 5500 - System.currentTimeMillis());
        frame();
        assertEquals(background, pixel(640, 40));
        assertFalse(drawn("B"));

        // Just past six seconds, B takes over and plays the second sound.
        Thread.sleep(start + 6100 - System.currentTimeMillis());
        frame();
        assertTrue(drawn("B"));
        assertEquals(2, played.size());

        // Hidden while the journal is open
        minecraft.func_147108_a(new GuiJournal());
        frame();
        // The notification stays current while the journal screen is open, only flagged hidden.
        assertTrue(JournalManager.getInstance().getOverlay().getCurrentNotification().isHidden());
        minecraft.func_147108_a(null);

        // With sound off, C still shows once its turn comes, but the sound count stays at 2.
        settings.setPlayNotificationSound(false);
        send(new PacketQuestComplete(2));
        frame();
        // Waits one notification length plus a margin, so B is over and C is showing.
        Thread.sleep(6100);
        frame();
        assertTrue(drawn("C"));
        assertEquals(2, played.size());

        // With notifications off, D never shows, even after a full notification length.
        settings.setShowNotifications(false);
        send(new PacketQuestComplete(3));
        Thread.sleep(6100);
        frame();
        assertFalse(drawn("D"));
    }
}
