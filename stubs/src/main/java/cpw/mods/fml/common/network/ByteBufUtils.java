/*
 * Stand-in for the game: FML's byte buffer helpers. A string travels as its UTF-8 bytes behind
 * their count, written as a varint (seven bits a byte, the high bit set while more follow).
 */
package cpw.mods.fml.common.network;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;

public class ByteBufUtils {
    public static void writeUTF8String(ByteBuf to, String string) {
        // There is no length limit here; FML rejects lengths that need more than two varint bytes.
        byte[] bytes = string.getBytes(StandardCharsets.UTF_8);
        int length = bytes.length;
        while ((length & ~0x7F) != 0) {
            to.writeByte((length & 0x7F) | 0x80);
            length >>>= 7;
        }
        to.writeByte(length);
        to.writeBytes(bytes);
    }

    public static String readUTF8String(ByteBuf from) {
        int length = 0;
        int shift = 0;
        byte b;
        do {
            b = from.readByte();
            length |= (b & 0x7F) << shift;
            shift += 7;
        } while ((b & 0x80) != 0);
        String string = from.toString(from.readerIndex(), length, StandardCharsets.UTF_8);
        from.skipBytes(length);
        return string;
    }
}
