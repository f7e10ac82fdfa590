// Stand-in for Epic Fight (host, not shipped with the mod): the built-in animations used.
package yesman.epicfight.gameasset;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.types.StaticAnimation;

public final class Animations {
    public static final AnimationManager.AnimationAccessor<StaticAnimation> SWORD_GUARD =
            AnimationManager.byKey("epicfight:biped/skill/guard_sword");
    public static final AnimationManager.AnimationAccessor<StaticAnimation> GREATSWORD_GUARD =
            AnimationManager.byKey("epicfight:biped/skill/guard_greatsword");

    private Animations() {
    }
}
