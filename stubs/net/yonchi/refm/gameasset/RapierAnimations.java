// Stand-in for the REFM Epic Fight add-on (host, not shipped with the mod): its animations used, by key.
package net.yonchi.refm.gameasset;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.types.AttackAnimation;

public final class RapierAnimations {
    public static final AnimationManager.AnimationAccessor<AttackAnimation> RAPIER_DASH_AMETHYST =
            AnimationManager.byKey("refm:biped/rapier_dash_amethyst");
    public static final AnimationManager.AnimationAccessor<AttackAnimation> DEADLYBACKFLIP_SECOND_AMETHYST =
            AnimationManager.byKey("refm:biped/deadlybackflip_second_amethyst");

    private RapierAnimations() {
    }
}
