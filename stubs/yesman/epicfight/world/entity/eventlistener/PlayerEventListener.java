// Stand-in for Epic Fight (host, not shipped with the mod): a player's own listeners, by event type
// and id. A listener added under an id already in use replaces it; higher priority fires first.
package yesman.epicfight.world.entity.eventlistener;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

public class PlayerEventListener {
    private static final int DEFAULT_PRIORITY = 0;

    private record Entry(UUID id, Consumer<?> listener, int priority) {
    }

    private final Map<EventType<?>, List<Entry>> listeners = new HashMap<>();

    public <T extends PlayerEvent<?>> void addEventListener(EventType<T> type, UUID id, Consumer<T> listener) {
        addEventListener(type, id, listener, DEFAULT_PRIORITY);
    }

    public <T extends PlayerEvent<?>> void addEventListener(EventType<T> type, UUID id, Consumer<T> listener, int priority) {
        removeListener(type, id);
        List<Entry> entries = listeners.computeIfAbsent(type, t -> new ArrayList<>());
        entries.add(new Entry(id, listener, priority));
        entries.sort(Comparator.comparingInt(Entry::priority).reversed());
    }

    public <T extends PlayerEvent<?>> void removeListener(EventType<T> type, UUID id) {
        listeners.getOrDefault(type, new ArrayList<>()).removeIf(entry -> entry.id().equals(id));
    }

    @SuppressWarnings("unchecked")
    public <T extends PlayerEvent<?>> void triggerEvents(EventType<T> type, T event) {
        for (Entry entry : List.copyOf(listeners.getOrDefault(type, List.of()))) {
            ((Consumer<T>) entry.listener()).accept(event);
        }
    }

    public static final class EventType<T extends PlayerEvent<?>> {
        public static final EventType<DealDamageEvent.Damage> DEAL_DAMAGE_EVENT_DAMAGE = new EventType<>();
        public static final EventType<DodgeSuccessEvent> DODGE_SUCCESS_EVENT = new EventType<>();
        public static final EventType<TakeDamageEvent.Attack> TAKE_DAMAGE_EVENT_ATTACK = new EventType<>();

        private EventType() {
        }
    }
}
