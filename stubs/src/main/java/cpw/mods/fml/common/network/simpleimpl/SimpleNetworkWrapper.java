/*
 * Stand-in for the game: FML's simple channel. A message sent goes through bytes: its
 * discriminator, then toBytes; the receiving end makes a new object of the class registered for
 * that discriminator, calls fromBytes and hands it to the handler registered for its side.
 */
package cpw.mods.fml.common.network.simpleimpl;

import cpw.mods.fml.common.network.NetworkRegistry;
import cpw.mods.fml.relauncher.Side;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

public class SimpleNetworkWrapper {
    private final String name;
    private final Map<Class<?>, Integer> discriminators = new HashMap<Class<?>, Integer>();
    private final Map<Integer, Class<? extends IMessage>> types = new HashMap<Integer, Class<? extends IMessage>>();
    private final Map<Side, Map<Integer, IMessageHandler>> handlers = new EnumMap<Side, Map<Integer, IMessageHandler>>(Side.class);

    public SimpleNetworkWrapper(String name) {
        this.name = name;
        for (Side side : Side.values()) {
            handlers.put(side, new HashMap<Integer, IMessageHandler>());
        }
    }

    public <REQ extends IMessage, REPLY extends IMessage> void registerMessage(IMessageHandler<? super REQ, ? extends REPLY> handler, Class<REQ> type, int discriminator, Side side) {
        discriminators.put(type, discriminator);
        types.put(discriminator, type);
        handlers.get(side).put(discriminator, handler);
    }

    /**
     * The server's part: sends the message to the client side of every connected player, here
     * the one client in this game.
     */
    public void sendToAll(IMessage message) {
        ByteBuf buf = Unpooled.buffer();
        buf.writeByte(discriminators.get(message.getClass()));
        message.toBytes(buf);
        // The message is handled at once on this thread; FML hands it to a network thread.
        NetworkRegistry.INSTANCE.getChannel(name).receive(buf, Side.CLIENT);
    }

    /**
     * Reads one message from the bytes that arrived on the given side and hands it to that side's
     * handler; returns the message read.
     */
    @SuppressWarnings("unchecked")
    public IMessage receive(ByteBuf buf, Side side) {
        int discriminator = buf.readByte();
        IMessage message;
        try {
            message = types.get(discriminator).newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        message.fromBytes(buf);
        IMessageHandler handler = handlers.get(side).get(discriminator);
        if (handler != null) {
            // The answer is dropped here; FML sends a non-null answer back as a reply.
            handler.onMessage(message, new MessageContext(side));
        }
        return message;
    }
}
