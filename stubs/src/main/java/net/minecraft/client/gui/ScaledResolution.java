/*
 * Stand-in for the game: the GUI scale, the largest whole factor that leaves at least 320x240.
 */
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.util.MathHelper;

public class ScaledResolution {
    private final int scaleFactor;
    private final double scaledWidthD;
    private final double scaledHeightD;

    /**
     * Ignores minecraft and always takes the automatic scale, where the game caps the factor by
     * its GUI scale setting.
     */
    public ScaledResolution(Minecraft minecraft, int width, int height) {
        int factor = 1;
        while (width / (factor + 1) >= 320 && height / (factor + 1) >= 240) {
            factor++;
        }
        scaleFactor = factor;
        scaledWidthD = (double) width / factor;
        scaledHeightD = (double) height / factor;
    }

    public int func_78325_e() {
        return scaleFactor;
    }

    public int func_78326_a() {
        return MathHelper.func_76143_f(scaledWidthD);
    }

    public int func_78328_b() {
        return MathHelper.func_76143_f(scaledHeightD);
    }

    public double func_78327_c() {
        return scaledWidthD;
    }

    public double func_78324_d() {
        return scaledHeightD;
    }
}
