// Stand-in for Epic Fight (host, not shipped with the mod): the registered skill data keys used.
package yesman.epicfight.skill;

import java.util.function.Supplier;

public final class SkillDataKeys {
    private static final SkillDataKey<Integer> COMBO_COUNTER_KEY = new SkillDataKey<>(0);
    /** The basic attack's position in the held weapon's combo; 0 outside a combo. */
    public static final Supplier<SkillDataKey<Integer>> COMBO_COUNTER = () -> COMBO_COUNTER_KEY;

    private SkillDataKeys() {
    }
}
