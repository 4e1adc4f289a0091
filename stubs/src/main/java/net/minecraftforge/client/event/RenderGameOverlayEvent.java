/*
 * Stand-in for the game: Forge's HUD event. The game posts a cancelable Pre and a
 * non-cancelable Post for each HUD element it draws.
 */
package net.minecraftforge.client.event;

import cpw.mods.fml.common.eventhandler.Event;

public class RenderGameOverlayEvent extends Event {
    public enum ElementType {
        /**
         * Only three of the game's element types.
         */
        ALL, HOTBAR, TEXT
    }

    public final float partialTicks;
    public final ElementType type;

    public RenderGameOverlayEvent(float partialTicks, ElementType type) {
        this.partialTicks = partialTicks;
        this.type = type;
    }

    public static class Pre extends RenderGameOverlayEvent {
        public Pre(float partialTicks, ElementType type) {
            super(partialTicks, type);
        }

        @Override
        public boolean isCancelable() {
            return true;
        }
    }

    public static class Post extends RenderGameOverlayEvent {
        public Post(float partialTicks, ElementType type) {
            super(partialTicks, type);
        }
    }
}
