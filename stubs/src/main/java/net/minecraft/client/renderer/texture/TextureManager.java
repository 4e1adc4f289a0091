/*
 * Stand-in for the game: the texture manager. A texture is read once from assets/<domain>/<path>
 * on the class path and uploaded with GL; a missing one gets a plain fallback texture, where the
 * game would show its missing-texture pattern.
 */
package net.minecraft.client.renderer.texture;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import net.minecraft.util.ResourceLocation;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;

public class TextureManager {
    private final Map<ResourceLocation, Integer> textures = new HashMap<ResourceLocation, Integer>();

    public void func_110577_a(ResourceLocation location) {
        Integer texture = textures.get(location);
        if (texture == null) {
            texture = upload(read(location));
            textures.put(location, texture);
        }
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, texture);
    }

    /**
     * Looks only on the class path, where the game asks its resource manager, which also searches
     * the selected resource packs.
     */
    private static BufferedImage read(ResourceLocation location) {
        String name = "/assets/" + location.func_110624_b() + "/" + location.func_110623_a();
        try (InputStream in = TextureManager.class.getResourceAsStream(name)) {
            if (in != null) {
                return ImageIO.read(in);
            }
        } catch (IOException e) {
            System.err.println("Cannot read texture " + name + ": " + e);
        }
        BufferedImage missing = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
        missing.setRGB(0, 0, 0xFFF800F8);
        return missing;
    }

    private static int upload(BufferedImage image) {
        int width = image.getWidth();
        int height = image.getHeight();
        ByteBuffer pixels = BufferUtils.createByteBuffer(width * height * 4);
        for (int argb : image.getRGB(0, 0, width, height, null, 0, width)) {
            pixels.put((byte) (argb >> 16)).put((byte) (argb >> 8)).put((byte) argb).put((byte) (argb >> 24));
        }
        pixels.flip();
        int texture = TextureUtil.func_110996_a();
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, texture);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_NEAREST);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_NEAREST);
        GL11.glTexImage2D(GL11.GL_TEXTURE_2D, 0, GL11.GL_RGBA, width, height, 0, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, pixels);
        return texture;
    }
}
