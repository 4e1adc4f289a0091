package org.zalvetro.dailyquests.broadcaster.side.client.gui;

import net.minecraft.client.renderer.Tessellator;
import net.minecraft.util.MathHelper;

import org.lwjgl.opengl.GL11;

/**
 * A helper class for drawing in a GUI.
 *
 */
public class GuiHelper {

    public static final Dim2D TEXTURE_DIM_512 = new Dim2D(512, 512);
    public static final Dim2D TEXTURE_DIM_256 = new Dim2D(256, 256);

    /**
     * Eight perimeter points of a unit square in 45-degree steps, clockwise in screen coordinates
     * from top-centre: index 0 is top-middle, 2 right-middle, 4 bottom-middle, 6 left-middle.
     */
    private static final RadialUV[] RADIAL_UVS = new RadialUV[] {
            new RadialUV(0.5, 0), new RadialUV(1, 0), new RadialUV(1, 0.5), new RadialUV(1, 1),
            new RadialUV(0.5, 1), new RadialUV(0, 1), new RadialUV(0, 0.5), new RadialUV(0, 0) };

    /**
     * Calls {@link #tessellateTexturedRect(Dim2D, Tessellator, int, int, int, int, int, int)} using the texture size
     * of {@code 512x512}.
     */
    public static void tessellateTexturedRect(Tessellator tessellator, int x, int y, int u, int v, int width, int height) {
        // Shorthand for 512x512 textures where the source and drawn sizes match.
        tessellateTexturedRect(TEXTURE_DIM_512, tessellator, x, y, u, v, width, height);
    }

    /**
     * Calls {@link #tessellateTexturedRect(Dim2D, Tessellator, int, int, int, int, int, int, int, int)}, using
     * {@code width} as {@code uw} and {@code height} as {@code vh}.
     */
    public static void tessellateTexturedRect(Dim2D textureSize, Tessellator tessellator, int x, int y, int u, int v, int width, int height) {
        tessellateTexturedRect(textureSize, tessellator, x, y, u, v, width, height, width, height);
    }

    /**
     * Calls {@link #tessellateTexturedRect(Dim2D, Tessellator, int, int, int, int, int, int, int, int)}, assuming
     * a texture size of {@code 512x512}.
     */
    public static void tessellateTexturedRect(Tessellator tessellator, int x, int y, int u, int v, int uw, int vh, int width, int height) {
        tessellateTexturedRect(TEXTURE_DIM_512, tessellator, x, y, u, v, uw, vh, width, height);
    }

    /**
     * Fills and tessellates the given tessellator with the given data.
     */
    public static void tessellateTexturedRect(Dim2D textureSize, Tessellator tessellator, int x, int y, int u, int v, int uw, int vh, int width, int height) {
        // Pixel-to-UV factors; for a 512 texture, u = 64 gives 64 / 512 = 0.125.
        float uScale = 1f / textureSize.getWidth();
        float vScale = 1f / textureSize.getHeight();
        // Vertices go bottom-left, bottom-right, top-right, top-left, one quad's worth. The caller
        // must have started the tessellator in quad mode and must draw it afterwards.
        tessellator.func_78374_a(x, y + height, 0.0, u * uScale, (v + vh) * vScale);
        tessellator.func_78374_a(x + width, y + height, 0.0, (u + uw) * uScale, (v + vh) * vScale);
        tessellator.func_78374_a(x + width, y, 0.0, (u + uw) * uScale, v * vScale);
        tessellator.func_78374_a(x, y, 0.0, u * uScale, v * vScale);
    }

    /**
     * Calls {@link #drawTexturedRect(Dim2D, int, int, int, int, int, int)} using the texture size of {@code 512x512}.
     */
    public static void drawTexturedRect(int x, int y, int u, int v, int width, int height) {
        drawTexturedRect(TEXTURE_DIM_512, x, y, u, v, width, height);
    }

    /**
     * Calls {@link #drawTexturedRect(Dim2D, int, int, int, int, int, int, int, int)}, using {@code width} as
     * {@code uw} and {@code height} as {@code vh}.
     */
    public static void drawTexturedRect(Dim2D textureSize, int x, int y, int u, int v, int width, int height) {
        drawTexturedRect(textureSize, x, y, u, v, width, height, width, height);
    }

