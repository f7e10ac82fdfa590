// Stand-in for the DawnDay Epic Fight add-on (host, not shipped with the mod): its animations used, by key.
package net.epicfight_dd.gameasset.animation;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.types.AttackAnimation;
import yesman.epicfight.api.animation.types.StaticAnimation;

public final class DawnDayAnimations {
    public static final AnimationManager.AnimationAccessor<AttackAnimation> KNIFE_ONEHAND_AUTO1 =
            AnimationManager.byKey("epicfight_dd:biped/knife_onehand_auto1");
    public static final AnimationManager.AnimationAccessor<AttackAnimation> KNIFE_ONEHAND_AUTO2 =
            AnimationManager.byKey("epicfight_dd:biped/knife_onehand_auto2");
    public static final AnimationManager.AnimationAccessor<AttackAnimation> KNIFE_ONEHAND_AUTO3 =
            AnimationManager.byKey("epicfight_dd:biped/knife_onehand_auto3");
    public static final AnimationManager.AnimationAccessor<AttackAnimation> KNIFE_ONEHAND_AUTO4 =
            AnimationManager.byKey("epicfight_dd:biped/knife_onehand_auto4");
    public static final AnimationManager.AnimationAccessor<AttackAnimation> MILADY_DASH_NEW =
            AnimationManager.byKey("epicfight_dd:biped/milady_dash_new");
    public static final AnimationManager.AnimationAccessor<AttackAnimation> SICKLE_ONEHAND_AIRSLASH =
            AnimationManager.byKey("epicfight_dd:biped/sickle_onehand_airslash");
    public static final AnimationManager.AnimationAccessor<StaticAnimation> RITUS_DAGGER_GUARD =
            AnimationManager.byKey("epicfight_dd:biped/ritus_dagger_guard");
    public static final AnimationManager.AnimationAccessor<AttackAnimation> GROUNDSLAM =
            AnimationManager.byKey("epicfight_dd:biped/groundslam");

    private DawnDayAnimations() {
    }
}
