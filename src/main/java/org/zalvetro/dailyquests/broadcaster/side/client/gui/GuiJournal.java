/*
 * Draws a full-screen quest journal: a list of expandable quest entries with a scroll bar, a
 * countdown timer and a hint strip, plus a settings overlay with four check boxes that write
 * straight into the shared JournalSettings. The quest list and settings come from the
 * JournalManager singleton, and updateQuests rebuilds the entries from it. All drawing and hit
 * testing use a private coordinate space: the layout method works out a scale from the resolution,
 * mouse coordinates are divided into that space with getScaled, and drawing is wrapped in
 * glScaled. Each tick, quest entries step their open or close animation and set the screen-wide
 * dirty flag, which makes the scroll component recompute the content length and reposition every
 * entry. Bound textures are remembered in textureCache so repeated draws skip rebinding; anything
 * that may bind another texture clears that cache.
 */
package org.zalvetro.dailyquests.broadcaster.side.client.gui;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.util.MathHelper;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import org.zalvetro.dailyquests.broadcaster.common.quest.ObjectiveInfo;
import org.zalvetro.dailyquests.broadcaster.common.quest.QuestInfo;
import org.zalvetro.dailyquests.broadcaster.common.quest.RewardInfo;
import org.zalvetro.dailyquests.broadcaster.side.client.gui.GuiHelper.Dim2D;
import org.zalvetro.dailyquests.broadcaster.side.client.gui.GuiHelper.Pos2D;
import org.zalvetro.dailyquests.broadcaster.side.client.gui.GuiHelper.Rect2D;
import org.zalvetro.dailyquests.broadcaster.side.client.journal.JournalManager;
import org.zalvetro.dailyquests.broadcaster.side.client.journal.JournalSettings;

import static org.lwjgl.opengl.GL11.*;

/**
 * The screen owns every component as an inner class so that they can reach its layout rectangles,
 * texture cache and focus state directly.
 */
public class GuiJournal extends GuiScreen {

    // Convert millis timestamp to HH:MM:SS time format
    private static String convertTime(long time) {
        // Hours are not wrapped, so 3,725,000 ms gives "01:02:05" and 25 hours gives "25:00:00".
        return String.format("%02d:%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(time),
                TimeUnit.MILLISECONDS.toMinutes(time) % 60,
                TimeUnit.MILLISECONDS.toSeconds(time) % 60);
    }

    public static int getScaleFactor(ScaledResolution resolution) {
        // Reads the resolution's own factor and passes it through the integer rule below.
        return getScaleFactor(resolution.func_78325_e());
    }

    public static int getScaleFactor(int factor) {
        // Factors 1 and 2 pass through unchanged; any larger factor becomes 4 when field_71440_d
        // is at least 1400 and 2 otherwise, so a factor of 3 never survives.
        return factor <= 2 ? factor : (Minecraft.func_71410_x().field_71440_d >= 1400 ? 4 : 2);
    }

    // Common textures
    private static final ResourceLocation TEXTURE_JOURNAL = new ResourceLocation("dailyquests_broadcaster:textures/gui/journal.png");
    private static final ResourceLocation TEXTURE_SETTINGS = new ResourceLocation("dailyquests_broadcaster:textures/gui/settings.png");

    // Loading animation
    private static final ResourceLocation TEXTURE_LOADING = new ResourceLocation("dailyquests_broadcaster:textures/gui/loading.png");

    // Manager
    private final JournalManager manager = JournalManager.getInstance();

    // Scale params
    private double scale;
    /**
     * scaleFactor is the size in pixels of one unit of this screen's space, and scale is that
     * value divided by the resolution's factor, so scale is below 1 when the resolution factor is
     * reduced (for example 2 / 3).
     */
    private int scaleFactor;
    /**
     * Set by a quest entry whose height changed during its tick; the tick handler then revalidates
     * the scroll. Only the layout method clears it, so after an animation validate keeps running
     * each tick until layout runs again.
     */
    private boolean dirty = false;
    /**
     * Holds either the last ResourceLocation or the last JournalIconAtlas bound through the
     * helpers; the comparison is by identity, so it only helps when the same instance is passed
     * again.
     */
    private Object textureCache = null;

    // Layout
    private final Dim2D screenDim = new Dim2D(); // scaled 2d dim of screen
    /**
     * Only the sizes are fixed here; positions are filled in by the layout method each time it
     * runs.
     */
    private final Rect2D journalFormRect = new Rect2D(300, 280);
    private final Rect2D journalContentRect = new Rect2D(269, 216);
    private final Rect2D settingsFormRect = new Rect2D(240, 200);
    private final Rect2D settingsContentRect = new Rect2D(236, 152);

    // Focus
    private Component focusedComponent = null;

    // Current state
    private boolean displaySettings = false;
    /**
     * Mirrors the manager's loaded state as of the last updateQuests call; while true a spinner
     * replaces the quest list.
     */
    private boolean displayLoading = false;

    // Journal content
    private final ScrollComponent scroll = new ScrollComponent();
    /**
     * Entry positions in this list match the indices of the manager's quest array, and each entry
     * keeps that index to pick its icon.
     */
    private final List<QuestComponent> quests = new ArrayList<>();

    // Main buttons
    private final ButtonComponent btnSettings;

    // Settings buttons
    private final ButtonComponent btnCloseSettings;

    // Settings check boxes
    private final CheckBoxComponent checkBoxShowNotif;
    private final CheckBoxComponent checkBoxPlayNotifSound;
    private final CheckBoxComponent checkBoxShowOverlay;
    private final CheckBoxComponent checkBoxShowHints;

