/*
 * Loads the mod as a dedicated server would, then checks the server-side wiring. The mod's private
 * static loader field must hold an SLoader. The shared network manager must be exactly
 * NetworkManager, not a client subclass. The mod object the loader made must be the one
 * getInstance returns. The test then feeds each message back through the registered channel by
 * hand, as a discriminator byte followed by the message's own bytes, so a change in registration
 * order or in a message's encoding fails here.
 */
package org.zalvetro.dailyquests.broadcaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import cpw.mods.fml.common.ModLoader;
import cpw.mods.fml.common.network.NetworkRegistry;
import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import cpw.mods.fml.relauncher.Side;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.lang.reflect.Field;
import java.nio.file.Files;

import org.junit.Test;
import org.zalvetro.dailyquests.broadcaster.common.SidedLoader;
import org.zalvetro.dailyquests.broadcaster.common.network.NetworkManager;
import org.zalvetro.dailyquests.broadcaster.common.network.PacketObjectiveUpdate;
import org.zalvetro.dailyquests.broadcaster.common.network.PacketQuestComplete;
import org.zalvetro.dailyquests.broadcaster.common.network.PacketQuestList;
import org.zalvetro.dailyquests.broadcaster.common.quest.QuestInfo;
import org.zalvetro.dailyquests.broadcaster.side.server.SLoader;

public class ServerLoadTest {

    @Test
    public void loadsOnDedicatedServer() throws Exception {
        // The constructor has already fired pre-initialisation, so serverStarted can only come
        // after it; the temp directory serves as the game directory.
        ModLoader loader = new ModLoader(DailyQuestsBroadcasterMod.class, Side.SERVER, Files.createTempDirectory("server").toFile());
        loader.serverStarted();

        // The field is private, so it is read by reflection, and get(null) works because the field
        // is static.
        Field sidedLoader = DailyQuestsBroadcasterMod.class.getDeclaredField("loader");
        sidedLoader.setAccessible(true);
        assertTrue(sidedLoader.get(null) instanceof SLoader);
        assertEquals(NetworkManager.class, SidedLoader.networkManager.getClass());
        assertSame(loader.getMod(), DailyQuestsBroadcasterMod.getInstance());

        // The channel reads each of the three messages back under its own discriminator.
        SimpleNetworkWrapper channel = NetworkRegistry.INSTANCE.getChannel("DQBroadcaster");
        assertSame(SidedLoader.networkManager.getChannel(), channel);
        // Each message's index is its expected discriminator: the quest list must be registered as
        // 0, the objective update as 1 and the completion as 2.
        IMessage[] messages = {new PacketQuestList(new QuestInfo[0], 1000L), new PacketObjectiveUpdate(1, 2, 3.5), new PacketQuestComplete(4)};
        for (int discriminator = 0; discriminator < messages.length; discriminator++) {
            ByteBuf buf = Unpooled.buffer();
            // The layout the channel decodes: one discriminator byte first, then the message body.
            buf.writeByte(discriminator);
            messages[discriminator].toBytes(buf);
            // Only the decoded class is compared here; ClientTest checks that field values survive
            // the trip.
            assertEquals(messages[discriminator].getClass(), channel.receive(buf, Side.CLIENT).getClass());
        }
    }
}
