/*
 * Keeps an offscreen 1024x1024 texture laid out as a 4x4 grid of 256-pixel cells, one per quest in
 * the manager's quest array. Each cell shows a tiled background, the quest's icon, a radial
 * progress bar and a tiled foreground. update lazily creates the framebuffer and repaints the
 * whole grid only on first use or after markModified, then rebinds the framebuffer that was bound
 * before. Drawing code binds the texture with bindTexture and emits quads with tessellateIcon,
 * whose index must match the quest's array position used when painting.
 */
package org.zalvetro.dailyquests.broadcaster.side.client.gui;

import java.nio.ByteBuffer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.renderer.texture.TextureUtil;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.MinecraftForgeClient;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;
import org.lwjgl.opengl.GL14;
import org.lwjgl.opengl.GL30;
import org.zalvetro.dailyquests.broadcaster.common.quest.QuestInfo;
import org.zalvetro.dailyquests.broadcaster.side.client.journal.JournalManager;

public class JournalIconAtlas {
    private static final int ICON_SIZE = 256;
    private static final int ICONS_BY_SIDE = 4;
    private static final int TEXTURE_SIZE = 1024;
    /**
     * Each cell spans a quarter of the texture in both U and V.
     */
    private static final double ICON_UV = 1.0 / ICONS_BY_SIDE;
    /**
     * 1024<<3 = 8192, so the offset is one eighth of a texel. tessellateIcon shrinks max U and V
     * by it, so linear filtering does not pick up the edge of the neighbouring cell.
     */
    private static final double ICON_UV_OFFSET = 1.0 / (TEXTURE_SIZE << 3);

    private static final ResourceLocation TEXTURE_BACKGROUND = new ResourceLocation("dailyquests_broadcaster:textures/gui/progress-bar/background.png");
    private static final ResourceLocation TEXTURE_PROGRESS   = new ResourceLocation("dailyquests_broadcaster:textures/gui/progress-bar/progress.png");
    private static final ResourceLocation TEXTURE_FOREGROUND = new ResourceLocation("dailyquests_broadcaster:textures/gui/progress-bar/foreground.png");

    private boolean initialized = false;
    /**
     * Set by markModified and by the first initialization; update repaints only while it is true
     * and clears it afterwards.
     */
    private boolean modified = false;
    private int bufferID;
    private int textureID;
    private int depthID;

    /**
     * Only sets the flag, so several changes before the next update cost one repaint.
     */
    public void markModified() {
        this.modified = true;
    }

    /**
     * Needs a current GL context. prevBuffer stays -1 unless this call binds the atlas
     * framebuffer, and only then is the old binding restored; when nothing is modified,
     * framebuffer state is left alone.
     */
    public void update() {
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
            GL11.glTexImage2D(GL11.GL_TEXTURE_2D, 0, GL11.GL_RGBA, TEXTURE_SIZE, TEXTURE_SIZE, 0, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, (ByteBuffer) null);

            prevBuffer = GL11.glGetInteger(GL30.GL_FRAMEBUFFER_BINDING);
            OpenGlHelper.func_153171_g(OpenGlHelper.field_153198_e, this.bufferID); // glBindFramebuffer
            OpenGlHelper.func_153188_a(OpenGlHelper.field_153198_e, OpenGlHelper.field_153200_g, GL11.GL_TEXTURE_2D, this.textureID, 0); // glFramebufferTexture2D
            OpenGlHelper.func_153176_h(OpenGlHelper.field_153199_f, this.depthID); // glBindRenderbuffer

            if (MinecraftForgeClient.getStencilBits() == 0) {
                OpenGlHelper.func_153186_a(OpenGlHelper.field_153199_f, GL11.GL_DEPTH_COMPONENT, TEXTURE_SIZE, TEXTURE_SIZE); // glRenderbufferStorage
                OpenGlHelper.func_153190_b(OpenGlHelper.field_153198_e, OpenGlHelper.field_153201_h, OpenGlHelper.field_153199_f, this.depthID); // glFramebufferRenderbuffer
            } else {
                OpenGlHelper.func_153186_a(OpenGlHelper.field_153199_f, GL30.GL_DEPTH24_STENCIL8, TEXTURE_SIZE, TEXTURE_SIZE);
                OpenGlHelper.func_153190_b(OpenGlHelper.field_153198_e, GL30.GL_DEPTH_ATTACHMENT, OpenGlHelper.field_153199_f, this.depthID);
                OpenGlHelper.func_153190_b(OpenGlHelper.field_153198_e, GL30.GL_STENCIL_ATTACHMENT, OpenGlHelper.field_153199_f, this.depthID);
            }

            // A freshly allocated texture has no defined content, so the first update always
            // paints it.
            this.modified = true;
            this.initialized = true;
        }