    /**
     * updateQuests can run before the buttons are assigned because it only touches quests and
     * scroll, which the field initializers create before this body runs.
     */
    public GuiJournal() {
        updateQuests();

        // Texture column 300 with 30x30 frames; a click opens the settings overlay and reports the
        // click as consumed.
        btnSettings = new TexturedButtonComponent(TEXTURE_JOURNAL, 300, 9, 30, 30) {
            @Override
            protected boolean onClick() {
                displaySettings = true;
                return true;
            }
        };
        btnCloseSettings = new TexturedButtonComponent(TEXTURE_SETTINGS, 240, 9, 30, 30) {
            @Override
            protected boolean onClick() {
                displaySettings = false;
                return true;
            }
        };

        // Each check box below captures this settings object and writes its new state back as soon
        // as it is toggled, so no separate save step is needed here.
        JournalSettings settings = manager.getSettings();

        checkBoxShowNotif = new CheckBoxComponent("Показывать оповещения", settings.isShowNotifications()) {
            @Override
            protected void toggleChecked() {
                super.toggleChecked();
                settings.setShowNotifications(isChecked());
            }
        };
        checkBoxPlayNotifSound = new CheckBoxComponent("Проигрывать звуки оповещений", settings.isPlayNotificationSound()) {
            @Override
            protected void toggleChecked() {
                super.toggleChecked();
                settings.setPlayNotificationSound(isChecked());
            }
        };
        checkBoxShowOverlay = new CheckBoxComponent("Показывать значки заданий", settings.isShowOverlayIcons()) {
            @Override
            protected void toggleChecked() {
                super.toggleChecked();
                settings.setShowOverlayIcons(isChecked());
            }
        };
        checkBoxShowHints = new CheckBoxComponent("Показывать подсказки", settings.isShowOverlayHints()) {
            @Override
            protected void toggleChecked() {
                super.toggleChecked();
                settings.setShowOverlayHints(isChecked());
            }
        };
    }

    /**
     * Replaces all entries with fresh, closed ones; any open state of the previous entries is
     * lost.
     */
    public void updateQuests() {
        QuestInfo[] array = manager.getQuests();
        quests.clear();
        for (int i = 0; i < array.length; i++) {
            quests.add(new QuestComponent(i, array[i]));
        }
        // The field is set directly instead of through setScrolled, so entry positions and scroll
        // limits are only recomputed the next time validate runs.
        scroll.scrolled = 0;
        displayLoading = !manager.isLoaded();
    }

    // Focused component
    public Component getFocusedComponent() {
        return focusedComponent;
    }

    /**
     * Clears the flag on the previous holder before replacing it; passing the current holder again
     * leaves its flag untouched.
     */
    public void setFocusedComponent(Component focusedComponent) {
        if (this.focusedComponent != null && this.focusedComponent != focusedComponent) {
            this.focusedComponent.setComponentFocused(false);
        }
        this.focusedComponent = focusedComponent;
    }

    // Cache
    protected void flushTextureCache() {
        textureCache = null;
    }

    protected void bindTextureAndCache(ResourceLocation location) { // bind only if not cached
        // Skips the bind when the same location instance was bound last through this helper.
        if (textureCache != location) {
            field_146297_k.func_110434_K().func_110577_a(location);
            textureCache = location;
        }
    }

    /**
     * Atlases share the cache slot with locations, so binding an atlas also forces the next
     * location to rebind.
     */
    protected void bindTextureAndCache(JournalIconAtlas atlas) {
        if (textureCache != atlas) {
            atlas.bindTexture();
            textureCache = atlas;
        }
    }

    protected void drawString(String str, int x, int y, int color, boolean dropShadow) {
        field_146297_k.field_71466_p.func_85187_a(str, x, y, color, dropShadow); // draw string with custom color
        // Clearing the cache after text makes the next bindTextureAndCache call bind again,
        // whatever texture the text drawing left bound.
        flushTextureCache(); // flush texture cache, set locally
    }

    protected void drawStringCentered(String str, int x, int width, int y, int color, boolean dropShadow) {
        // Centers by half the leftover width: a 60 px string in a 208 px box starting at x 24
        // lands at x 98.
        drawString(str, x + (width - field_146297_k.field_71466_p.func_78256_a(str)) / 2, y, color, dropShadow);
    }

    // Scale to original
    public int getScaled(int value) {
        // Converts a coordinate from the game's GUI space into this screen's space; with scale
        // 2/3, a mouse x of 100 becomes 150.
        return (int) Math.round(value / scale);
    }

    // Calculate dimensions and positions
    @Override
    public void func_73866_w_() {
        // Rebuilds the whole layout from the current window size, and must run before anything is
        // drawn or hit-tested because every position below starts from screenDim.
        Minecraft minecraft = Minecraft.func_71410_x();
        ScaledResolution resolution = new ScaledResolution(minecraft, minecraft.field_71443_c, minecraft.field_71440_d);

        // Get scale params
        scaleFactor = getScaleFactor(resolution);
        // Because scaled coordinates multiplied by scale give GUI coordinates, and GUI coordinates
        // multiplied by the resolution factor give pixels, one scaled unit is exactly scaleFactor
        // pixels, which the scissor code relies on.
        scale = (double) scaleFactor / resolution.func_78325_e();
        // For a 640x360 screenDim the journal form lands at (170, 10), raised by 30 from center to
        // leave room for the hint strip below it, and the content area then starts at (186, 59).
        screenDim.setSize((int) (resolution.func_78327_c() / scale), (int) (resolution.func_78324_d() / scale));

        // Journal form positions
        journalFormRect.pos.setLocation(
                (screenDim.width - journalFormRect.dim.width) / 2,
                (screenDim.height - journalFormRect.dim.height - 60) / 2);

        // Journal content positions
        journalContentRect.pos.setLocation(journalFormRect.pos.x + 16, journalFormRect.pos.y + 49);

        // Main buttons positions
        btnSettings.pos.setLocation(
                journalFormRect.getMaxX() - btnSettings.dim.width + 5,
                journalFormRect.getMinY() + 8);

        // Scroll positions
        scroll.pos.setLocation(
                journalContentRect.getMaxX() - scroll.dim.width,
                journalContentRect.pos.y);
        // validate must follow the positioning above, since it recomputes content length and
        // scroll limits and then places every quest entry from the content rectangle's new
        // position.
        scroll.validate();

        // Settings form
        settingsFormRect.pos.setLocation(
                (screenDim.width - settingsFormRect.dim.width) / 2,
                (screenDim.height - settingsFormRect.dim.height) / 2);

        // Settings content
        settingsContentRect.pos.setLocation(settingsFormRect.pos.x + 7, settingsFormRect.pos.y + 20);

        // Settings buttons
        btnCloseSettings.pos.setLocation(
                settingsFormRect.getMaxX() - btnCloseSettings.dim.width + 2,
                settingsFormRect.getMinY() + 8);

        // Settings check boxes
        checkBoxShowNotif.pos.setLocation(settingsContentRect.getMinX() + 20, settingsContentRect.getMinY() + 40);
        // Check boxes stack vertically from the first one's left edge: 5 units apart, with a wider
        // 15-unit gap between the notification pair and the overlay pair.
        checkBoxPlayNotifSound.pos.setLocation(checkBoxShowNotif.getMinX(), checkBoxShowNotif.getMaxY() + 5);
        checkBoxShowOverlay.pos.setLocation(checkBoxShowNotif.getMinX(), checkBoxPlayNotifSound.getMaxY() + 15);
        checkBoxShowHints.pos.setLocation(checkBoxShowNotif.getMinX(), checkBoxShowOverlay.getMaxY() + 5);

        // Any height change recorded before this rebuild is covered by the validate call above.
        dirty = false;
    }

