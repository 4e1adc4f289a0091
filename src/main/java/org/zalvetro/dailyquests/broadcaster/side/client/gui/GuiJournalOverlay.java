/*
 * Draws the quest journal's in-game overlay from a Forge overlay event handler. It shows a
 * right-edge column of icons for unfinished quests, cut from the shared JournalIconAtlas, an
 * optional key hint under that column, and one timed notification at a time taken from a first-in,
 * first-out queue. onRenderGameOverlay sets up GL state and an optional rescale, then calls
 * drawIcons and drawNotification; drawNotification advances the queue through updateNotifications
 * every frame. Each Notification paints itself once into a framebuffer texture shared by all
 * notifications, then is drawn from that texture with a fade. QuestNotification adds a sound when
 * it starts and two scaled text lines.
 */
package org.zalvetro.dailyquests.broadcaster.side.client.gui;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.audio.PositionedSoundRecord;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.texture.TextureUtil;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.MinecraftForgeClient;
import net.minecraftforge.client.event.RenderGameOverlayEvent;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;
import org.lwjgl.opengl.GL30;
import org.zalvetro.dailyquests.broadcaster.common.quest.QuestInfo;
import org.zalvetro.dailyquests.broadcaster.side.client.CLoader;
import org.zalvetro.dailyquests.broadcaster.side.client.journal.JournalManager;

/**
 * One instance acts as the event listener, and its fields persist across frames, so the queue and
 * the current notification carry over from one overlay event to the next.
 */
public class GuiJournalOverlay {
    private final Minecraft minecraft;
    private final JournalManager manager;
    private final KeyDisplayString keyDisplayString = new KeyDisplayString(CLoader.KEYBIND_JOURNAL);
    /**
     * Pending notifications in arrival order; updateNotifications takes the head when nothing is
     * showing or the current one has finished.
     */
    private final List<Notification> notifications = new ArrayList<Notification>();
    /**
     * The notification on screen, or null; only updateNotifications sets it, and it is cleared
     * there or by clearNotifications.
     */
    private Notification currentNotification;

    public GuiJournalOverlay(Minecraft minecraft, JournalManager manager) {
        this.minecraft = minecraft;
        this.manager = manager;
    }

    public Notification getCurrentNotification() {
        return currentNotification;
    }

    /**
     * Only queues the notification; its timer starts when it leaves the queue and init runs, so it
     * waits its turn instead of expiring while queued.
     */
    public void addNotification(Notification notification) {
        this.notifications.add(notification);
    }

    /**
     * Drops both the queue and the notification on screen, so nothing is drawn from the next frame
     * on.
     */
    public void clearNotifications() {
        this.notifications.clear();

        if (this.currentNotification != null) {
            this.currentNotification = null;
        }
    }

    /**
     * Called each frame with the same time value used for drawing. While minecraft.field_71462_r
     * is a GuiJournal the queue is frozen: the current notification is hidden, dropped once its
     * time ends, and no new one starts. Otherwise the head of the queue starts as soon as there is
     * no current notification or the current one has finished.
     */
    private void updateNotifications(long time) {
        if (this.minecraft.field_71462_r instanceof GuiJournal) {
            if (this.currentNotification != null) {
                if (this.currentNotification.isFinished(time)) {
                    this.currentNotification = null;
                } else if (!this.currentNotification.isHidden()) {
                    // Hiding is permanent for this instance, so after the journal closes it stays
                    // invisible until its time runs out, and only then does the next one start.
                    this.currentNotification.hide();
                }
            }
        } else if (this.currentNotification == null || this.currentNotification.isFinished(time)) {
            if (this.notifications.isEmpty()) {
                this.currentNotification = null;
            } else {
                // init stamps the start and finish times, so the 6000 ms lifetime counts from
                // here; taken at t=10000, it finishes at t=16000.
                this.currentNotification = this.notifications.remove(0);
                this.currentNotification.init();
            }
        }
    }

