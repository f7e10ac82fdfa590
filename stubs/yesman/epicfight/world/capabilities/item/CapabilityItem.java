// Stand-in for Epic Fight (host, not shipped with the mod): what an item does in Epic Fight: its
// category, and per style its combo and innate skill, the style coming from the style provider.
package yesman.epicfight.world.capabilities.item;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.world.item.ItemStack;
import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.types.AttackAnimation;
import yesman.epicfight.skill.Skill;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;

public class CapabilityItem {
    private final WeaponCategories category;
    private final Function<PlayerPatch<?>, Styles> styleProvider;
    private final Map<Styles, List<AnimationManager.AnimationAccessor<? extends AttackAnimation>>> combos;
    private final Map<Styles, Function<ItemStack, Skill>> innateSkills;

    protected CapabilityItem(Builder builder) {
        this.category = builder.category;
        this.styleProvider = builder.styleProvider;
        this.combos = builder.combos;
        this.innateSkills = builder.innateSkills;
    }

    public WeaponCategories getWeaponCategory() {
        return category;
    }

    public Styles getStyle(PlayerPatch<?> playerpatch) {
        return styleProvider.apply(playerpatch);
    }

    public List<AnimationManager.AnimationAccessor<? extends AttackAnimation>> getAutoAttackMotion(PlayerPatch<?> playerpatch) {
        return combos.getOrDefault(getStyle(playerpatch), List.of());
    }

    /** The innate skill of the style in use, or null when that style has none. */
    public Skill getInnateSkill(PlayerPatch<?> playerpatch, ItemStack itemstack) {
        Function<ItemStack, Skill> innate = innateSkills.get(getStyle(playerpatch));
        return innate == null ? null : innate.apply(itemstack);
    }

    public enum WeaponCategories { SWORD, GREATSWORD, RANGED }

    public enum Styles { ONE_HAND, TWO_HAND, OCHS }

    public static class Builder {
        protected WeaponCategories category;
        protected Function<PlayerPatch<?>, Styles> styleProvider = playerpatch -> Styles.ONE_HAND;
        protected final Map<Styles, List<AnimationManager.AnimationAccessor<? extends AttackAnimation>>> combos = new EnumMap<>(Styles.class);
        protected final Map<Styles, Function<ItemStack, Skill>> innateSkills = new EnumMap<>(Styles.class);
        protected Function<Builder, ? extends CapabilityItem> constructor = CapabilityItem::new;

        public CapabilityItem build() {
            return constructor.apply(this);
        }
    }
}
