// Stand-in for the Epic Fight bow add-on (host, not shipped with the mod): its animations used, by key.
package com.p1nero.epicfightbow.gameassets;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.types.AttackAnimation;

public final class EFBowAnimations {
    public static final AnimationManager.AnimationAccessor<AttackAnimation> BOW_AUTO2 =
            AnimationManager.byKey("epicfightbow:biped/bow_auto2");
    public static final AnimationManager.AnimationAccessor<AttackAnimation> BOW_AUTO3 =
            AnimationManager.byKey("epicfightbow:biped/bow_auto3");
    public static final AnimationManager.AnimationAccessor<AttackAnimation> ELBOW_2 =
            AnimationManager.byKey("epicfightbow:biped/elbow_2");
    public static final AnimationManager.AnimationAccessor<AttackAnimation> ELBOW_3 =
            AnimationManager.byKey("epicfightbow:biped/elbow_3");

    private EFBowAnimations() {
    }
}
