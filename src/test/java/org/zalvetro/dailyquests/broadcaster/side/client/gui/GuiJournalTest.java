/*
 * Drives the journal screen as a player would, through robot clicks, drags, wheel turns and key
 * presses at window pixel positions. It checks the results by which strings the font renderer
 * drew. Quest captions are matched with their formatting prefix, so other text that contains a
 * caption does not count as one. The positions follow the layout in the class comment, so a change
 * to the form's size, row height or scroller moves them. The settings test rereads the
 * configuration file after each click, which checks that each toggle is saved at once.
 */
package org.zalvetro.dailyquests.broadcaster.side.client.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.zalvetro.dailyquests.broadcaster.TestGame.*;

import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.regex.Pattern;

import net.minecraftforge.common.config.Configuration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.zalvetro.dailyquests.broadcaster.common.quest.ObjectiveInfo;
import org.zalvetro.dailyquests.broadcaster.common.quest.QuestInfo;
import org.zalvetro.dailyquests.broadcaster.side.client.journal.JournalSettings;

/**
 * The journal at 1280x720, where one journal unit is two pixels: the form's top-left corner is at
 * (340, 20), the quest rows are 80 pixels high with 8 between them from (372, 118), the content
 * ends at y 550, the scroller is at x 890 to 910 and the settings button at (890, 36) to (950, 96).
 */
public class GuiJournalTest {
    /**
     * Eight quests are more than the five rows the content shows, so the list has room to scroll.
     */
    private static final String[] CAPTIONS = {"Q0", "Q1", "Q2", "Q3", "Q4", "Q5", "Q6", "Q7"};

    @BeforeClass
    public static void startGame() throws Exception {
        start();
    }

    private static void open() {
        minecraft.func_147108_a(new GuiJournal());
        // A frame right after opening lays the screen out before any input arrives.
        frame();
    }

    private static void sendEightQuests() {
        QuestInfo[] quests = new QuestInfo[CAPTIONS.length];
        for (int i = 0; i < quests.length; i++) {
            // Each quest's current value is its index, so the rows differ from one another.
            quests[i] = quest(CAPTIONS[i], objective("Objective", 8, i));
        }
        sendQuests(quests);
    }

    /**
     * Which of the eight quests a new frame draws
     */
    private static String shownQuests() {
        // The check reads the strings of a new frame, so it reflects the scroll position at the
        // time of the call.
        frame();
        StringBuilder shown = new StringBuilder();
        for (String caption : CAPTIONS) {
            if (drawn("\u00a7l" + caption)) {
                shown.append(caption);
            }
        }
        return shown.toString();
    }

    @Test
    public void listsQuestsAndOpensOneOnClick() {
        ObjectiveInfo stone = objective("Mine stone", 64, 64);
        ObjectiveInfo iron = objective("Mine iron ore", 8, 3);
        sendQuests(quest("Miner", stone, iron), quest("Fisher", objective("Fish", 5, 0)));
        open();
        assertTrue(drawn("\u00a7lMiner"));
        assertTrue(drawn("\u00a7lFisher"));
        // The list was sent with two hours left and is drawn a few seconds later, so the time left
        // reads 01:59:5 and one more digit; the last digit is left open to allow for test timing.
        Pattern timeLeft = Pattern.compile(".* 01:59:5\\d");
        assertTrue(minecraft.field_71466_p.drawn.stream().anyMatch(text -> timeLeft.matcher(text).matches()));
        assertFalse(drawn("Mine stone"));

        // y 158 lies within the first row, 118 to 198, so the click opens Miner.
        click(500, 158);
        ticks(1);
        // The opening runs over ticks; after eleven ticks the row's details are fully drawn.
        frame();
        ticks(10);
        frame();
        assertTrue(drawn("Mine stone"));
        // The finished objective, 64 of 64, shows the fixed completion label instead of a count,
        // while the unfinished one shows 3 / 8.
        assertTrue(drawn("\u00a7lВыполнено"));
        assertTrue(drawn("Mine iron ore"));
        assertTrue(drawn("\u00a7l3 / 8"));
        assertTrue(drawn("Emerald (2)"));
        assertTrue(drawn("Bread (16)"));
        // Fisher's objective stays hidden, since only the clicked quest opens.
        assertFalse(drawn("Fish"));

        // A second click on the same row closes it again.
        click(500, 158);
        ticks(10);
        frame();
        assertFalse(drawn("Mine stone"));
        assertTrue(drawn("\u00a7lFisher"));
        minecraft.func_147108_a(null);
    }

