/*
 * Stand-in for the game: FML's pre-initialisation event.
 */
package cpw.mods.fml.common.event;

import java.io.File;

public class FMLPreInitializationEvent {
    private final File configFile;

    /**
     * The suggested configuration file is {@code <game folder>/config/<modid>.cfg}.
     */
    public FMLPreInitializationEvent(File gameDir, String modid) {
        this.configFile = new File(new File(gameDir, "config"), modid + ".cfg");
    }

    public File getSuggestedConfigurationFile() {
        return configFile;
    }
}
