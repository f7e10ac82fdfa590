// Stand-in for the WOM Epic Fight add-on (host, not shipped with the mod): its animations used, by key.
package reascer.wom.gameasset.animations.weapons;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.types.AttackAnimation;

public final class AnimsEnderblaster {
    public static final AnimationManager.AnimationAccessor<AttackAnimation> ENDERBLASTER_ONEHAND_SHOOT_1 =
            AnimationManager.byKey("wom:biped/enderblaster_onehand_shoot_1");
    public static final AnimationManager.AnimationAccessor<AttackAnimation> ENDERBLASTER_ONEHAND_SHOOT_3 =
            AnimationManager.byKey("wom:biped/enderblaster_onehand_shoot_3");

    private AnimsEnderblaster() {
    }
}
