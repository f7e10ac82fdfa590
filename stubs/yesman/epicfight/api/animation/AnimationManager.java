// Stand-in for Epic Fight (host, not shipped with the mod): animations by key. The same key
// always gives the same accessor.
package yesman.epicfight.api.animation;

import java.util.HashMap;
import java.util.Map;

import yesman.epicfight.api.animation.types.StaticAnimation;

public final class AnimationManager {
    private static final Map<String, AnimationAccessor<?>> ACCESSORS = new HashMap<>();

    private AnimationManager() {
    }

    @SuppressWarnings("unchecked")
    public static <A extends StaticAnimation> AnimationAccessor<A> byKey(String key) {
        return (AnimationAccessor<A>) ACCESSORS.computeIfAbsent(key, AnimationAccessor::new);
    }

    public static final class AnimationAccessor<A extends StaticAnimation> {
        private final String key;

        private AnimationAccessor(String key) {
            this.key = key;
        }

        @Override
        public String toString() {
            return key;
        }
    }
}
