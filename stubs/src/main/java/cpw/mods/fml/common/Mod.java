/*
 * Stand-in for the game: FML's @Mod annotation, with the nested annotations the mod uses.
 */
package cpw.mods.fml.common;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Mod {
    /**
     * Required here. FML gives name and version defaults.
     */
    String name();

    String modid();

    String version();

    /**
     * Marks a method of the mod class that the loader calls with a lifecycle event.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.METHOD)
    @interface EventHandler {
    }

    /**
     * Marks the static field that receives the mod object of the given mod ID.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    @interface Instance {
        String value();
    }
}
