/*
 * Stand-in for the game: FML's own loader, cut down to one mod. It makes the mod object, sets its
 * @Mod.Instance field and every @SidedProxy static field of the mod's classes for the side it is
 * given, and only then calls the mod's @Mod.EventHandler methods: pre-initialisation here, and
 * server-started once the server has started.
 */
package cpw.mods.fml.common;

import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.event.FMLServerStartedEvent;
import cpw.mods.fml.relauncher.Side;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

public class ModLoader {
    private final Object mod;

    public ModLoader(Class<?> modClass, Side side, File gameDir) throws Exception {
        String modid = modClass.getAnnotation(Mod.class).modid();
        mod = modClass.newInstance();

        for (Class<?> type : modClasses(modClass)) {
            for (Field field : type.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                Mod.Instance instance = field.getAnnotation(Mod.Instance.class);
                SidedProxy proxy = field.getAnnotation(SidedProxy.class);
                field.setAccessible(true);
                // An @Instance with an empty value is left unset here, while FML sets it to this
                // mod.
                if (instance != null && instance.value().equals(modid)) {
                    field.set(null, mod);
                } else if (proxy != null) {
                    field.set(null, Class.forName(side == Side.CLIENT ? proxy.clientSide() : proxy.serverSide()).newInstance());
                }
            }
        }

        fire(new FMLPreInitializationEvent(gameDir, modid));
    }

    public Object getMod() {
        return mod;
    }

    public void serverStarted() {
        fire(new FMLServerStartedEvent());
    }

    private void fire(Object event) {
        for (Method method : mod.getClass().getMethods()) {
            if (method.isAnnotationPresent(Mod.EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                try {
                    method.invoke(mod, event);
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }

    /**
     * Every class in the mod class's package and below, from where the mod class was loaded (a
     * folder or a jar), left uninitialised until a field of it is set.
     */
    private static List<Class<?>> modClasses(Class<?> modClass) throws Exception {
        Path location = Paths.get(modClass.getProtectionDomain().getCodeSource().getLocation().toURI());
        Path root = Files.isDirectory(location) ? location : FileSystems.newFileSystem(location, (ClassLoader) null).getPath("/");
        String packagePath = modClass.getPackage().getName().replace('.', '/');
        List<Class<?>> classes = new ArrayList<Class<?>>();
        try (Stream<Path> files = Files.walk(root.resolve(packagePath))) {
            for (Path file : (Iterable<Path>) files::iterator) {
                String name = root.relativize(file).toString().replace(File.separatorChar, '/');
                if (name.endsWith(".class")) {
                    classes.add(Class.forName(name.substring(0, name.length() - 6).replace('/', '.'), false, modClass.getClassLoader()));
                }
            }
        }
        return classes;
    }
}