    /**
     * Calls {@link #drawTexturedRect(Dim2D, int, int, int, int, int, int, int, int)} using the texture size of
     * {@code 512x512}.
     */
    public static void drawTexturedRect(int x, int y, int u, int v, int uw, int vh, int width, int height) {
        drawTexturedRect(TEXTURE_DIM_512, x, y, u, v, uw, vh, width, height);
    }

    /**
     * Fills and draws the {@link Tessellator#field_78398_a tessellator instance} with the given data.
     * @param textureSize the image size of the texture being drawn
     */
    public static void drawTexturedRect(Dim2D textureSize, int x, int y, int u, int v, int uw, int vh, int width, int height) {
        // Uses the shared tessellator and draws straight away, so it must not be called while
        // another batch on that tessellator is open.
        Tessellator tessellator = Tessellator.field_78398_a;
        float uScale = 1f / textureSize.getWidth();
        float vScale = 1f / textureSize.getHeight();
        // Starts the default quad batch; the draw call below flushes it.
        tessellator.func_78382_b();
        tessellator.func_78374_a(x, y + height, 0.0, u * uScale, (v + vh) * vScale);
        tessellator.func_78374_a(x + width, y + height, 0.0, (u + uw) * uScale, (v + vh) * vScale);
        tessellator.func_78374_a(x + width, y, 0.0, (u + uw) * uScale, v * vScale);
        tessellator.func_78374_a(x, y, 0.0, u * uScale, v * vScale);
        tessellator.func_78381_a();
    }

    /**
     * A utility method that handles setting up the tessellator instance, and calls
     * {@link #tessellateRadial(Tessellator, int, int, int, double, double)} with the same args.
     * @param minAngle the minimum angle
     * @param maxAngle the maximum angle
     */
    public static void drawRadial(int x, int y, int size, double minAngle, double maxAngle) {
        Tessellator tessellator = Tessellator.field_78398_a;
        // Triangle mode is needed because tessellateRadial emits three vertices per segment.
        tessellator.func_78371_b(GL11.GL_TRIANGLES);

        tessellateRadial(tessellator, x, y, size, minAngle, maxAngle);

        tessellator.func_78381_a();
    }

    /**
     * Adds the given set of vertices onto the tessellator with the given parameters.
     *
     * <strong>Note:</strong> This may take several calls of {@code Tessellator.func_78374_a(double, double, double,
     * double, double)}, so be sure and have the {@code Tessellator.func_78371_b(int)} set to {@link GL11#GL_TRIANGLES}.
     * @param tessellator the tessellator being used
     * @param x the starting x-coord
     * @param y the starting y-coord
     * @param size the size in pixels
     * @param minAngle the minimum angle
     * @param maxAngle the maximum angle
     */
    public static void tessellateRadial(Tessellator tessellator, int x, int y, int size, double minAngle, double maxAngle) {
        // Each segment covers 45 degrees of the sweep, matching one step in RADIAL_UVS.
        double angle = 45.0;
        // Floor of the start segment and ceiling of the end, so a partial first or last segment is
        // still covered. For 30 to 100 degrees, startIndex = 0 and endIndex = 3.
        int startIndex = (int)(minAngle / angle);
        int endIndex = MathHelper.func_76143_f(maxAngle / angle);

        // When maxAngle <= minAngle, or both fall in the same segment boundary such that endIndex
        // <= startIndex, nothing is emitted.
        for (int i = startIndex; i < endIndex; i ++) {
            // The index wraps around the eight points, so angles of 360 or more keep going round. A
            // negative minAngle gives a negative index and throws.
            RadialUV current = RADIAL_UVS[i % RADIAL_UVS.length];
            RadialUV next = RADIAL_UVS[(i + 1) % RADIAL_UVS.length];

            double u1;
            double v1;
            if (i == startIndex) {
                // Fraction of the way into the first segment. With minAngle 30 it is 30 / 45 ≈
                // 0.667, which starts the wedge two-thirds of the way from top-centre to the
                // top-right corner.
                double theta = (minAngle - (angle * i)) / angle;
                u1 = current.x + ((next.x - current.x) * theta);
                v1 = current.y + ((next.y - current.y) * theta);
            } else {
                u1 = current.x;
                v1 = current.y;
            }

            double u2;
            double v2;
            // The first and last segment can be the same one, so both ends may be cut within a
            // single triangle.
            if (i == endIndex - 1) {
                // For maxAngle 100 at i = 2 this is (100 - 90) / 45 ≈ 0.222 along the edge from
                // right-middle toward the bottom-right corner.
                double theta = (maxAngle - (angle * i)) / angle;
                u2 = current.x + ((next.x - current.x) * theta);
                v2 = current.y + ((next.y - current.y) * theta);
            } else {
                u2 = next.x;
                v2 = next.y;
            }

            // Each triangle is a fan from the centre of the square. Texture UVs equal the
            // normalized position, so the texture is mapped square-to-square onto the size×size
            // area.
            tessellator.func_78374_a(x + (0.5 * size), y + (0.5 * size), 0.0, 0.5, 0.5);
            tessellator.func_78374_a(x + (u1 * size), y + (v1 * size), 0.0, u1, v1);
            tessellator.func_78374_a(x + (u2 * size), y + (v2 * size), 0.0, u2, v2);
        }
    }

