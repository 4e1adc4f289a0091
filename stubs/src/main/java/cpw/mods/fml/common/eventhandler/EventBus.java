/*
 * Stand-in for the game: an event bus. register finds an object's @SubscribeEvent methods; post
 * calls each one whose single parameter accepts the event.
 */
package cpw.mods.fml.common.eventhandler;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class EventBus {
    private final List<Object> listeners = new ArrayList<Object>();
    private final List<Method> methods = new ArrayList<Method>();

    public void register(Object listener) {
        for (Method method : listener.getClass().getMethods()) {
            // Other arities are skipped here; FML throws IllegalArgumentException for them.
            if (method.isAnnotationPresent(SubscribeEvent.class) && method.getParameterTypes().length == 1) {
                listeners.add(listener);
                methods.add(method);
            }
        }
    }

    public void post(Event event) {
        for (int i = 0; i < methods.size(); i++) {
            if (methods.get(i).getParameterTypes()[0].isInstance(event)) {
                try {
                    methods.get(i).invoke(listeners.get(i), event);
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }
}