    /**
     * Runs for every overlay event Forge posts. manager.update runs on each of them before the
     * filter, while the drawing below runs only for the TEXT element of a non-cancelable event.
     */
    @SubscribeEvent
    public void onRenderGameOverlay(RenderGameOverlayEvent event) {
        this.manager.update();

        if (event.isCancelable() || event.type != RenderGameOverlayEvent.ElementType.TEXT) {
            return;
        }

        // GuiJournal.getScaleFactor maps the game's GUI scale to the scale the overlay uses, so
        // the overlay matches the journal screen.
        ScaledResolution resolution = new ScaledResolution(this.minecraft, this.minecraft.field_71443_c, this.minecraft.field_71440_d);
        int mcScaleFactor = resolution.func_78325_e(); // getScaleFactor
        int scaleFactor = GuiJournal.getScaleFactor(mcScaleFactor);

        // Set up the render state
        GL11.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
        GL11.glDisable(GL11.GL_CULL_FACE);
        GL11.glEnable(GL11.GL_TEXTURE_2D);
        // A threshold of 0 lets faded pixels with small alpha through; it is set back to 0.1 at
        // the end.
        GL11.glAlphaFunc(GL11.GL_GREATER, 0.0f);
        GL11.glPushMatrix();

        int screenWidth = resolution.func_78326_a();
        int screenHeight = resolution.func_78328_b();

        // Scales by the ratio and enlarges the virtual screen by its inverse, so the layout below
        // keeps working in overlay units. With game scale 2 and overlay scale 1 the ratio is 0.5,
        // and a 427x240 screen becomes 854 wide and 481 high (480 plus 1).
        if (scaleFactor != mcScaleFactor) {
            double scale = (double) scaleFactor / mcScaleFactor;
            GL11.glScaled(scale, scale, 1.0D);
            screenWidth = (int) (screenWidth / scale);
            screenHeight = (int) (screenHeight / scale) + 1;
        }

        // Icons and the hint depend on this setting, but the notification below is drawn
        // regardless of it.
        if (this.manager.getSettings().isShowOverlayIcons()) {
            this.drawIcons(screenWidth, screenHeight, event.partialTicks);
        }

        this.drawNotification(screenWidth, screenHeight, event.partialTicks);

        // Restore the last state
        GL11.glPopMatrix();
        GL11.glAlphaFunc(GL11.GL_GREATER, 0.1f);
        GL11.glEnable(GL11.GL_TEXTURE_2D);
        GL11.glEnable(GL11.GL_CULL_FACE);
    }

