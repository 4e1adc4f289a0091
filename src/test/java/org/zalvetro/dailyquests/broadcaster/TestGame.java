package org.zalvetro.dailyquests.broadcaster;

import static org.junit.Assert.assertEquals;

import cpw.mods.fml.common.ModLoader;
import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.relauncher.Side;

import java.awt.Robot;
import java.awt.event.InputEvent;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.PlayerControllerMP;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.GL11;
import org.zalvetro.dailyquests.broadcaster.common.SidedLoader;
import org.zalvetro.dailyquests.broadcaster.common.network.PacketQuestList;
import org.zalvetro.dailyquests.broadcaster.common.quest.ObjectiveInfo;
import org.zalvetro.dailyquests.broadcaster.common.quest.QuestInfo;
import org.zalvetro.dailyquests.broadcaster.common.quest.RewardInfo;

/**
 * The game around the mod for the tests: the stand-in game's 1280x720 window with the mod loaded
 * on the client side and a world joined, the server's messages, and a player's mouse and keyboard
 * (java.awt.Robot on the test's display). At this size the game's GUI scale is 3 and the journal's
 * 2, so one journal unit is two pixels.
 */
public class TestGame {
    public static Minecraft minecraft;
    public static File configFile;
    private static Robot robot;

    public static void start() throws Exception {
        File gameDir = Files.createTempDirectory("game").toFile();
        minecraft = Minecraft.start(1280, 720);
        new ModLoader(DailyQuestsBroadcasterMod.class, Side.CLIENT, gameDir);
        configFile = new File(gameDir, "config/" + DailyQuestsBroadcasterMod.MODID + ".cfg");
        // A new PlayerControllerMP marks a joined world. Tests swap in another one to make a new
        // connection, which the journal notices on the next HUD frame.
        minecraft.field_71442_b = new PlayerControllerMP();
        robot = new Robot();
    }

    /**
     * Sends a message from the server side, as a server plugin does.
     */
    public static void send(IMessage message) {
        SidedLoader.networkManager.getChannel().sendToAll(message);
    }

    /**
     * Sends a list of unfinished quests, each with two rewards, refreshing in two hours.
     */
    public static void sendQuests(QuestInfo... quests) {
        // 2 * 60 * 60 * 1000 = 7,200,000 ms, so a journal opened just after this shows about
        // 01:59:5x left.
        send(new PacketQuestList(quests, 2 * 60 * 60 * 1000L));
    }

    public static QuestInfo quest(String caption, ObjectiveInfo... objectives) {
        // The icon path comes from the caption, for example "textures/quests/Miner.png".
        QuestInfo quest = new QuestInfo(caption, "textures/quests/" + caption + ".png");
        quest.setObjectives(objectives);
        quest.setRewards(new RewardInfo[] {new RewardInfo("Emerald", 2), new RewardInfo("Bread", 16)});
        return quest;
    }

    public static ObjectiveInfo objective(String desc, double max, double current) {
        ObjectiveInfo objective = new ObjectiveInfo(desc);
        objective.setMax(max);
        objective.setCurrent(current);
        return objective;
    }

    /**
     * Draws a frame as the game does, and checks that GL saw no error.
     */
    public static void frame() {
        minecraft.drawFrame(0);
        // glGetError returns 0 only when no error is pending, and reading it clears the flag, so
        // each frame is judged on its own.
        assertEquals(0, GL11.glGetError());
    }

    public static boolean drawn(String text) {
        return minecraft.field_71466_p.drawn.contains(text);
    }

    public static void ticks(int count) {
        for (int i = 0; i < count; i++) {
            minecraft.runTick();
        }
    }

    /**
     * The RGB of the last frame at a window pixel, from the top-left corner.
     */
    public static int pixel(int x, int y) {
        ByteBuffer rgb = BufferUtils.createByteBuffer(4);
        // GL counts rows from the bottom, so y is flipped here to let callers count from the top.
        GL11.glReadPixels(x, minecraft.field_71440_d - 1 - y, 1, 1, GL11.GL_RGB, GL11.GL_UNSIGNED_BYTE, rgb);
        // Java bytes are signed, so each one is masked. A byte of -1 becomes 255, not a negative
        // channel.
        return (rgb.get(0) & 255) << 16 | (rgb.get(1) & 255) << 8 | (rgb.get(2) & 255);
    }

    public static void click(int x, int y) {
        robot.mouseMove(x, y);
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        // Every input step ends in input(), so the game has handled the click before the caller's
        // asserts run.
        input();
    }

    public static void drag(int x1, int y1, int x2, int y2) {
        robot.mouseMove(x1, y1);
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        robot.mouseMove(x2, y2);
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        input();
    }

    public static void wheel(int x, int y, int notches) {
        robot.mouseMove(x, y);
        robot.mouseWheel(notches);
        input();
    }

    public static void key(int awtKeyCode) {
        robot.keyPress(awtKeyCode);
        robot.keyRelease(awtKeyCode);
        input();
    }

    /**
     * Lets the window take what the player did, then the game hands it on.
     */
    private static void input() {
        robot.waitForIdle();
        robot.delay(150);
        // Display takes the window's queued events first, and processInput can only hand on what
        // Display already holds.
        Display.processMessages();
        minecraft.processInput();
    }
}