    @Test
    public void scrollsWithinItsEnds() {
        sendEightQuests();
        open();
        // Five rows fit, Q0 to Q4.
        assertEquals("Q0Q1Q2Q3Q4", shownQuests());

        // Positive notches scroll down: five notches move one row, and thirty run past the end and
        // stop at the last five quests; minus thirty comes back to the top.
        wheel(600, 300, 5);
        assertEquals("Q1Q2Q3Q4Q5", shownQuests());
        wheel(600, 300, 30);
        assertEquals("Q3Q4Q5Q6Q7", shownQuests());
        wheel(600, 300, -30);
        assertEquals("Q0Q1Q2Q3Q4", shownQuests());
        // Not over the content: no scrolling
        wheel(200, 300, 30);
        // x 200 is left of the form, which starts at x 340.
        assertEquals("Q0Q1Q2Q3Q4", shownQuests());

        // Dragging the scroller, x 890 to 910, beyond the bottom of the window stops at the end,
        // and dragging above the top stops at the start.
        drag(900, 128, 900, 700);
        assertEquals("Q3Q4Q5Q6Q7", shownQuests());
        drag(900, 500, 900, 0);
        assertEquals("Q0Q1Q2Q3Q4", shownQuests());
        minecraft.func_147108_a(null);
    }

    @Test
    public void escapeOrAClickOutsideCloses() {
        open();
        // The flag is cleared first, so the later assertion shows that closing the journal sets it
        // again.
        minecraft.field_71415_G = false;
        key(KeyEvent.VK_ESCAPE);
        assertNull(minecraft.field_71462_r);
        assertTrue(minecraft.field_71415_G);

        open();
        // A click inside the form leaves the journal open.
        click(600, 300);
        assertTrue(minecraft.field_71462_r instanceof GuiJournal);
        minecraft.field_71415_G = false;
        // x 100 is outside the form, so this click closes the journal.
        click(100, 360);
        assertNull(minecraft.field_71462_r);
        assertTrue(minecraft.field_71415_G);
    }

    @Test
    public void settingsPanelTogglesAndSavesSettings() throws Exception {
        sendEightQuests();
        String[][] checkBoxes = {{"show", "notification"}, {"playSound", "notification"}, {"showIcons", "overlay"}, {"showHints", "overlay"}};
        // Pixel rows of the four checkboxes on the settings panel, in the same order as
        // checkBoxes.
        int[] checkBoxY = {290, 320, 370, 400};
        open();
        // (920, 66) is the centre of the settings button, which spans (890, 36) to (950, 96).
        click(920, 66);
        frame();
        for (int i = 0; i < checkBoxes.length; i++) {
            click(460, checkBoxY[i]);
            // The lookup's default is true, so a false result can only come from the file, which
            // shows each click is saved at once.
            assertFalse(checkBoxes[i][0], new Configuration(configFile).getBoolean(checkBoxes[i][0], checkBoxes[i][1], true, ""));
        }
        frame();
        // Clicking the first box again turns notifications back on, leaving the saved states on,
        // off, off, off.
        click(460, checkBoxY[0]);
        assertTrue(new Configuration(configFile).getBoolean("show", "notification", false, ""));

        // A later start reads the settings back.
        JournalSettings settings = new JournalSettings(new Configuration(configFile));
        // A new JournalSettings over a freshly read file plays the part of a later start.
        settings.load();
        assertTrue(settings.isShowNotifications());
        assertFalse(settings.isPlayNotificationSound());
        assertFalse(settings.isShowOverlayIcons());
        assertFalse(settings.isShowOverlayHints());

        // Escape, the close button or a click outside closes the panel, and the journal stays: the
        // next Escape closes the journal.
        for (Runnable close : Arrays.<Runnable>asList(() -> key(KeyEvent.VK_ESCAPE), () -> click(854, 206), () -> click(100, 360))) {
            minecraft.func_147108_a(null);
            open();
            // Opens the settings panel before each way of closing it is tried.
            click(920, 66);
            close.run();
            // The panel is gone, but the current screen is still the journal.
            assertTrue(minecraft.field_71462_r instanceof GuiJournal);
            key(KeyEvent.VK_ESCAPE);
            assertNull(minecraft.field_71462_r);
        }
    }

    @Test
    public void outOfRangeOffsetIsClamped() throws Exception {
        File file = File.createTempFile("settings", ".cfg");
        // top is written below the allowed range, while bottom is within it.
        Files.write(file.toPath(), "overlay.offset {\n    I:top=-20\n    I:bottom=40\n}\n".getBytes(StandardCharsets.UTF_8));
        JournalSettings settings = new JournalSettings(new Configuration(file));
        settings.load();
        // The -20 is raised to 0, and the in-range 40 is kept as written.
        assertEquals(0, settings.getOverlayOffsetTop());
        assertEquals(40, settings.getOverlayOffsetBottom());
    }
}