    /**
     * Stacks as many icons as fit between the top and bottom offsets, one per unfinished quest in
     * array order, right-aligned and vertically centered in that band.
     */
    private void drawIcons(int screenWidth, int screenHeight, float partialTicks) {
        JournalIconAtlas atlas = this.manager.getIconAtlas();
        QuestInfo[] quests = this.manager.getQuests();
        int iconSize = 32;
        int iconOffset = 2;

        int y1 = this.manager.getSettings().getOverlayOffsetTop();
        // Besides the bottom offset, the band's bottom also leaves the 2-pixel gap and 9 more
        // pixels below the column.
        int y2 = screenHeight - this.manager.getSettings().getOverlayOffsetBottom() - iconOffset - 9;

        int displayLimit = 0;
        int unfinished = 0;

        for (QuestInfo quest : quests) {
            if (!quest.isFinished()) {
                unfinished++;
            }
        }

        // Each slot is the 32-pixel icon plus a 2-pixel gap, and the last icon needs no gap, so
        // one gap is added back. With y1=10 and y2=200 this gives (190+2)/34 = 5 slots, so 7
        // unfinished quests show 5. If y2 is not below y1, nothing is drawn.
        if (y2 > y1) {
            displayLimit = Math.min(unfinished, (y2 - y1 + iconOffset) / (iconSize + iconOffset));
        }

        if (displayLimit > 0) {
            // Centers the column in the band: 5 icons need 5*34-2 = 168 pixels, so with the band
            // above, offsetY = 10 + (190-168)/2 = 21.
            int offsetY = y1 + (y2 - y1 - ((iconSize + iconOffset) * displayLimit - iconOffset)) / 2;
            int offsetX = screenWidth - iconSize - iconOffset;

            // The atlas was painted onto a transparent target with SRC_ALPHA color blending, so
            // its colors are already multiplied by alpha; ONE as the source factor avoids
            // multiplying them a second time. SRC_ALPHA blending is set back below.
            GL11.glBlendFunc(GL11.GL_ONE, GL11.GL_ONE_MINUS_SRC_ALPHA);
            atlas.bindTexture();

            Tessellator tessellator = null;
            int displayed = 0;

            // The array index, not the count displayed, picks the atlas cell, because the atlas
            // lays out every quest, finished or not, by its position in the same array.
            for (int index = 0; index < quests.length && displayed < displayLimit; index++) {
                QuestInfo quest = quests[index];

                if (quest.isFinished()) {
                    continue;
                }

                // The tessellator starts only once an icon is actually emitted, and all icons go
                // into a single batch.
                if (tessellator == null) {
                    tessellator = Tessellator.field_78398_a;
                    tessellator.func_78382_b();
                }

                atlas.tessellateIcon(tessellator, index, offsetX, offsetY, iconSize);
                offsetY += iconSize + iconOffset;
                displayed++;
            }

            if (tessellator != null) {
                tessellator.func_78381_a();

                // After the loop, offsetY sits one gap below the last icon, which is where the
                // hint goes. A label narrower than an icon is centered under the column; a wider
                // one is right-aligned, one gap from the screen edge.
                if (this.manager.getSettings().isShowOverlayHints()) {
                    this.keyDisplayString.update();
                    this.minecraft.field_71466_p.func_78261_a( // drawStringWithShadow
                        this.keyDisplayString.name,
                        this.keyDisplayString.width >= iconSize ? screenWidth - iconOffset - this.keyDisplayString.width : offsetX + (iconSize - this.keyDisplayString.width) / 2,
                        offsetY,
                        0xffffffff
                    );
                }
            }

            GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        }
    }

    /**
     * The queue advances here even when notifications are turned off in settings or hidden, so
     * they are still taken from the queue and expire on schedule instead of piling up.
     */
    private void drawNotification(int screenWidth, int screenHeight, float partialTicks) {
        // One timestamp drives both the queue update and the fade, so both see the same frame
        // time.
        long time = System.currentTimeMillis();
        this.updateNotifications(time);

        if (this.currentNotification == null || !this.manager.getSettings().isShowNotifications() || this.currentNotification.isHidden()) {
            return;
        }

        this.currentNotification.draw(this.minecraft, screenWidth, screenHeight, time);
    }

    /**
     * Notification with a fixed heading and the quest name, each drawn at twice the font size and
     * centered in the 221-pixel-wide area that starts at x=45 of the notification image.
     */
    public static class QuestNotification extends Notification {
        private final String name;

        public QuestNotification(String name) {
            this.name = name;
        }

        @Override
        protected void renderBuffer(Minecraft minecraft) {
            super.renderBuffer(minecraft);

            FontRenderer font = minecraft.field_71466_p;
            // Both lines go into the framebuffer image rather than to the screen, since
            // renderBuffer is called only from FBOTexture.update. The heading string carries a
            // formatting prefix.
            this.drawScaledStringCentered(font, "\u00a7" + 'l' + "\u0412\u044b\u043f\u043e\u043b\u043d\u0435\u043d\u043e \u0437\u0430\u0434\u0430\u043d\u0438\u0435", 45, 221, 60, 0xffffffff, false, 2);
            this.drawScaledStringCentered(font, this.name, 45, 221, 80, 0xffdedede, false, 2);
        }