        if (this.modified) {
            // Remember the currently bound framebuffer
            if (prevBuffer == -1) {
                prevBuffer = GL11.glGetInteger(GL30.GL_FRAMEBUFFER_BINDING);
                OpenGlHelper.func_153171_g(OpenGlHelper.field_153198_e, this.bufferID);
            }

            // Viewport and both matrices are pushed, so the game's projection is back after the
            // offscreen pass.
            GL11.glPushAttrib(GL11.GL_VIEWPORT_BIT);
            GL11.glMatrixMode(GL11.GL_PROJECTION);
            GL11.glPushMatrix();
            GL11.glLoadIdentity();
            GL11.glViewport(0, 0, TEXTURE_SIZE, TEXTURE_SIZE);
            // With a depth range of 1000 to 3000 and the model moved to -2000, content at z=0 sits
            // in the middle of that range.
            GL11.glOrtho(0.0D, TEXTURE_SIZE, TEXTURE_SIZE, 0.0D, 1000.0D, 3000.0D);
            GL11.glMatrixMode(GL11.GL_MODELVIEW);
            GL11.glPushMatrix();
            GL11.glLoadIdentity();
            GL11.glTranslated(0.0D, 0.0D, -2000.0D);
            GL11.glClearColor(0, 0, 0, 0);
            GL11.glClearDepth(1.0D);
            // Clearing to transparent leaves unused cells empty and removes cells of quests no
            // longer in the array.
            GL11.glClear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);

            // Reads the quests straight from the JournalManager singleton, so the grid reflects
            // whatever array it holds at repaint time.
            this.renderIcons(JournalManager.getInstance().getQuests());

            // Restore the last state
            GL11.glMatrixMode(GL11.GL_PROJECTION);
            GL11.glPopMatrix();
            GL11.glMatrixMode(GL11.GL_MODELVIEW);
            GL11.glPopMatrix();
            GL11.glPopAttrib();