    // Layout
    private void updateLayout() {
        // Lays the entries out top to bottom starting above the content top by the scroll amount,
        // so entries scrolled past end up above the visible area.
        int x = journalContentRect.getMinX();
        int y = journalContentRect.getMinY() - scroll.getScrolled();
        for (QuestComponent component : quests) {
            component.pos.setLocation(x, y);
            // The gap must equal the one validate used to compute the content length, or the last
            // entry would not line up with the scroll limit.
            y += component.dim.height + scroll.gap;
        }
    }

    // Drawing
    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        // Textures may have been bound elsewhere since the last frame, so the cache cannot be
        // trusted across frames.
        flushTextureCache(); // flush texture cache here
        // Mouse coordinates arrive in GUI space and are converted once here so every component
        // compares them against its own scaled rectangle.
        mouseX = getScaled(mouseX);
        mouseY = getScaled(mouseY);
        glPushMatrix();
        // Everything drawn until glPopMatrix uses this screen's coordinate space; the x and y
        // scale is the same value getScaled divides by.
        glScaled(scale, scale, 1); // establish scaled drawing

        // Main form
        drawBackgroundFog(0x66000000); // darken background
        // Fragments with any alpha above zero pass, letting soft texture edges and faded shadows
        // show.
        glAlphaFunc(GL_GREATER, 0); // pass any non-zero alpha
        glColor4f(1, 1, 1, 1); // set default rgba color
        bindTextureAndCache(TEXTURE_JOURNAL);
        // The form background is the top-left 300x280 region of the journal texture, drawn at the
        // form's position.
        GuiHelper.drawTexturedRect(journalFormRect.pos.x, journalFormRect.pos.y, 0, 0, journalFormRect.dim.width, journalFormRect.dim.height);
        // Corner decorations go on top of the form background, before the contents.
        drawEdges(journalFormRect);

        // Journal contents
        if (displayLoading) drawLoading(partialTicks);
        else drawContent(mouseX, mouseY, partialTicks);

        // Draw main buttons
        btnSettings.draw(mouseX, mouseY, partialTicks);

        // Settings screen
        if (displaySettings) drawSettingsScreen(mouseX, mouseY, partialTicks);

