// Stand-in for the EFN Epic Fight add-on (host, not shipped with the mod): its animations used, by key.
package com.hm.efn.gameasset.animations;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.types.AttackAnimation;

public final class EFNShortSwordAnimations {
    public static final AnimationManager.AnimationAccessor<AttackAnimation> NF_SHORTSWORD_AUTO1 =
            AnimationManager.byKey("efn:biped/nf_shortsword_auto1");
    public static final AnimationManager.AnimationAccessor<AttackAnimation> NF_SHORTSWORD_AUTO2 =
            AnimationManager.byKey("efn:biped/nf_shortsword_auto2");
    public static final AnimationManager.AnimationAccessor<AttackAnimation> NF_SHORTSWORD_AUTO3 =
            AnimationManager.byKey("efn:biped/nf_shortsword_auto3");
    public static final AnimationManager.AnimationAccessor<AttackAnimation> NF_SHORTSWORD_AUTO4 =
            AnimationManager.byKey("efn:biped/nf_shortsword_auto4");
    public static final AnimationManager.AnimationAccessor<AttackAnimation> NF_SHORTSWORD_AUTO5 =
            AnimationManager.byKey("efn:biped/nf_shortsword_auto5");
    public static final AnimationManager.AnimationAccessor<AttackAnimation> NF_SHORTSWORD_AUTO6 =
            AnimationManager.byKey("efn:biped/nf_shortsword_auto6");
    public static final AnimationManager.AnimationAccessor<AttackAnimation> NF_SHORTSWORD_DASH =
            AnimationManager.byKey("efn:biped/nf_shortsword_dash");
    public static final AnimationManager.AnimationAccessor<AttackAnimation> NF_SHORTSWORD_AIRSLASH =
            AnimationManager.byKey("efn:biped/nf_shortsword_airslash");

    private EFNShortSwordAnimations() {
    }
}