        /**
         * Runs when the notification leaves the queue, so the sound plays once per notification,
         * when it appears, if the settings flag is on.
         */
        @Override
        protected void init() {
            super.init();

            // Play notification sound
            if (JournalManager.getInstance().getSettings().isPlayNotificationSound()) {
                Minecraft.func_71410_x().func_147118_V().func_147682_a( // soundHandler, playSound
                    PositionedSoundRecord.func_147674_a(new ResourceLocation("dailyquests_broadcaster:quest_notification"), 1.0f)
                );
            }
        }
    }

    /**
     * Base timed notification. It paints its content into the shared framebuffer texture on its
     * first draw, then each frame draws that texture with an alpha that fades in and out over its
     * lifetime.
     */
    public static class Notification {
        /**
         * One framebuffer texture serves every notification, and each new notification repaints it
         * on its first draw; updateNotifications keeps at most one notification current.
         */
        private static final FBOTexture TEXTURE_FBO = new FBOTexture();
        private static final ResourceLocation TEXTURE_NOTIFICATION = new ResourceLocation("dailyquests_broadcaster:textures/gui/notification.png");

        protected final GuiHelper.Dim2D dim;
        private boolean buffered = false;
        private boolean hidden = false;
        /**
         * Both are 0 until init, so a notification that was never initialized reports isFinished
         * as true for any positive time.
         */
        private long startTime, finishTime;

        public Notification() {
            this(new GuiHelper.Dim2D(311, 142));
        }

        public Notification(GuiHelper.Dim2D dim) {
            this.dim = dim;
        }

        protected void init() {
            this.startTime = System.currentTimeMillis();
            this.finishTime = this.startTime + this.getDuration();
        }

        /**
         * Lifetime in ms. drawBuffer shows the notification for the first 5000 ms and draws
         * nothing in the last 1000 ms, so a subclass that changes this also shifts the fades.
         */
        public long getDuration() {
            return 6000L;
        }

        public long getLive(long time) {
            return time - startTime;
        }

        public boolean isHidden() {
            return hidden;
        }

        public void hide() {
            this.hidden = true;
        }

        public boolean isFinished(long time) {
            return time >= this.finishTime;
        }

        protected boolean isBuffered() {
            return this.buffered;
        }

        /**
         * The buffered flag makes the framebuffer repaint happen once per instance; later frames
         * only rebind the texture.
         */
        public void draw(Minecraft minecraft, int screenWidth, int screenHeight, long time) {
            if (!this.isBuffered()) {
                TEXTURE_FBO.update(minecraft, this);
                this.buffered = true;
            }

            GL11.glBindTexture(GL11.GL_TEXTURE_2D, TEXTURE_FBO.textureID);
            this.drawBuffer(screenWidth, screenHeight, time);
        }

        protected void drawBuffer(int screenWidth, int screenHeight, long time) {
            // Visible while live is below duration-1000, which is 5000 ms by default. With
            // duration reduced to 5000, alpha rises over the first 500 ms and falls over the last
            // 500 ms: live=250 gives 0.5, live=2000 gives 1.0, and live=4750 gives (5000-4750)/500
            // = 0.5.
            long live = this.getLive(time);
            long duration = this.getDuration();

            if (live < duration - 1000L) {
                duration -= 1000L;
                float alpha = live < 500L ? live / 500.0f : live > duration - 500L ? (duration - live) / 500.0f : 1.0f;
                GL11.glColor4f(1.0f, 1.0f, 1.0f, alpha);
                // Centered horizontally, 5 pixels from the top of the screen.
                GuiHelper.drawTexturedRect((screenWidth - dim.width) / 2, 5, 0, 0, dim.width, dim.height);
            }
        }

        /**
         * Called with the framebuffer bound and a flipped projection scaled by 2. Each unit here
         * covers 2 texels, and y=0 falls on texture row v=0.
         */
        protected void renderBuffer(Minecraft minecraft) {
            GL11.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
            GL11.glBlendFunc(GL11.GL_ONE, GL11.GL_ONE_MINUS_SRC_ALPHA);
            minecraft.func_110434_K().func_110577_a(TEXTURE_NOTIFICATION); // textureManager, bindTexture
            GuiHelper.drawTexturedRect(0, 0, 0, 0, dim.width, dim.height);
            GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        }