        // The looser alpha test set earlier must be undone here, before the matrix pop, so other
        // screens keep the usual threshold.
        glAlphaFunc(GL_GREATER, 0.1F); // restore default alpha test
        glPopMatrix();
    }

    /**
     * Draws the timer, the clipped quest list, fade shadows at both list edges, the scroll bar and
     * the hint strip, in that order, so the shadows and scroll bar cover the list.
     */
    private void drawContent(int mouseX, int mouseY, float partialTicks) {
        // Timer
        drawString("Обновление через " + convertTime(Math.max(0, manager.getUpdateTimestamp() - System.currentTimeMillis())),
                journalContentRect.pos.x, journalFormRect.pos.y + 34, 0xFFF0F0F0, true);

        // Use this icon atlas
        JournalIconAtlas iconAtlas = manager.getIconAtlas();

        // Reset rgba color
        glColor4f(1, 1, 1, 1);

        // Scissor test
        int scissorX = journalContentRect.pos.x * scaleFactor;
        // Clip width is the 256-unit quest width rather than the content width, so the scroll bar
        // column to the right of it stays outside the clip.
        int scissorWidth = 256 * scaleFactor;
        // glScissor counts from the bottom of the window, so the content's bottom edge is
        // converted to pixels and subtracted from field_71440_d; with scaleFactor 2 and a content
        // bottom at 275 this gives field_71440_d - 550.
        int scissorY = field_146297_k.field_71440_d - (journalContentRect.pos.y + journalContentRect.dim.height) * scaleFactor;
        int scissorHeight = journalContentRect.dim.height * scaleFactor;

        glEnable(GL_SCISSOR_TEST);
        glScissor(scissorX, scissorY, scissorWidth, scissorHeight); // set scissor test size

        // Entries that are scrolled fully out of the content area are skipped entirely.
        for (QuestComponent quest : quests) {
            if (journalContentRect.crossY(quest)) {
                if (quest.isAnimated()) {
                    // animate scissor scaling
                    int maxY = Math.min(journalContentRect.getMaxY(), quest.getMaxY());
                    // While an entry is opening or closing its contents are drawn at full length,
                    // so the clip is narrowed to the part of the entry that is both visible and
                    // within its current height, hiding the rest.
                    glScissor(scissorX, field_146297_k.field_71440_d - (maxY * scaleFactor), scissorWidth,
                            (maxY - Math.max(journalContentRect.getMinY(), quest.getMinY())) * scaleFactor);
                    quest.draw(iconAtlas, mouseX, mouseY, partialTicks);
                    // The list-wide clip is restored so the next entry is clipped only by the
                    // content area.
                    glScissor(scissorX, scissorY, scissorWidth, scissorHeight);
                } else quest.draw(iconAtlas, mouseX, mouseY, partialTicks);
            }
        }

        // Turned off before the shadows, scroll bar and hint, which lie partly outside the content
        // area.
        glDisable(GL_SCISSOR_TEST);

        // Shadows
        bindTextureAndCache(TEXTURE_JOURNAL);
        // The tessellator is only started if at least one shadow has height, and both shadows
        // share one draw call.
        Tessellator tessellator = null;
        float uScale = 1.0F / GuiHelper.TEXTURE_DIM_512.width;
        float vScale = 1.0F / GuiHelper.TEXTURE_DIM_512.height;
        int minX = journalContentRect.getMinX();
        int maxX = minX + 256;
        int y = journalFormRect.getMinY();
        // The shadow samples the journal texture at the same offset as the form background
        // underneath, so it repaints the form over the list with fading alpha.
        int minU = minX - journalFormRect.getMinX();
        int maxU = minU + 256;
        // Smooth shading blends the per-vertex alpha across each quad, producing the gradient.
        glShadeModel(GL_SMOOTH); // gradiate color
        // Top shadow
        int opacityMax = 8;
        // Top shadow height grows with the scroll amount up to 8 units, so it is absent at the top
        // of the list and full size after scrolling 8 or more.
        int opacityLength = Math.min(opacityMax, scroll.getScrolled());
        if (opacityLength > 0) {
            if (tessellator == null) {
                tessellator = Tessellator.field_78398_a;
                tessellator.func_78382_b();
            }
            int minV = journalContentRect.getMinY() - journalFormRect.getMinY();
            int maxV = minV + Math.min(opacityLength, scroll.getScrolled());
            // Alpha 0 on the lower vertices and 1 on the upper ones makes the shadow fully opaque
            // at the content's top edge, fading out downward.
            tessellator.func_78369_a(1, 1, 1, 0);
            tessellator.func_78374_a(minX, y + maxV, 0, minU * uScale, maxV * vScale);
            tessellator.func_78374_a(maxX, y + maxV, 0, maxU * uScale, maxV * vScale);
            tessellator.func_78369_a(1, 1, 1, 1);
            tessellator.func_78374_a(maxX, y + minV, 0, maxU * uScale, minV * vScale);
            tessellator.func_78374_a(minX, y + minV, 0, minU * uScale, minV * vScale);
        }
        // Bottom shadow
        opacityLength = Math.min(opacityMax, scroll.getLength() - scroll.dim.height - scroll.getScrolled());
        // Height is the remaining distance to the bottom, capped at 8: with a content length of
        // 432, a height of 216 and 212 scrolled, 4 units remain.
        if (opacityLength > 0) {
            if (tessellator == null) {
                tessellator = Tessellator.field_78398_a;
                tessellator.func_78382_b();
            }
            // Starts the bottom shadow opacityLength units above the content's bottom edge; its
            // alpha runs the other way, opaque at the bottom.
            int minV = journalContentRect.getMaxY() - journalFormRect.getMinY() - opacityLength;
            int maxV = minV + opacityLength;
            tessellator.func_78369_a(1, 1, 1, 1);
            tessellator.func_78374_a(minX, y + maxV, 0, minU * uScale, maxV * vScale);
            tessellator.func_78374_a(maxX, y + maxV, 0, maxU * uScale, maxV * vScale);
            tessellator.func_78369_a(1, 1, 1, 0);
            tessellator.func_78374_a(maxX, y + minV, 0, maxU * uScale, minV * vScale);
            tessellator.func_78374_a(minX, y + minV, 0, minU * uScale, minV * vScale);
        }
        // One draw call submits whichever shadows were added; nothing is drawn when neither had
        // height.
        if (tessellator != null) tessellator.func_78381_a();
        glShadeModel(GL_FLAT);

        // Draw scroller
        scroll.draw(mouseX, mouseY, partialTicks);

        // Draw a hint
        bindTextureAndCache(TEXTURE_JOURNAL);
        glColor4f(1, 1, 1, 1);
        // The hint strip sits 20 units below the form and is 50 units wider than it, sampled from
        // row 476 of the journal texture.
        GuiHelper.drawTexturedRect(journalFormRect.pos.x - 25, journalFormRect.getMaxY() + 20, 0, 476, journalFormRect.dim.width + 50, 36);
        drawString("Используйте команду \"/getitem\" для получения награды.",
                journalFormRect.pos.x + 11, journalFormRect.getMaxY() + 25, -1, false);
        drawString("За выполнение всех ежедневных заданий вас ждет бонус!",
                journalFormRect.pos.x + 11, journalFormRect.getMaxY() + 34, -1, false);
        drawString("При наличии статуса Premium - двойной бонус!",
                journalFormRect.pos.x + 11, journalFormRect.getMaxY() + 43, -1, false);
    }

    /**
     * One 60x48 region of the journal texture is reused for all four corners; the start is moved
     * to the region's far edge and the span negated on each axis that points the other way.
     */
    private void drawEdges(Rect2D rect) {
        bindTextureAndCache(TEXTURE_JOURNAL);
        glColor4f(1, 1, 1, 1);
        int u = 452;
        int v = 0;
        int w = 60;
        int h = 48;
        Tessellator tessellator = Tessellator.field_78398_a;
        tessellator.func_78382_b();
        // Corners are placed 15 units outside the left edge and 45 units inside the right edge,
        // and 35 units up from the bottom.
        GuiHelper.tessellateTexturedRect(tessellator, rect.getMinX() - 15, rect.getMinY()     + 1, u + w, v    , -w, h, w, h);
        GuiHelper.tessellateTexturedRect(tessellator, rect.getMaxX() - 45, rect.getMinY()     + 1, u    , v    ,  w, h, w, h);
        GuiHelper.tessellateTexturedRect(tessellator, rect.getMinX() - 15, rect.getMaxY() - 35, u + w, v + h, -w, -h, w, h);
        GuiHelper.tessellateTexturedRect(tessellator, rect.getMaxX() - 45, rect.getMaxY() - 35, u    , v + h,  w, -h, w, h);
        tessellator.func_78381_a();
    }

    /**
     * Draws a rotating arc whose whole pattern turns once every 2000 ms, while within each 1600 ms
     * cycle the arc first grows and then shrinks.
     */
    private void drawLoading(float partialTicks) {
        long time = System.currentTimeMillis();
        long partialTime = time % 1600L;
        double adv = (time % 2000L) / 2000D * 360.0F;
        // With partialTime 400 only the end has moved, to adv + 180; with partialTime 1200 the end
        // sits at adv + 360 and the start has moved to adv + 180.
        double minAngle = adv + (partialTime > 800L ? ((double) (partialTime - 800L) / 800.0F) * 360.0F : 0.0F);
        double maxAngle = adv + (partialTime < 800L ? ((double) partialTime / 800.0F) * 360.0F : 360.0F);
        // Culling is turned off before the radial shape is drawn, so its faces show whichever way
        // they wind.
        glDisable(GL_CULL_FACE);
        glColor4f(1, 1, 1, 1);
        bindTextureAndCache(TEXTURE_LOADING);
        GuiHelper.drawRadial(journalContentRect.getMaxX() - 40, journalContentRect.getMaxY() - 37, 32, minAngle, maxAngle);
    }

    /**
     * Drawn after the journal, with a darker fog on top of it, so the journal shows faintly behind
     * the settings form.
     */
    private void drawSettingsScreen(int mouseX, int mouseY, float partialTicks) {
        // Main form
        drawBackgroundFog(0xB0000000); // darken background
        glColor4f(1, 1, 1, 1);
        bindTextureAndCache(TEXTURE_SETTINGS);
        GuiHelper.drawTexturedRect(settingsFormRect.pos.x, settingsFormRect.pos.y, 0, 0, settingsFormRect.dim.width, settingsFormRect.dim.height);

        btnCloseSettings.draw(mouseX, mouseY, partialTicks);

        checkBoxShowNotif.draw(mouseX, mouseY, partialTicks);
        checkBoxPlayNotifSound.draw(mouseX, mouseY, partialTicks);
        checkBoxShowOverlay.draw(mouseX, mouseY, partialTicks);
        checkBoxShowHints.draw(mouseX, mouseY, partialTicks);
    }

    private void drawBackgroundFog(int color) {
        // The fill extends one unit below the screen height, so the bottom row stays covered when
        // screenDim's truncated height falls short of the screen.
        func_73734_a(0, 0, screenDim.width, screenDim.height + 1, color);  // fog underlay
        glEnable(GL_BLEND); // enable blend function
        // Ordinary alpha blending for all later translucent textures.
        glBlendFunc(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA); // reset blend function
    }

    // Update component logic
    @Override
    public void func_73876_c() {
        // Each entry advances its animation first; any height change sets dirty so the scroll can
        // recompute its limits after all entries have updated.
        super.func_73876_c();
        for (QuestComponent component : quests) component.update();
        // validate recomputes the length from the new heights, clamps the scroll amount and
        // repositions every entry.
        if (dirty) scroll.validate();
    }

    // Events
    @Override
    public void func_146274_d() {
        // The base handler runs first, so clicks and drags are dispatched before the wheel is
        // checked.
        super.func_146274_d(); // handle mouse input

        // Scrolling is ignored while the settings overlay is shown.
        if (Mouse.hasWheel() && !displaySettings) { // handle mouse scroll
            int dwheel = Mouse.getEventDWheel();
            if (dwheel != 0) {
                // Converts the raw event position into GUI space, with y flipped to count from the
                // top, and then into this screen's space.
                int mouseX = getScaled(Mouse.getEventX() * field_146294_l / field_146297_k.field_71443_c);
                int mouseY = getScaled(field_146295_m - Mouse.getEventY() * field_146295_m / field_146297_k.field_71440_d - 1);
                // The wheel only scrolls when the pointer is over the content area; a delta of 120
                // moves 8 units, and a positive delta scrolls toward the top.
                if (journalContentRect.contains(mouseX, mouseY))
                    scroll.setScrolled(scroll.getScrolled() - Math.round(dwheel / 15.0F));
            }
        }
    }

    @Override
    protected void func_73864_a(int x, int y, int button) {
        // Clicks are converted into this screen's space before any hit test.
        x = getScaled(x);
        y = getScaled(y);

        if (displaySettings) { // when settings are displayed, only settings controls receive clicks
            // A click outside the settings form closes the overlay, but the click is not passed on
            // to the journal.
            if (settingsFormRect.contains(x, y)) {
                if (btnCloseSettings.handleMouseClicked(x, y, button)) return;
                if (checkBoxShowNotif.handleMouseClicked(x, y, button)) return;
                if (checkBoxPlayNotifSound.handleMouseClicked(x, y, button)) return;
                if (checkBoxShowOverlay.handleMouseClicked(x, y, button)) return;
                if (checkBoxShowHints.handleMouseClicked(x, y, button)) return;
            } else displaySettings = false;
        } else {
            // The scroll bar is tried first, then the settings button, so they take the click
            // before the quest entries.
            if (scroll.handleMouseClicked(x, y, button)) return;
            if (btnSettings.handleMouseClicked(x, y, button)) return;

            // Entries only receive clicks inside the content area; a click anywhere outside the
            // journal form closes the screen.
            if (journalFormRect.contains(x, y)) {
                if (journalContentRect.contains(x, y)) for (QuestComponent component : quests)
                    if (component.handleMouseClicked(x, y, button)) return;
            } else closeGui();
        }
    }

    @Override
    protected void func_146286_b(int x, int y, int button) {
        // Releasing a button is forwarded only to the scroll bar, which ends a drag.
        x = getScaled(x);
        y = getScaled(y);

        if (!displaySettings) { // no scroller movement when settings are displayed
            if (scroll.handleMouseMovedOrUp(x, y, button)) return;
        }
    }

    @Override
    protected void func_146273_a(int x, int y, int button, long delay) {
        // Drags only move the scroll bar, and only while it holds focus from a click on it.
        x = getScaled(x);
        y = getScaled(y);

        if (!displaySettings) { // no scroller movement when settings are displayed
            if (scroll.handleMouseClickMove(x, y, button, delay)) return;
        }
    }

    @Override
    protected void func_73869_a(char typedChar, int key) {
        // Escape first closes the settings overlay and only a second press closes the journal.
        if (key == Keyboard.KEY_ESCAPE) {
            // Only Escape is handled here; other keys do nothing.
            if (displaySettings) displaySettings = false;
            else closeGui();
        }
    }

    public void closeGui() {
        // Passing null to func_147108_a leaves no screen open.
        field_146297_k.func_147108_a(null);
        field_146297_k.func_71381_h(); // return mouse focus to the game
    }

    // Classes
    private abstract class Component extends Rect2D {
        /**
         * Components start unfocused and enabled; only the scroll component reads the focus flag.
         */
        private boolean focused = false;
        private boolean enabled = true;

        // Constructors
        public Component() {}

        public Component(int width, int height) {
            super(width, height);
        }

        public Component(int x, int y, int width, int height) {
            super(x, y, width, height);
        }

        public Component(Pos2D pos, Dim2D dim) {
            super(pos, dim);
        }

        // Is focusable
        public abstract boolean isComponentFocusable();

        // Focused
        public boolean isComponentFocused() {
            return focused;
        }

        public void setComponentFocused(boolean focused) {
            this.focused = focused;
            // Focusing registers this component with the screen, which unfocuses the previous
            // holder; unfocusing only clears the flag and leaves the screen's reference in place.
            if (focused) setFocusedComponent(this);
        }

        // Enabled
        public boolean isComponentEnabled() {
            return enabled;
        }

        public void setComponentEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        // Event handlers
        public abstract boolean handleMouseClicked(int x, int y, int button);
        public abstract boolean handleMouseMovedOrUp(int x, int y, int button);
        public abstract boolean handleMouseClickMove(int x, int y, int button, long delay);
        public abstract boolean handleKeyTyped(char sym, int code);

        // Update and draw
        public abstract void update();
        public abstract void draw(int mouseX, int mouseY, float partialTicks);
    }

    private abstract class ButtonComponent extends Component {
        public ButtonComponent(int width, int height) {
            super(width, height);
        }

        @Override
        public boolean isComponentFocusable() {
            return false;
        }

        @Override
        public boolean handleMouseClicked(int x, int y, int button) {
            // Only the left button inside the button's bounds triggers onClick, and its result
            // decides whether the click counts as consumed.
            if (button == 0 && contains(x, y)) return onClick();
            return false;
        }

        @Override
        public boolean handleMouseMovedOrUp(int x, int y, int button) {
            return false;
        }

        @Override
        public boolean handleMouseClickMove(int x, int y, int button, long delay) {
            return false;
        }

        @Override
        public boolean handleKeyTyped(char sym, int code) {
            return false;
        }

        @Override
        public void update() {}

        @Override
        public void draw(int mouseX, int mouseY, float partialTicks) {
            // Mode 0 is normal, 1 is under the mouse and 2 is disabled; disabled takes priority
            // over hover.
            int drawMode = 0;
            if (!isComponentEnabled()) drawMode = 2;
            else if (contains(mouseX, mouseY)) drawMode = 1;
            draw(mouseX, mouseY, drawMode, partialTicks);
        }

        protected abstract void draw(int mouseX, int mouseY, int drawMode, float partialTicks);

        protected abstract boolean onClick();
    }

    private abstract class TexturedButtonComponent extends ButtonComponent {
        private final ResourceLocation texture;
        private final Dim2D textureDim;
        private final int u;
        private final int v;
        private final boolean horizontal;

        public TexturedButtonComponent(ResourceLocation texture, int u, int v, int width, int height) {
            this(texture, u, v, width, height, true);
        }

        public TexturedButtonComponent(ResourceLocation texture, int u, int v, int width, int height, boolean horizontal) {
            this(texture, GuiHelper.TEXTURE_DIM_512, u, v, width, height, horizontal);
        }

        public TexturedButtonComponent(ResourceLocation texture, Dim2D textureDim,
                                       int u, int v, int width, int height, boolean horizontal) {
            super(width, height);
            this.texture = texture;
            this.textureDim = textureDim;
            this.u = u;
            this.v = v;
            this.horizontal = horizontal;
        }

        @Override
        protected void draw(int mouseX, int mouseY, int drawMode, float partialTicks) {
            glColor4f(1, 1, 1, 1);
            bindTextureAndCache(texture);
            // Frames sit side by side in the texture: for the settings button at u 300 with width
            // 30, the hover frame is read from u 330 and the disabled frame from u 360.
            if (horizontal) GuiHelper.drawTexturedRect(textureDim, pos.x, pos.y, u + dim.width * drawMode, v, dim.width, dim.height);
            else GuiHelper.drawTexturedRect(textureDim, pos.x, pos.y, u, v + dim.height * drawMode, dim.width, dim.height);
        }
    }

    private class CheckBoxComponent extends Component {
        private final String caption;
        private boolean checked = false;

        public CheckBoxComponent(String caption, boolean checked) {
            // Width is the 10-unit box plus a 5-unit gap plus the caption's text width, so clicks
            // on the caption also toggle the box.
            this(caption, 15 + Minecraft.func_71410_x().field_71466_p.func_78256_a(caption), checked);
        }

        private CheckBoxComponent(String caption, int width, boolean checked) {
            super(width, 10);
            this.caption = caption;
            this.checked = checked;
        }

        public String getCaption() {
            return caption;
        }

        public boolean isChecked() {
            return checked;
        }

        @Override
        public boolean isComponentFocusable() {
            return false;
        }

        @Override
        public boolean handleMouseClicked(int x, int y, int button) {
            if (button == 0 && contains(x, y)) {
                // Toggling goes through the overridable method, which is how the screen's
                // subclasses write the new state into the settings.
                toggleChecked();
                return true;
            }
            return false;
        }

        protected void toggleChecked() {
            checked = !checked;
        }

        @Override
        public boolean handleMouseMovedOrUp(int x, int y, int button) {
            return false;
        }

        @Override
        public boolean handleMouseClickMove(int x, int y, int button, long delay) {
            return false;
        }

        @Override
        public boolean handleKeyTyped(char sym, int code) {
            return false;
        }

        @Override
        public void update() {}

        @Override
        public void draw(int mouseX, int mouseY, float partialTicks) {
            // Box and tick are drawn in one tessellator batch before the caption text, which
            // clears the texture cache afterward.
            bindTextureAndCache(TEXTURE_SETTINGS);
            glColor4f(1, 1, 1, 1);
            Tessellator tessellator = Tessellator.field_78398_a;
            tessellator.func_78382_b();
            // The box frame is read from u 10 under the mouse and from u 0 otherwise; the tick at
            // u 20 is drawn over it when checked.
            GuiHelper.tessellateTexturedRect(tessellator, pos.x, pos.y, contains(mouseX, mouseY) ? 10 : 0, 200, 10, 10);
            if (checked) GuiHelper.tessellateTexturedRect(tessellator, pos.x, pos.y, 20, 200, 10, 10);
            tessellator.func_78381_a();
            drawString(caption, pos.x + 15, pos.y + 1, -1, true);
        }
    }

    private class ScrollComponent extends Component {
        /**
         * scrolled is the content offset in units, length the total content height, scrollHeight
         * the handle height, and lengthScaleFactor maps content units to track units.
         */
        private int scrolled = 0;
        private int length;
        private int scrollHeight;
        private float lengthScaleFactor;

        private int maxValue = 0;
        private int dragOffset = 0;
        private int gap = 4;

        // Constructors
        public ScrollComponent() {
            // Relies on journalContentRect being declared above the scroll field, so it already
            // exists when this initializer runs.
            super(10, journalContentRect.dim.height);
        }

        // Component
        @Override
        public boolean isComponentFocusable() {
            return true;
        }

        @Override
        public boolean handleMouseClicked(int x, int y, int button) {
            if (button == 0 && contains(x, y)) {
                setComponentFocused(true);
                // Keeps where inside the handle the click landed so dragging does not make the
                // handle jump.
                dragOffset = y - (getMinY() + getScrollPosY());
                // A click outside the handle centers it on the pointer: with the handle at 0 to
                // 108 and a click at 150, the offset becomes 54.
                if (dragOffset < 0 || dragOffset > scrollHeight) dragOffset = scrollHeight / 2;
                move(y);
                return true;
            }
            return false;
        }

        @Override
        public boolean handleMouseMovedOrUp(int x, int y, int button) {
            if (isComponentFocused()) {
                if (button == 0) setComponentFocused(false);
                return true;
            }
            return false;
        }

        @Override
        public boolean handleMouseClickMove(int x, int y, int button, long delay) {
            if (isComponentFocused()) {
                move(y);
                return true;
            }
            return false;
        }

        @Override
        public boolean handleKeyTyped(char sym, int code) {
            return false;
        }

        @Override
        public void update() {}

        protected void move(int y) {
            float scrollPosY = y - getMinY();
            // Inverse of getScrollPosY: with factor 0.5, pointer offset 150 and drag offset 54,
            // the result is 192. When there are no quests the factor is 0 and the division yields
            // NaN or an infinity, which Math.round and setScrolled turn into 0.
            setScrolled(Math.round((scrollPosY - dragOffset) / lengthScaleFactor));
        }

        // Scrolling
        protected int getScrollPosY() {
            // With factor 0.5 and 100 units scrolled, the handle sits 50 units down the track.
            return Math.round(scrolled * lengthScaleFactor);
        }

        public int getScrolled() {
            return scrolled;
        }

        public int getLength() {
            return length;
        }

        public void setScrolled(int scrolled) {
            // Clamps to 0 through maxValue, so out-of-range values from the wheel or a drag are
            // safe to pass.
            this.scrolled = Math.max(0, Math.min(scrolled, maxValue));
            // Every change of scroll position re-places all quest entries.
            updateLayout();
        }

        // Calculations
        public void validate() {
            // Calculate content height
            length = 0;
            // Sums the entry heights plus one gap between each pair; an empty list leaves the
            // length at 0.
            if (!quests.isEmpty()) {
                for (QuestComponent component : quests) length += component.dim.height;
                length += (quests.size() - 1) * gap;
            }

            // Set scroller height and max scroll value
            lengthScaleFactor = length == 0 ? 0 : (float) dim.height / length;
            // When the content fits, the handle fills the whole track; with a length of 432 and a
            // track of 216 the factor is 0.5 and the handle is 108 tall.
            scrollHeight = lengthScaleFactor != 0 && length >= dim.height ? Math.round(dim.height * lengthScaleFactor) : dim.height;
            // With a length of 432 and a height of 216 the scroll can reach 216; shorter content
            // gives 0.
            maxValue = Math.max(0, length - dim.height); // calculate max value

            // Validate scrolled value
            setScrolled(scrolled);
        }

        // Drawing
        @Override
        public void draw(int mouseX, int mouseY, float partialTicks) {
            // draw the scroller track
            glColor4f(1, 1, 1, 1);
            bindTextureAndCache(TEXTURE_JOURNAL);
            GuiHelper.drawTexturedRect(getMinX(), getMinY(), 300, 49, dim.width, dim.height);

            // draw a scroll handler
            int scrollPosY = getScrollPosY();
            int y = getMinY() + scrollPosY;
            int index = 1;
            // Frame 3 marks a handle that fills the track, frame 2 a handle being dragged, and
            // frame 1 the normal state.
            if (scrollHeight == dim.height) index = 3;
            else if (isComponentFocused()) index = 2;
            // The handle's texture row moves with its position, so it shows the part of the
            // texture column lying under it on the track.
            GuiHelper.drawTexturedRect(getMinX(), y, 300 + index * dim.width, 49 + scrollPosY, dim.width, scrollHeight);
        }
    }

    private class QuestComponent extends Component {
        private final int index;
        private final QuestInfo quest;
        private final String caption;

        private int contentHeight = 0;
        private boolean open = false;
        private int openTicks = 0;
        private int openDuration = 3;
        /**
         * Holds the wrapped lines only for objectives that wrap onto more than one line; other
         * slots stay null and draw uses the description directly.
         */
        private final List<String>[] cachedObjectiveLists;

        public QuestComponent(int index, QuestInfo quest) {
            super(256, 40);
            this.index = index;
            this.quest = quest;
            // The caption is prefixed with char 167 and "l" once here rather than on every draw.
            this.caption = Character.toString((char) 167) + "l" + quest.getCaption();
            this.contentHeight = 62;

            // Wrap objectives
            ObjectiveInfo[] objectives = quest.getObjectives();
            cachedObjectiveLists = new List[objectives.length];
            for (int i = 0; i < objectives.length; i++) {
                ObjectiveInfo objective = objectives[i];
                List<String> list = Minecraft.func_71410_x().field_71466_p.func_78271_c(objective.getDesc(), 214);
                // Each objective adds 19 units for its progress bar and gap plus 9 per wrapped
                // line; two one-line objectives and three rewards give 62 + 28 + 28 + 27 = 145.
                contentHeight += 19 + list.size() * 9;
                // Wrapped at 214 units, the same width the progress bar and lower header bar use.
                if (list.size() > 1) cachedObjectiveLists[i] = list;
            }

            // Add rewards height
            contentHeight += quest.getRewards().length * 9;

            // Calculate open duration ticks
            this.openDuration = MathHelper.func_76143_f(contentHeight / 40D);
        }

        // Component
        @Override
        public boolean isComponentFocusable() {
            return false;
        }

        @Override
        public boolean handleMouseClicked(int x, int y, int button) {
            // Only a click on the 40-unit header toggles the entry; clicks on its expanded
            // contents are not consumed.
            if (button == 0 && contains(x, y) && y < getMinY() + 40) {
                open = !open;
                return true;
            }
            return false;
        }

        @Override
        public boolean handleMouseMovedOrUp(int x, int y, int button) {
            return false;
        }

        @Override
        public boolean handleMouseClickMove(int x, int y, int button, long delay) {
            return false;
        }

        @Override
        public boolean handleKeyTyped(char sym, int code) {
            return false;
        }

        // Update
        @Override
        public void update() {
            // Moves openTicks one step toward openDuration while open and toward 0 while closed,
            // so a toggle in mid-animation reverses from the current step.
            boolean changed = false;
            if (open) {
                if (openTicks < openDuration) {
                    openTicks++;
                    changed = true;
                }
            }
            else if (openTicks > 0) {
                openTicks--;
                changed = true;
            }
            if (changed) {
                updateDimension();
                // Tells the screen the content length changed so the scroll limits and positions
                // get recomputed after this tick.
                dirty = true;
            }
        }

        // Drawing
        @Override
        public void draw(int mouseX, int mouseY, float partialTicks) {/* Unused */}

        public void updateDimension() {
            // With contentHeight 145 the duration is ceil(145 / 40) = 4 ticks, and at 2 ticks the
            // height is 40 + 72 = 112.
            dim.setHeight(40 + (int) (contentHeight * ((double) openTicks / openDuration)));
        }

        public boolean isOpen() {
            return open;
        }

        public boolean isClosed() {
            return openTicks == 0;
        }

        public boolean isAnimated() {
            // True only between the closed and fully open heights, which is when drawContent
            // narrows the clip.
            return openTicks > 0 && openTicks < openDuration;
        }

        public void draw(JournalIconAtlas iconAtlas, int mouseX, int mouseY, float partialTicks) {
            Tessellator tessellator = Tessellator.field_78398_a;
            glColor4f(1, 1, 1, 1);
            int posX = getMinX();
            int posY = getMinY();

            // Draw background
            bindTextureAndCache(TEXTURE_JOURNAL);
            // Finished quests read their background one 40-unit band lower in the texture.
            int repeatV = 280 + (quest.isFinished() ? 1 : 0) * 40;
            // The body between the 10-unit top and bottom caps is tiled in 20-unit pieces: a
            // height of 112 needs ceil(92 / 20) = 5 pieces, the last cut to 12.
            int repeatCount = MathHelper.func_76143_f((dim.height - 20) / 20D);

            tessellator.func_78382_b();
            GuiHelper.tessellateTexturedRect(tessellator, posX, posY, 16, repeatV, dim.width, 10);
            for (int i = 0; i < repeatCount; i++) {
                int y = 10 + i * 20;
                GuiHelper.tessellateTexturedRect(tessellator, posX, posY + y, 16, repeatV + 10, dim.width, Math.min(20, dim.height - y - 10));
            }
            GuiHelper.tessellateTexturedRect(tessellator, posX, posY + dim.height - 10, 16, repeatV + 30, dim.width, 10);
            tessellator.func_78381_a();

            // Draw icon
            bindTextureAndCache(iconAtlas);
            // The icon is blended with GL_ONE for the source color, so the atlas colors are added
            // as they are; the usual blend function is restored right after.
            glBlendFunc(GL_ONE, GL_ONE_MINUS_SRC_ALPHA);
            iconAtlas.renderIcon(index, posX + 4, pos.y + 4, 32);
            glBlendFunc(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA);

            // Draw caption
            drawString(caption, posX + 44, posY + 16, -1, true);

            // Draw open/close button
            bindTextureAndCache(TEXTURE_JOURNAL);
            // The toggle image shows the open or closed frame from the journal texture, 40 units
            // apart.
            GuiHelper.drawTexturedRect(posX + dim.width - 60, posY, 278, 280 + (open ? 1 : 0) * 40, 60, 40);

            // Draw quest contents
            if (openTicks != 0) {
                // Contents start just below the header and are drawn in full even while animating;
                // the clip set in drawContent hides the part below the current height.
                int y = posY + 38;
                int x = posX + 24;
                int width = 208;

                // Draw highlighted caption
                GuiHelper.drawTexturedRect(x, y, 40, 360, width, 10);
                y += 13;
                drawStringCentered(Character.toString((char)167) + "l" + "Цель", x, width, y, 0xFF353535, false);
                y += 13;

                // Draw objectives
                ObjectiveInfo[] objectives = quest.getObjectives();
                for (int i = 0; i < objectives.length; i++) {
                    ObjectiveInfo objective = objectives[i];
                    List<String> descList = cachedObjectiveLists[i];
                    if (descList != null) {
                        for (String str : descList) {
                            drawString(str, x, y, 0xFF000000, false);
                            y += 9;
                        }
                    }
                    else {
                        drawString(objective.getDesc(), x, y, 0xFF000000, false);
                        y += 9;
                    }
                    // The bar sits one unit below the last description line, and the 19-unit step
                    // matches what the constructor added per objective.
                    drawProgress(tessellator, x, y + 1, objective);
                    y += 19;
                }

                // Draw highlighted caption
                bindTextureAndCache(TEXTURE_JOURNAL);
                GuiHelper.drawTexturedRect(x, y, 40, 360, 214, 10);
                y += 13;
                drawStringCentered(Character.toString((char)167) + "l" + "Награда", x, width, y, 0xFF353535, false);
                y += 13;

                // Draw rewards
                for (RewardInfo reward : quest.getRewards()) {
                    drawStringCentered(reward.getName() + " (" + reward.getCount() + ")", x, width, y, 0xFF000000, false);
                    y += 9;
                }

                // While animating, an 8-unit bottom edge is drawn at the current height to close
                // off the cut-off contents; it is skipped when 3 units or less of content show.
                if (openTicks != openDuration && dim.height - 40 > 3) {
                    // Draw bottom edge
                    glColor4f(1, 1, 1, 1);
                    bindTextureAndCache(TEXTURE_JOURNAL);
                    GuiHelper.drawTexturedRect(posX, posY + dim.height - 8, 16, repeatV + 32, dim.width, 8);
                }
            }
        }

        private void drawProgress(Tessellator tessellator, int x, int y, ObjectiveInfo objective) {
            bindTextureAndCache(TEXTURE_JOURNAL);
            glColor4f(1, 1, 1, 1);
            double progress = objective.getProgress();
            // The done label appears only when progress is exactly 1.0; otherwise current and max
            // are printed with the objective's own number format.
            String desc = progress == 1.0D ? (Character.toString((char)167) + "l" + "Выполнено")
                    : (Character.toString((char)167) + "l" + objective.getDecimalFormat().format(objective.getCurrent())
                    + " / " + objective.getDecimalFormat().format(objective.getMax()));
            tessellator.func_78382_b();
            GuiHelper.tessellateTexturedRect(tessellator, x, y, 40, 370, 214, 14);
            // Fill width is 210 times progress, so 0.5 gives 105; the integer cast applies to
            // progress alone, so the fill row moves 10 down only once progress reaches 1.
            GuiHelper.tessellateTexturedRect(tessellator, x + 2, y + 2, 42, 384 + (int) progress * 10, (int) (210 * progress), 10);
            tessellator.func_78381_a();
            drawString(desc, x + (210 - field_146297_k.field_71466_p.func_78256_a(desc)) / 2, y + 3, -1, false);
        }
    }
}
