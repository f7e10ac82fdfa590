// Stand-in for the EFN Epic Fight add-on (host, not shipped with the mod): its animations used, by key.
package com.hm.efn.gameasset.animations;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.types.AttackAnimation;
import yesman.epicfight.api.animation.types.StaticAnimation;

public final class EFNGreatSwordAnimations {
    public static final AnimationManager.AnimationAccessor<AttackAnimation> NG_GREATSWORD_AUTO1 =
            AnimationManager.byKey("efn:biped/ng_greatsword_auto1");
    public static final AnimationManager.AnimationAccessor<AttackAnimation> NG_GREATSWORD_AUTO2 =
            AnimationManager.byKey("efn:biped/ng_greatsword_auto2");
    public static final AnimationManager.AnimationAccessor<AttackAnimation> NG_GREATSWORD_AUTO3 =
            AnimationManager.byKey("efn:biped/ng_greatsword_auto3");
    public static final AnimationManager.AnimationAccessor<AttackAnimation> NG_GREATSWORD_DASH =
            AnimationManager.byKey("efn:biped/ng_greatsword_dash");
    public static final AnimationManager.AnimationAccessor<AttackAnimation> NG_GREATSWORD_AIRSLASH =
            AnimationManager.byKey("efn:biped/ng_greatsword_airslash");
    public static final AnimationManager.AnimationAccessor<StaticAnimation> NG_GREATSWORD_IDLE =
            AnimationManager.byKey("efn:biped/ng_greatsword_idle");
    public static final AnimationManager.AnimationAccessor<StaticAnimation> NG_GREATSWOED_WALK =
            AnimationManager.byKey("efn:biped/ng_greatswoed_walk");
    public static final AnimationManager.AnimationAccessor<StaticAnimation> NG_GREATSWORD_RUN =
            AnimationManager.byKey("efn:biped/ng_greatsword_run");
    public static final AnimationManager.AnimationAccessor<AttackAnimation> NG_GREATSWORD_CHARG1MAX_FIRST =
            AnimationManager.byKey("efn:biped/ng_greatsword_charg1max_first");
    public static final AnimationManager.AnimationAccessor<AttackAnimation> NG_GREATSWORD_CHARG1MAX_SECOND =
            AnimationManager.byKey("efn:biped/ng_greatsword_charg1max_second");

    private EFNGreatSwordAnimations() {
    }
}
