/*
 * Stand-in for the game: texture helpers.
 */
package net.minecraft.client.renderer.texture;

import org.lwjgl.opengl.GL11;

public class TextureUtil {
    public static int func_110996_a() {
        return GL11.glGenTextures();
    }
}
