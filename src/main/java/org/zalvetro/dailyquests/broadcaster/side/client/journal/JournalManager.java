/*
 * Keeps the client-side quest journal state in one shared instance: the quest array, an absolute
 * timestamp for the next update, the notification overlay and the icon atlas. initialize loads the
 * settings and registers the key handler and overlay on the event buses. Each call to update
 * compares the client's current PlayerControllerMP with the remembered one and resets all cached
 * state when they differ. setQuests installs a fresh list and refreshes an open GuiJournal.
 */
package org.zalvetro.dailyquests.broadcaster.side.client.journal;

import cpw.mods.fml.common.FMLCommonHandler;

import java.io.File;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.multiplayer.PlayerControllerMP;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.config.Configuration;

import org.zalvetro.dailyquests.broadcaster.common.quest.QuestInfo;
import org.zalvetro.dailyquests.broadcaster.side.client.KeyEventHandler;
import org.zalvetro.dailyquests.broadcaster.side.client.gui.GuiJournal;
import org.zalvetro.dailyquests.broadcaster.side.client.gui.GuiJournalOverlay;
import org.zalvetro.dailyquests.broadcaster.side.client.gui.JournalIconAtlas;

public class JournalManager {
    /**
     * Sentinel meaning no quests received yet; isLoaded tests identity against it, so a
     * zero-length array passed to setQuests still counts as loaded.
     */
    private static final QuestInfo[] EMPTY = new QuestInfo[0];
    private static JournalManager instance = new JournalManager();

    public static JournalManager getInstance() {
        return instance;
    }

    private static PlayerControllerMP getController() {
        return Minecraft.func_71410_x().field_71442_b;
    }

    private final JournalIconAtlas iconAtlas = new JournalIconAtlas();
    private QuestInfo[] quests = EMPTY;
    private long updateTimestamp;
    private PlayerControllerMP controller;
    private JournalSettings settings;
    private final GuiJournalOverlay overlay = new GuiJournalOverlay(Minecraft.func_71410_x(), this);

    public void initialize(File configFile) {
        settings = new JournalSettings(new Configuration(configFile));
        // Saving straight after load writes the file back with whatever entries load read or
        // created.
        settings.load();
        settings.save();

        FMLCommonHandler.instance().bus().register(new KeyEventHandler());
        MinecraftForge.EVENT_BUS.register(overlay);
    }

    /**
     * Resets everything tied to one connection: quests go back to EMPTY so isLoaded turns false,
     * the timestamp drops to 0, overlay notifications are cleared and the atlas is flagged
     * modified.
     */
    private void changeController(PlayerControllerMP controller) {
        this.controller = controller;

        quests = EMPTY;
        updateTimestamp = 0;

        overlay.clearNotifications();
        iconAtlas.markModified();
    }

    public void update() {
        // A different controller means a new connection, so cached quest data is dropped
        if (controller != getController())
            changeController(getController());

        iconAtlas.update();
    }

    public JournalSettings getSettings() {
        return settings;
    }

    public boolean isLoaded() {
        return quests != EMPTY;
    }

    public QuestInfo[] getQuests() {
        return quests;
    }

    public long getUpdateTimestamp() {
        return updateTimestamp;
    }

    /**
     * changeController runs first so old notifications and atlas state are dropped before the new
     * list is stored. The timestamp is absolute: a delay of 60000 ms received at time T gives T +
     * 60000.
     */
    public void setQuests(QuestInfo[] quests, long updateDelay) {
        changeController(getController());

        this.quests = quests;
        this.updateTimestamp = System.currentTimeMillis() + updateDelay;

        GuiScreen screen = Minecraft.func_71410_x().field_71462_r;
        // Only an open journal screen is touched: updateQuests is called, then func_73866_w_.
        if (screen instanceof GuiJournal) {
            ((GuiJournal)screen).updateQuests();
            screen.func_73866_w_();
        }
    }

    public JournalIconAtlas getIconAtlas() {
        return iconAtlas;
    }

    public GuiJournalOverlay getOverlay() {
        return overlay;
    }
}
