// Stand-in for Epic Fight (host, not shipped with the mod): damage dealt by an Epic Fight attack
// animation, a basic attack or a skill's.
package yesman.epicfight.world.damagesource;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.types.StaticAnimation;

public class EpicFightDamageSource extends DamageSource {
    private final AnimationManager.AnimationAccessor<? extends StaticAnimation> animation;
    private final boolean basicAttack;

    public EpicFightDamageSource(Entity attacker, AnimationManager.AnimationAccessor<? extends StaticAnimation> animation,
                                 boolean basicAttack) {
        super(attacker, attacker);
        this.animation = animation;
        this.basicAttack = basicAttack;
    }

    public AnimationManager.AnimationAccessor<? extends StaticAnimation> getAnimation() {
        return animation;
    }

    public boolean isBasicAttack() {
        return basicAttack;
    }
}
