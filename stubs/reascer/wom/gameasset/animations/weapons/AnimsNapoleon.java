// Stand-in for the WOM Epic Fight add-on (host, not shipped with the mod): its animations used, by key.
package reascer.wom.gameasset.animations.weapons;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.types.AttackAnimation;

public final class AnimsNapoleon {
    public static final AnimationManager.AnimationAccessor<AttackAnimation> NAPOLEON_RELOAD_3 =
            AnimationManager.byKey("wom:biped/napoleon_reload_3");

    private AnimsNapoleon() {
    }
}
