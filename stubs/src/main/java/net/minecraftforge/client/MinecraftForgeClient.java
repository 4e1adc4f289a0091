/*
 * Stand-in for the game: Forge's client hooks.
 */
package net.minecraftforge.client;

public class MinecraftForgeClient {
    /**
     * Set by the game when it makes its window.
     */
    public static int stencilBits;

    public static int getStencilBits() {
        return stencilBits;
    }
}
