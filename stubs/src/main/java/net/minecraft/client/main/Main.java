/*
 * Stand-in for the game: the start. It plays the game around the mod: opens the window, loads the
 * mod on the client side, joins a world and, as the integrated server, sends quests through the
 * mod's channel as a server plugin would. It runs until the window is closed, or for the number
 * of seconds given on its command line (0 or none: no limit).
 */
package net.minecraft.client.main;

import cpw.mods.fml.common.ModLoader;
import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.relauncher.Side;

import java.io.File;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.PlayerControllerMP;

import org.lwjgl.opengl.Display;
import org.zalvetro.dailyquests.broadcaster.DailyQuestsBroadcasterMod;
import org.zalvetro.dailyquests.broadcaster.common.SidedLoader;
import org.zalvetro.dailyquests.broadcaster.common.network.PacketObjectiveUpdate;
import org.zalvetro.dailyquests.broadcaster.common.network.PacketQuestComplete;
import org.zalvetro.dailyquests.broadcaster.common.network.PacketQuestList;
import org.zalvetro.dailyquests.broadcaster.common.quest.ObjectiveInfo;
import org.zalvetro.dailyquests.broadcaster.common.quest.QuestInfo;
import org.zalvetro.dailyquests.broadcaster.common.quest.RewardInfo;

public class Main {
    public static void main(String[] args) throws Exception {
        long seconds = args.length > 0 ? Long.parseLong(args[0]) : 0;
        Minecraft minecraft = Minecraft.start(1280, 720);
        ModLoader loader = new ModLoader(DailyQuestsBroadcasterMod.class, Side.CLIENT, new File("run"));

        // Joins a world on the integrated server
        minecraft.field_71442_b = new PlayerControllerMP();
        minecraft.func_71381_h();
        loader.serverStarted();

        long start = System.currentTimeMillis();
        long nextTick = start;
        int ticks = 0;
        while (!Display.isCloseRequested() && (seconds <= 0 || System.currentTimeMillis() - start < seconds * 1000)) {
            minecraft.processInput();
            for (; nextTick <= System.currentTimeMillis(); nextTick += 50) {
                minecraft.runTick();
                serverTick(ticks++);
            }
            minecraft.drawFrame(1 - (nextTick - System.currentTimeMillis()) / 50f);
            Display.update();
            Display.sync(60);
        }
        Display.destroy();
    }

    /**
     * The integrated server's part: a quest list after 5 seconds, then objective updates and
     * quest completions every few seconds.
     */
    private static void serverTick(int tick) {
        switch (tick) {
            case 100:
                send(new PacketQuestList(new QuestInfo[] {
                        quest("Miner", "textures/quests/miner.png", objective("Mine stone", 0, 64, 0, 40), objective("Mine iron ore", 0, 8, 0, 3)),
                        quest("Lumberjack", "textures/quests/lumberjack.png", objective("Chop oak logs", 0, 32, 0, 32)),
                        quest("Traveller", "textures/quests/traveller.png", objective("Walk a long way through the world, over hills and rivers (km)", 0, 5, 2, 1.25)),
                        quest("Hunter", "textures/quests/hunter.png", objective("Hunt zombies", 0, 10, 0, 9), objective("Hunt skeletons", 0, 10, 0, 0)),
                        quest("Fisher", "textures/quests/fisher.png", objective("Catch fish", 0, 5, 0, 0)),
                        quest("Builder", "textures/quests/builder.png", objective("Place blocks", 0, 100, 0, 12))
                }, 6 * 60 * 60 * 1000L));
                break;
            case 300:
                send(new PacketObjectiveUpdate(0, 0, 64));
                break;
            case 400:
                send(new PacketObjectiveUpdate(2, 0, 3.999));
                break;
            case 500:
                send(new PacketQuestComplete(1));
                break;
            case 520:
                send(new PacketQuestComplete(3));
                break;
            default:
                break;
        }
    }

    private static void send(IMessage message) {
        SidedLoader.networkManager.getChannel().sendToAll(message);
    }

    private static QuestInfo quest(String caption, String icon, ObjectiveInfo... objectives) {
        QuestInfo quest = new QuestInfo(caption, icon);
        quest.setObjectives(objectives);
        quest.setRewards(new RewardInfo[] {new RewardInfo("Emerald", objectives.length * 2), new RewardInfo("Experience bottle", 5)});
        return quest;
    }

    private static ObjectiveInfo objective(String desc, double min, double max, int decimalPlaces, double current) {
        ObjectiveInfo objective = new ObjectiveInfo(desc);
        objective.setMin(min);
        objective.setMax(max);
        objective.setDecimalPlaces(decimalPlaces);
        objective.setCurrent(current);
        return objective;
    }
}
