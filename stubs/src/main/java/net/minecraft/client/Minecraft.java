/*
 * Stand-in for the game: the one game object, with the parts of the client that the mod uses, and
 * the game's own steps that the start calls: making the window, input, ticks and a frame.
 */
package net.minecraft.client;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.gameevent.InputEvent;

import net.minecraft.client.audio.SoundHandler;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.multiplayer.PlayerControllerMP;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.settings.KeyBinding;
import net.minecraftforge.client.MinecraftForgeClient;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.common.MinecraftForge;

import org.lwjgl.LWJGLException;
import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.PixelFormat;

public class Minecraft {
    private static Minecraft instance;

    public PlayerControllerMP field_71442_b;
    public GuiScreen field_71462_r;
    public int field_71443_c;
    public int field_71440_d;
    public FontRenderer field_71466_p = new FontRenderer();
    /** Whether the game, not a screen, has the input. */
    public boolean field_71415_G;
    private final TextureManager textureManager = new TextureManager();
    private final SoundHandler soundHandler = new SoundHandler();

    private Minecraft(int width, int height) {
        field_71443_c = width;
        field_71440_d = height;
        instance = this;
    }

    /**
     * Opens the window, with a depth and a stencil buffer, and makes the game object.
     */
    public static Minecraft start(int width, int height) throws LWJGLException {
        Display.setDisplayMode(new DisplayMode(width, height));
        Display.setLocation(0, 0);
        Display.setTitle("Minecraft 1.7.10");
        MinecraftForgeClient.stencilBits = 8;
        Display.create(new PixelFormat().withDepthBits(24).withStencilBits(MinecraftForgeClient.stencilBits));
        return new Minecraft(width, height);
    }

    public static Minecraft func_71410_x() {
        return instance;
    }

    public TextureManager func_110434_K() {
        return textureManager;
    }

    public SoundHandler func_147118_V() {
        return soundHandler;
    }

    /**
     * Opens a screen with the scaled size, or closes the open one with null.
     */
    public void func_147108_a(GuiScreen screen) {
        // Null leaves field_71415_G false here, while the game's version sets it again. The game
        // also calls the old screen's onGuiClosed first.
        field_71462_r = screen;
        if (screen != null) {
            field_71415_G = false;
            ScaledResolution resolution = new ScaledResolution(this, field_71443_c, field_71440_d);
            screen.func_146280_a(this, resolution.func_78326_a(), resolution.func_78328_b());
        }
    }

    public void func_71381_h() {
        field_71415_G = true;
    }

    /**
     * Hands the mouse and keyboard events to the open screen; with none open, a key going down
     * counts on its key bindings and is posted on the FML bus.
     */
    public void processInput() {
        while (Mouse.next()) {
            if (field_71462_r != null) {
                field_71462_r.func_146274_d();
            }
        }
        while (Keyboard.next()) {
            if (field_71462_r != null) {
                field_71462_r.func_146282_l();
            } else if (Keyboard.getEventKeyState()) {
                // Only presses count here; the game also sets each binding's held state on every
                // press and release.
                KeyBinding.onTick(Keyboard.getEventKey());
                FMLCommonHandler.instance().bus().post(new InputEvent.KeyInputEvent());
            }
        }
    }

    public void runTick() {
        if (field_71462_r != null) {
            field_71462_r.func_73876_c();
        }
    }

    /**
     * Draws a frame as the game does in the GUI projection: the HUD elements, each between a Pre
     * and a Post event, then the open screen.
     */
    public void drawFrame(float partialTicks) {
        field_71466_p.drawn.clear();
        ScaledResolution resolution = new ScaledResolution(this, field_71443_c, field_71440_d);
        GL11.glViewport(0, 0, field_71443_c, field_71440_d);
        GL11.glClearColor(0.35f, 0.55f, 0.85f, 1f);
        GL11.glClear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);
        GL11.glMatrixMode(GL11.GL_PROJECTION);
        GL11.glLoadIdentity();
        GL11.glOrtho(0, resolution.func_78327_c(), resolution.func_78324_d(), 0, 1000, 3000);
        GL11.glMatrixMode(GL11.GL_MODELVIEW);
        GL11.glLoadIdentity();
        GL11.glTranslatef(0, 0, -2000);
        GL11.glEnable(GL11.GL_TEXTURE_2D);
        GL11.glEnable(GL11.GL_DEPTH_TEST);
        GL11.glDepthFunc(GL11.GL_LEQUAL);
        GL11.glEnable(GL11.GL_ALPHA_TEST);
        GL11.glAlphaFunc(GL11.GL_GREATER, 0.1f);
        GL11.glEnable(GL11.GL_CULL_FACE);
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        GL11.glColor4f(1, 1, 1, 1);

        for (RenderGameOverlayEvent.ElementType type : RenderGameOverlayEvent.ElementType.values()) {
            MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Pre(partialTicks, type));
            MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Post(partialTicks, type));
        }

        if (field_71462_r != null) {
            int mouseX = Mouse.getX() * resolution.func_78326_a() / field_71443_c;
            int mouseY = resolution.func_78328_b() - Mouse.getY() * resolution.func_78328_b() / field_71440_d - 1;
            field_71462_r.func_73863_a(mouseX, mouseY, partialTicks);
        }
    }
}
