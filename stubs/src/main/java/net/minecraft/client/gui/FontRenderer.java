/*
 * Stand-in for the game: the font renderer. Every character is 6 wide but a formatting code (the
 * section sign and the character after it), which has none. Drawing glyphs is the game's renderer
 * and is not rebuilt: each character is drawn as a plain block in the text's colour, and the text
 * is kept in drawn until the game's next frame.
 */
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.opengl.GL11;

public class FontRenderer {
    public final List<String> drawn = new ArrayList<String>();

    public int func_78256_a(String text) {
        int width = 0;
        // Null throws here; the game's version returns 0.
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == '\u00a7') {
                i++;
            } else {
                width += 6;
            }
        }
        return width;
    }

    /**
     * Wraps the text at spaces into lines no wider than width; a longer word keeps a line of its
     * own.
     */
    public List<String> func_78271_c(String text, int width) {
        List<String> lines = new ArrayList<String>();
        String line = null;
        // A word wider than width stays whole here; the game cuts it, and also breaks lines at
        // newlines.
        for (String word : text.split(" ")) {
            if (line == null) {
                line = word;
            } else if (func_78256_a(line + " " + word) > width) {
                lines.add(line);
                line = word;
            } else {
                line += " " + word;
            }
        }
        lines.add(line);
        return lines;
    }

    public int func_78261_a(String text, int x, int y, int color) {
        return func_85187_a(text, x, y, color, true);
    }

    public int func_85187_a(String text, int x, int y, int color, boolean dropShadow) {
        drawn.add(text);
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        GL11.glColor4f((color >> 16 & 255) / 255f, (color >> 8 & 255) / 255f, (color & 255) / 255f,
                (color & 0xFC000000) == 0 ? 1f : (color >>> 24) / 255f);
        GL11.glBegin(GL11.GL_QUADS);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\u00a7') {
                i++;
            } else {
                if (c != ' ') {
                    GL11.glVertex2i(x, y + 8);
                    GL11.glVertex2i(x + 5, y + 8);
                    GL11.glVertex2i(x + 5, y + 1);
                    GL11.glVertex2i(x, y + 1);
                }
                x += 6;
            }
        }
        GL11.glEnd();
        GL11.glEnable(GL11.GL_TEXTURE_2D);
        return x;
    }
}
