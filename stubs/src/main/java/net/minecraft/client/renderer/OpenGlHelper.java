/*
 * Stand-in for the game: the framebuffer calls and constants the mod names, forwarded to GL30.
 */
package net.minecraft.client.renderer;

import org.lwjgl.opengl.GL30;

/**
 * Always calls GL30, where the game picks the GL30, ARB or EXT framebuffer calls by what the
 * driver supports.
 */
public class OpenGlHelper {
    public static final int field_153198_e = GL30.GL_FRAMEBUFFER;
    public static final int field_153199_f = GL30.GL_RENDERBUFFER;
    public static final int field_153200_g = GL30.GL_COLOR_ATTACHMENT0;
    public static final int field_153201_h = GL30.GL_DEPTH_ATTACHMENT;

    public static int func_153165_e() {
        return GL30.glGenFramebuffers();
    }

    public static int func_153185_f() {
        return GL30.glGenRenderbuffers();
    }

    public static void func_153171_g(int target, int framebuffer) {
        GL30.glBindFramebuffer(target, framebuffer);
    }

    public static void func_153176_h(int target, int renderbuffer) {
        GL30.glBindRenderbuffer(target, renderbuffer);
    }

    public static void func_153188_a(int target, int attachment, int textureTarget, int texture, int level) {
        GL30.glFramebufferTexture2D(target, attachment, textureTarget, texture, level);
    }

    public static void func_153186_a(int target, int format, int width, int height) {
        GL30.glRenderbufferStorage(target, format, width, height);
    }

    public static void func_153190_b(int target, int attachment, int renderbufferTarget, int renderbuffer) {
        GL30.glFramebufferRenderbuffer(target, attachment, renderbufferTarget, renderbuffer);
    }
}