    /**
     * A mutable integer position; the fields are public and shared by reference from Rect2D.
     */
    public static class Pos2D {

        public int x;
        public int y;

        public Pos2D() {
            this(0, 0);
        }

        public Pos2D(int x, int y) {
            this.x = x;
            this.y = y;
        }

        public int getX() {
            return x;
        }

        public void setX(int x) {
            this.x = x;
        }

        public int getY() {
            return y;
        }

        public void setY(int y) {
            this.y = y;
        }

        public void setLocation(int x, int y) {
            this.x = x;
            this.y = y;
        }

    }

    /**
     * A mutable integer size; the fields are public, so shared instances such as the constants
     * above can be changed by any caller.
     */
    public static class Dim2D {

        public int width;
        public int height;

        public Dim2D() {
            this(0, 0);
        }

        public Dim2D(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

    }

    /**
     * A rectangle built from a position and a size, held by reference rather than copied, so
     * changes to either are reflected here.
     */
    public static class Rect2D {

        public final Pos2D pos;
        public final Dim2D dim;

        public Rect2D() {
            this(new Pos2D(), new Dim2D());
        }

        public Rect2D(int width, int height) {
            this(0, 0, width, height);
        }

        public Rect2D(int x, int y, int width, int height) {
            this(new Pos2D(x, y), new Dim2D(width, height));
        }

        public Rect2D(Pos2D pos, Dim2D dim) {
            this.pos = pos;
            this.dim = dim;
        }

        public Pos2D getPosition() {
            return pos;
        }

        public Dim2D getDimension() {
            return dim;
        }

        public int getMinX() {
            return pos.x;
        }

        public int getMinY() {
            return pos.y;
        }

        /**
         * Max edges are inclusive in the contains checks, so a point at x + width counts as
         * inside.
         */
        public int getMaxX() {
            return pos.x + dim.width;
        }

        public int getMaxY() {
            return pos.y + dim.height;
        }

        public boolean contains(int x, int y) {
            return containsX(x) && containsY(y);
        }

        public boolean containsX(int x) {
            return x >= getMinX() && x <= getMaxX();
        }

        public boolean containsY(int y) {
            return y >= getMinY() && y <= getMaxY();
        }

        public boolean cross(Rect2D rect) {
            return crossX(rect) && crossY(rect);
        }

        public boolean crossY(Rect2D rect) {
            // Overlaps if the other rectangle starts inside this one's range, or starts above it
            // and extends past its top. Touching edges count as overlap because containsY is
            // inclusive.
            return containsY(rect.getMinY()) || (rect.getMinY() < getMinY() && rect.getMaxY() > getMinY());
        }

        public boolean crossX(Rect2D rect) {
            // Same rule as crossY on the x axis.
            return containsX(rect.getMinX()) || (rect.getMinX() < getMinX() && rect.getMaxX() > getMinX());
        }

    }

    /** Represents a texture UV location on a square texture. */
    private static class RadialUV {

        private final double x;
        private final double y;

        /**
         * x and y are fractions 0 to 1 of the square, used both as UVs and as scale factors on
         * size.
         */
        public RadialUV(double x, double y) {
            this.x = x;
            this.y = y;
        }

    }
}