        /**
         * Centering accounts for the scale: a 40-pixel string at scale 2 takes 80 pixels, so in
         * the 221-wide area from x=45 it starts at 45 + (221-80)/2 = 115.
         */
        protected void drawScaledStringCentered(FontRenderer font, String text, int x, int width, int y, int color, boolean dropShadow, int scale) {
            this.drawScaledString(font, text, x + (width - font.func_78256_a(text) * scale) / 2, y, color, dropShadow, scale); // getStringWidth
        }

        /**
         * Translating before scaling keeps x and y in unscaled units while the glyphs grow around
         * the start point.
         */
        protected void drawScaledString(FontRenderer font, String text, int x, int y, int color, boolean dropShadow, int scale) {
            GL11.glPushMatrix();
            GL11.glTranslatef(x, y, 0.0f);
            GL11.glScaled(scale, scale, 1.0D);
            font.func_85187_a(text, 0, 0, color, dropShadow); // drawString
            GL11.glPopMatrix();
        }

        /**
         * Lazily creates a 1024x1024 color texture and a depth (or depth-stencil) renderbuffer
         * attached to one framebuffer. update repaints it from a notification and then rebinds
         * whichever framebuffer was bound before.
         */
        private static class FBOTexture {
            /**
             * A default 311x142 notification drawn at scale 2 takes 622x284 texels of this square.
             */
            protected static final GuiHelper.Dim2D DIM = new GuiHelper.Dim2D(1024, 1024);

            private int bufferID;
            private int textureID;
            private int depthID;
            private boolean initialized = false;

            public void update(Minecraft minecraft, Notification notification) {
                // -1 means the previous binding has not been read yet. The init block reads it
                // before binding its own framebuffer, so it is read once either way and rebound at
                // the end.
                int prevBuffer = -1;

                GL11.glEnable(GL11.GL_TEXTURE_2D);

                if (!this.initialized) {
                    this.bufferID = OpenGlHelper.func_153165_e(); // glGenFramebuffers
                    this.textureID = TextureUtil.func_110996_a(); // glGenTextures
                    this.depthID = OpenGlHelper.func_153185_f(); // glGenRenderbuffers

                    GL11.glBindTexture(GL11.GL_TEXTURE_2D, this.textureID);
                    GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_LINEAR);
                    GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_LINEAR);
                    GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_S, GL12.GL_CLAMP_TO_EDGE);
                    GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_T, GL12.GL_CLAMP_TO_EDGE);
                    // Allocates storage without pixel data; the content comes only from rendering
                    // into the framebuffer.
                    GL11.glTexImage2D(GL11.GL_TEXTURE_2D, 0, GL11.GL_RGBA, DIM.width, DIM.height, 0, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, (ByteBuffer) null);

                    prevBuffer = GL11.glGetInteger(GL30.GL_FRAMEBUFFER_BINDING);
                    OpenGlHelper.func_153171_g(OpenGlHelper.field_153198_e, this.bufferID); // glBindFramebuffer
                    OpenGlHelper.func_153188_a(OpenGlHelper.field_153198_e, OpenGlHelper.field_153200_g, GL11.GL_TEXTURE_2D, this.textureID, 0); // glFramebufferTexture2D
                    OpenGlHelper.func_153176_h(OpenGlHelper.field_153199_f, this.depthID); // glBindRenderbuffer

