/*
 * Stand-in for the game: the player's controller; the game makes a new one on each connection.
 */
package net.minecraft.client.multiplayer;

public class PlayerControllerMP {
}
