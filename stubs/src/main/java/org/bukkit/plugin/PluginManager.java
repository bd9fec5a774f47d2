// Stand-in for the Bukkit server API: registers listeners and fires events at the @EventHandler
// methods that take them.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
    private final Map<Method, Listener> handlers = new LinkedHashMap<>();

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
                // A second listener of the same class replaces the first; Bukkit calls both.
                handlers.put(method, listener);
            }
        }
    }

    /** Hands the event to each handler that takes it; a handler's failure is printed, as a server logs it. */
    public <T> T callEvent(T event) {
        handlers.forEach((method, listener) -> {
            if (method.getParameterTypes()[0].isInstance(event)) {
                try {
                    method.invoke(listener, event);
                } catch (InvocationTargetException e) {
                    System.out.println("Could not pass " + event.getClass().getSimpleName() + ": " + e.getCause());
                    e.getCause().printStackTrace();
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
        return event;
    }
}
