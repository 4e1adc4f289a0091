/*
 * Stand-in for the game: a screen. The game opens it with its size, hands it the mouse and
 * keyboard events of LWJGL, ticks it and draws it.
 */
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.Tessellator;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.GL11;

public class GuiScreen {
    public Minecraft field_146297_k;
    public int field_146294_l;
    public int field_146295_m;
    private int eventButton = -1;
    private long lastMouseEvent;

    public void func_146280_a(Minecraft minecraft, int width, int height) {
        field_146297_k = minecraft;
        field_146294_l = width;
        field_146295_m = height;
        func_73866_w_();
    }

    public void func_73866_w_() {
    }

    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
    }

    public void func_73876_c() {
    }

    /**
     * Handles the current LWJGL mouse event in scaled coordinates: a press, a release, or a move
     * with a button held.
     */
    public void func_146274_d() {
        int x = Mouse.getEventX() * field_146294_l / field_146297_k.field_71443_c;
        int y = field_146295_m - Mouse.getEventY() * field_146295_m / field_146297_k.field_71440_d - 1;
        int button = Mouse.getEventButton();

        if (Mouse.getEventButtonState()) {
            eventButton = button;
            lastMouseEvent = System.currentTimeMillis();
            func_73864_a(x, y, button);
        } else if (button != -1) {
            eventButton = -1;
            func_146286_b(x, y, button);
        } else if (eventButton != -1) {
            func_146273_a(x, y, eventButton, System.currentTimeMillis() - lastMouseEvent);
        }
    }

    /**
     * Handles the current LWJGL keyboard event.
     */
    public void func_146282_l() {
        if (Keyboard.getEventKeyState()) {
            func_73869_a(Keyboard.getEventCharacter(), Keyboard.getEventKey());
        }
    }

    protected void func_73864_a(int x, int y, int button) {
    }

    protected void func_146286_b(int x, int y, int button) {
    }

    protected void func_146273_a(int x, int y, int button, long timeSinceClick) {
    }

    /**
     * This is empty here; the game's version closes the screen on Escape (key code 1).
     */
    protected void func_73869_a(char typedChar, int keyCode) {
    }

    /**
     * Fills a rectangle with an ARGB colour.
     */
    public static void func_73734_a(int x1, int y1, int x2, int y2, int color) {
        // The corners are used as given here; the game swaps them so either order fills.
        Tessellator tessellator = Tessellator.field_78398_a;
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        GL11.glColor4f((color >> 16 & 255) / 255f, (color >> 8 & 255) / 255f, (color & 255) / 255f, (color >>> 24) / 255f);
        tessellator.func_78382_b();
        tessellator.func_78374_a(x1, y2, 0, 0, 0);
        tessellator.func_78374_a(x2, y2, 0, 0, 0);
        tessellator.func_78374_a(x2, y1, 0, 0, 0);
        tessellator.func_78374_a(x1, y1, 0, 0, 0);
        tessellator.func_78381_a();
        GL11.glEnable(GL11.GL_TEXTURE_2D);
        GL11.glDisable(GL11.GL_BLEND);
    }
}