                    // With stencil bits present, a combined depth-stencil renderbuffer is attached
                    // to both the depth and stencil points; otherwise depth only.
                    if (MinecraftForgeClient.getStencilBits() == 0) {
                        OpenGlHelper.func_153186_a(OpenGlHelper.field_153199_f, GL11.GL_DEPTH_COMPONENT, DIM.width, DIM.height); // glRenderbufferStorage
                        OpenGlHelper.func_153190_b(OpenGlHelper.field_153198_e, OpenGlHelper.field_153201_h, OpenGlHelper.field_153199_f, this.depthID); // glFramebufferRenderbuffer
                    } else {
                        OpenGlHelper.func_153186_a(OpenGlHelper.field_153199_f, GL30.GL_DEPTH24_STENCIL8, DIM.width, DIM.height);
                        OpenGlHelper.func_153190_b(OpenGlHelper.field_153198_e, GL30.GL_DEPTH_ATTACHMENT, OpenGlHelper.field_153199_f, this.depthID);
                        OpenGlHelper.func_153190_b(OpenGlHelper.field_153198_e, GL30.GL_STENCIL_ATTACHMENT, OpenGlHelper.field_153199_f, this.depthID);
                    }

                    this.initialized = true;
                }

                if (prevBuffer == -1) {
                    prevBuffer = GL11.glGetInteger(GL30.GL_FRAMEBUFFER_BINDING);
                    OpenGlHelper.func_153171_g(OpenGlHelper.field_153198_e, this.bufferID);
                }

                // Saves the viewport and both matrices, so the game's projection is back in place
                // after this offscreen pass.
                GL11.glPushAttrib(GL11.GL_VIEWPORT_BIT);
                GL11.glMatrixMode(GL11.GL_PROJECTION);
                GL11.glPushMatrix();
                GL11.glLoadIdentity();
                GL11.glViewport(0, 0, DIM.width, DIM.height);
                // With a depth range of 1000 to 3000 and the model moved to -2000, content drawn
                // at z=0 sits in the middle of the range.
                GL11.glOrtho(0.0D, DIM.width, DIM.height, 0.0D, 1000.0D, 3000.0D);
                GL11.glMatrixMode(GL11.GL_MODELVIEW);
                GL11.glPushMatrix();
                GL11.glLoadIdentity();
                GL11.glTranslated(0.0D, 0.0D, -2000.0D);
                // Clearing to transparent removes the previous notification's pixels and leaves
                // everything outside the drawn content at alpha 0.
                GL11.glClearColor(0, 0, 0, 0);
                GL11.glClearDepth(1.0D);
                GL11.glClear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);
                GL11.glEnable(GL11.GL_BLEND);
                GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
                GL11.glAlphaFunc(GL11.GL_GREATER, 0.0f);
                // Moves the origin to texture row 0 and flips Y, while scaling by 2 for finer
                // text. Local y=0 therefore lands on v=0, and one local unit covers 2 texels.
                GL11.glTranslated(0.0D, DIM.height, 0.0D); // Invert Y axis
                GL11.glScaled(2.0D, -2.0D, 1.0D);

                notification.renderBuffer(minecraft);

                // Restore the last state
                GL11.glAlphaFunc(GL11.GL_GREATER, 0.1f);
                GL11.glMatrixMode(GL11.GL_PROJECTION);
                GL11.glPopMatrix();
                GL11.glMatrixMode(GL11.GL_MODELVIEW);
                GL11.glPopMatrix();
                GL11.glPopAttrib();

                OpenGlHelper.func_153171_g(OpenGlHelper.field_153198_e, prevBuffer);
            }
        }
    }

    /**
     * Caches the journal key's label and its pixel width. It is non-static because it measures
     * with the outer class's minecraft font.
     */
    private class KeyDisplayString {
        private final KeyBinding source;
        private int code = -1;
        private String name;
        private int width;

        public KeyDisplayString(KeyBinding source) {
            this.source = source;
        }

        /**
         * Rebuilds only when the binding's key code changes, so rebinding the key shows up in the
         * hint on the next frame. code starts at -1, so the first call with any other code fills
         * name and width.
         */
        public void update() {
            if (this.source.func_151463_i() != this.code) { // getKeyCode
                this.code = this.source.func_151463_i();
                // The label is the key's display name in brackets, after a formatting prefix.
                this.name = "\u00a7" + 'l' + "[" + GameSettings.func_74298_c(this.code) + "]";
                this.width = minecraft.field_71466_p.func_78256_a(this.name); // getStringWidth
            }
        }
    }
}
