// Stand-in for Epic Fight (host, not shipped with the mod): a weapon's capability and its builder.
package yesman.epicfight.world.capabilities.item;

import java.util.List;
import java.util.function.Function;

import net.minecraft.world.item.ItemStack;
import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.LivingMotions;
import yesman.epicfight.api.animation.types.AttackAnimation;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.collider.Collider;
import yesman.epicfight.skill.Skill;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;

public class WeaponCapability extends CapabilityItem {
    public WeaponCapability(CapabilityItem.Builder builder) {
        super(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder extends CapabilityItem.Builder {
        public Builder category(WeaponCategories category) {
            this.category = category;
            return this;
        }

        /** Hand placement, hit shape and living motions are not kept: the stand-in plays no swings. */
        public Builder canBePlacedOffhand(boolean canBePlacedOffhand) {
            return this;
        }

        public Builder collider(Collider collider) {
            return this;
        }

        public Builder styleProvider(Function<PlayerPatch<?>, Styles> styleProvider) {
            this.styleProvider = styleProvider;
            return this;
        }

        /** Sets the style's combo: the auto swings in order, then the dash and air-slash entries. */
        @SafeVarargs
        public final Builder newStyleCombo(Styles style, AnimationManager.AnimationAccessor<? extends AttackAnimation>... animations) {
            this.combos.put(style, List.of(animations));
            return this;
        }

        public Builder livingMotionModifier(Styles style, LivingMotions motion,
                                            AnimationManager.AnimationAccessor<? extends StaticAnimation> animation) {
            return this;
        }

        public Builder innateSkill(Styles style, Function<ItemStack, Skill> innateSkill) {
            this.innateSkills.put(style, innateSkill);
            return this;
        }

        public Builder constructor(Function<CapabilityItem.Builder, ? extends CapabilityItem> constructor) {
            this.constructor = constructor;
            return this;
        }
    }
}
