// Stand-in for the EFN Epic Fight add-on (host, not shipped with the mod): its animations used, by key.
package com.hm.efn.gameasset.animations;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.types.AttackAnimation;

public final class EFNClawAnimations {
    public static final AnimationManager.AnimationAccessor<AttackAnimation> NF_CLAW_BEASTROAR =
            AnimationManager.byKey("efn:biped/nf_claw_beastroar");

    private EFNClawAnimations() {
    }
}