            this.modified = false;
        }

        if (prevBuffer != -1) {
            OpenGlHelper.func_153171_g(OpenGlHelper.field_153198_e, prevBuffer);
        }
    }

    /**
     * Paints the grid in four passes: the background over the whole texture, every icon, all
     * progress arcs in one triangle batch, then the foreground over the whole texture.
     */
    private void renderIcons(QuestInfo[] quests) {
        GL11.glDisable(GL11.GL_CULL_FACE);
        // Flips Y so that cell row 0 lands on the lowest v values, which is where tessellateIcon
        // reads indexes 0 to 3.
        GL11.glTranslated(0.0D, TEXTURE_SIZE, 0.0D);
        GL11.glScaled(1.0D, -1.0D, 1.0D);
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glAlphaFunc(GL11.GL_GREATER, 0.0f);
        // Color uses normal alpha blending while alpha adds up with ONE. Against the transparent
        // clear, the stored colors end up multiplied by alpha, which matches the ONE source factor
        // the overlay uses when drawing this texture.
        GL14.glBlendFuncSeparate(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA, GL11.GL_ONE, GL11.GL_ONE_MINUS_SRC_ALPHA);
        GL11.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);

        TextureManager textureManager = Minecraft.func_71410_x().func_110434_K();
        Tessellator tessellator = Tessellator.field_78398_a;

        this.renderRepeatableTexture(textureManager, tessellator, TEXTURE_BACKGROUND);

        // Render all quest icons
        for (int i = 0; i < quests.length; i++) {
            QuestInfo quest = quests[i];
            // Array index i gets column i%4 and row i/4; i=6 gives x=512, y=256. The grid has 16
            // cells.
            int offsetX = ICON_SIZE * (i % ICONS_BY_SIDE);
            int offsetY = ICON_SIZE * (i / ICONS_BY_SIDE);

            // The icon path is resolved in the dailyquests_broadcaster domain. Clamp wrapping is
            // set on that texture so linear filtering at the quad's edges does not blend in the
            // icon's opposite edge.
            textureManager.func_110577_a(new ResourceLocation("dailyquests_broadcaster:" + quest.getIcon())); // bindTexture
            GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_S, GL12.GL_CLAMP_TO_EDGE);
            GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_T, GL12.GL_CLAMP_TO_EDGE);
            GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_LINEAR);
            GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_LINEAR);
            tessellator.func_78382_b(); // startDrawingQuads
            // The larger y gets v=1 and the smaller y gets v=0, matching tessellateIcon, which
            // also puts the larger v at the larger y.
            tessellator.func_78374_a(offsetX + 0.0D, offsetY + ICON_SIZE, 0.0D, 0.0D, 1.0D);
            tessellator.func_78374_a(offsetX + ICON_SIZE, offsetY + ICON_SIZE, 0.0D, 1.0D, 1.0D);
            tessellator.func_78374_a(offsetX + ICON_SIZE, offsetY + 0.0D, 0.0D, 1.0D, 0.0D);
            tessellator.func_78374_a(offsetX + 0.0D, offsetY + 0.0D, 0.0D, 0.0D, 0.0D);
            tessellator.func_78381_a(); // draw
        }

        textureManager.func_110577_a(TEXTURE_PROGRESS); // bindTexture
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_S, GL12.GL_CLAMP_TO_EDGE);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_T, GL12.GL_CLAMP_TO_EDGE);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_LINEAR);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_LINEAR);
        // Unlike the icon quads, all progress arcs share one triangle batch with the progress
        // texture bound once.
        tessellator.func_78371_b(GL11.GL_TRIANGLES); // startDrawing

        // Render all progress bars
        for (int i = 0; i < quests.length; i++) {
            QuestInfo quest = quests[i];
            int offsetX = ICON_SIZE * (i % ICONS_BY_SIDE);
            int offsetY = ICON_SIZE * (i / ICONS_BY_SIDE);

            // The arc sweeps from 0 to progress*360 degrees; a progress of 0.25 gives a 90-degree
            // sector.
            GuiHelper.tessellateRadial(tessellator, offsetX, offsetY, ICON_SIZE, 0.0D, quest.getProgress() * 360.0D);
        }

        tessellator.func_78381_a(); // draw
        this.renderRepeatableTexture(textureManager, tessellator, TEXTURE_FOREGROUND);

        // Restore the last state
        GL11.glAlphaFunc(GL11.GL_GREATER, 0.1f);
        GL11.glEnable(GL11.GL_CULL_FACE);
    }

    /**
     * Covers the whole texture with UVs 0 to 4 and repeat wrapping, so the image tiles once per
     * cell, 4x4 times.
     */
    private void renderRepeatableTexture(TextureManager textureManager, Tessellator tessellator, ResourceLocation textureLocation) {
        textureManager.func_110577_a(textureLocation);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_S, GL11.GL_REPEAT);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_T, GL11.GL_REPEAT);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_LINEAR);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_LINEAR);
        tessellator.func_78382_b(); // startDrawingQuads
        tessellator.func_78374_a(0.0D, TEXTURE_SIZE, 0.0D, 0.0D, ICONS_BY_SIDE);
        tessellator.func_78374_a(TEXTURE_SIZE, TEXTURE_SIZE, 0.0D, ICONS_BY_SIDE, ICONS_BY_SIDE);
        tessellator.func_78374_a(TEXTURE_SIZE, 0.0D, 0.0D, ICONS_BY_SIDE, 0.0D);
        tessellator.func_78374_a(0.0D, 0.0D, 0.0D, 0.0D, 0.0D);
        tessellator.func_78381_a(); // draw
    }

    /**
     * Binds textureID as it stands; before the first update it is still 0.
     */
    public void bindTexture() {
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, this.textureID);
    }

    /**
     * Wraps a single quad in its own start and draw; callers drawing several icons use
     * tessellateIcon inside one batch, as the overlay does.
     */
    public void renderIcon(int index, int x, int y, int size) {
        Tessellator tessellator = Tessellator.field_78398_a;
        tessellator.func_78382_b();
        this.tessellateIcon(tessellator, index, x, y, size);
        tessellator.func_78381_a();
    }

    /**
     * Expects an open quad batch and this atlas bound. Index 5 gives minU=minV=0.25 and
     * maxU=maxV=0.5-1/8192. Vertices run bottom-left, bottom-right, top-right, top-left in y-down
     * screen order, with the larger v at the larger y.
     */
    public void tessellateIcon(Tessellator tessellator, int index, int x, int y, int size) {
        double minU = ICON_UV * (index % ICONS_BY_SIDE);
        double minV = ICON_UV * (index / ICONS_BY_SIDE);
        double maxU = minU + ICON_UV - ICON_UV_OFFSET;
        double maxV = minV + ICON_UV - ICON_UV_OFFSET;

        tessellator.func_78374_a(x, y + size, 0.0D, minU, maxV);
        tessellator.func_78374_a(x + size, y + size, 0.0D, maxU, maxV);
        tessellator.func_78374_a(x + size, y, 0.0D, maxU, minV);
        tessellator.func_78374_a(x, y, 0.0D, minU, minV);
    }
}
