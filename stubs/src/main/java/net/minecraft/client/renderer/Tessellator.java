/*
 * Stand-in for the game: the tessellator. It gathers vertices with texture coordinates, and a
 * colour once one is set, and draws them with GL in the mode it was started with.
 */
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.opengl.GL11;

public class Tessellator {
    public static final Tessellator field_78398_a = new Tessellator();

    private final List<double[]> vertices = new ArrayList<double[]>();
    private int mode;
    private float[] color;

    public void func_78382_b() {
        func_78371_b(GL11.GL_QUADS);
    }

    public void func_78371_b(int mode) {
        this.mode = mode;
        this.color = null;
        vertices.clear();
    }

    public void func_78369_a(float red, float green, float blue, float alpha) {
        color = new float[] {red, green, blue, alpha};
    }

    public void func_78374_a(double x, double y, double z, double u, double v) {
        vertices.add(color == null ? new double[] {x, y, z, u, v}
                : new double[] {x, y, z, u, v, color[0], color[1], color[2], color[3]});
    }

    /**
     * Unlike the game, this never throws when no drawing was started, and it counts vertices, not
     * bytes.
     */
    public int func_78381_a() {
        GL11.glBegin(mode);
        for (double[] vertex : vertices) {
            if (vertex.length > 5) {
                GL11.glColor4d(vertex[5], vertex[6], vertex[7], vertex[8]);
            }
            GL11.glTexCoord2d(vertex[3], vertex[4]);
            GL11.glVertex3d(vertex[0], vertex[1], vertex[2]);
        }
        GL11.glEnd();
        int count = vertices.size();
        vertices.clear();
        return count;
    }
}
