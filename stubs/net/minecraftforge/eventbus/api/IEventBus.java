// Stand-in for Forge's event bus (host, not shipped with the mod).
package net.minecraftforge.eventbus.api;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.jodah.typetools.TypeResolver;

public interface IEventBus {
    /** Takes the @SubscribeEvent methods of an object, or the static ones of a Class. */
    void register(Object target);

    /** Takes a listener; its event type is read from the consumer's type argument. */
    <T extends Event> void addListener(Consumer<T> listener);

    /** Calls every listener whose event type the event is, until one cancels it; true if cancelled. */
    boolean post(Event event);

    static IEventBus create() {
        return new IEventBus() {
            private record Listener(Class<?> type, Consumer<Object> call) {
            }

            private final List<Listener> listeners = new ArrayList<>();

            @Override
            public void register(Object target) {
                boolean isClass = target instanceof Class<?>;
                Class<?> type = isClass ? (Class<?>) target : target.getClass();
                for (Method method : type.getDeclaredMethods()) {
                    if (!method.isAnnotationPresent(SubscribeEvent.class)
                            || Modifier.isStatic(method.getModifiers()) != isClass) continue;
                    method.setAccessible(true);
                    listeners.add(new Listener(method.getParameterTypes()[0], event -> {
                        try {
                            method.invoke(isClass ? null : target, event);
                        } catch (InvocationTargetException e) {
                            throw e.getCause() instanceof RuntimeException r ? r : new RuntimeException(e.getCause());
                        } catch (IllegalAccessException e) {
                            throw new IllegalStateException(e);
                        }
                    }));
                }
            }

            @Override
            @SuppressWarnings("unchecked")
            public <T extends Event> void addListener(Consumer<T> listener) {
                Class<?> type = TypeResolver.resolveRawArgument(Consumer.class, listener.getClass());
                if (type == TypeResolver.Unknown.class) {
                    throw new IllegalArgumentException("Cannot find the event type of " + listener);
                }
                listeners.add(new Listener(type, event -> listener.accept((T) event)));
            }

            @Override
            public boolean post(Event event) {
                // Listeners run in the order they were added, and the loop stops at the first
                // cancel; Forge's bus orders listeners by priority and still calls those that
                // accept cancelled events.
                for (Listener listener : List.copyOf(listeners)) {
                    if (event.isCanceled()) break;
                    if (listener.type().isInstance(event)) listener.call().accept(event);
                }
                return event.isCanceled();
            }
        };
    }
}
