/*
 * Stand-in for the game: the game's math helpers.
 */
package net.minecraft.util;

public class MathHelper {
    /**
     * The ceiling of a double, as an int.
     */
    public static int func_76143_f(double value) {
        int floor = (int) value;
        return value > floor ? floor + 1 : floor;
    }
}
