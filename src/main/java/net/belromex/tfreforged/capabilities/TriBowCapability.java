package net.belromex.tfreforged.capabilities;

import com.p1nero.epicfightbow.capabilities.item.MortisBowCapability;

import net.belromex.tfreforged.TFReforged;
import net.belromex.tfreforged.skill.AbstractBowInnateSkill;
import net.belromex.tfreforged.skill.TFReforgedBowSkills;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.Nullable;

import yesman.epicfight.skill.Skill;
import yesman.epicfight.skill.SkillContainer;
import yesman.epicfight.skill.SkillDataKeys;
import yesman.epicfight.skill.SkillSlots;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;
import yesman.epicfight.world.capabilities.entitypatch.player.ServerPlayerPatch;
import yesman.epicfight.world.capabilities.item.CapabilityItem;

/**
 * Bow capability for the Twilight Forest triple bow.
 * Arrows fired with it during a basic-attack combo (combo counter above 0) are
 * turned into a \u25b3 of three: the original center arrow plus two extra arrows,
 * one to each side and dropped below the center shot. The extra arrows cannot be
 * picked up.
 */
@Mod.EventBusSubscriber(modid = "tfe", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class TriBowCapability extends MortisBowCapability {

    /**
     * The held item is matched by its registry id, so any other bow, including other bows in the
     * same mod, never triggers the extra arrows.
     */
    private static final ResourceLocation TRI_BOW_ID =
            new ResourceLocation("twilightforest", "triple_bow");

    /** Marker preventing the extra arrows from being processed again. */
    private static final String EXTRA_ARROW_TAG = "tfe:tri_bow_extra";

    /** Sideways angle of each extra arrow from the center shot. */
    private static final float HORIZONTAL_SPREAD_DEGREES = 3f;
    /** Extra-arrow drop below the center shot. */
    private static final float VERTICAL_DROP_DEGREES = 5.196f;

    public TriBowCapability(CapabilityItem.Builder builder) {
        super(builder);
    }

    @Override
    @Nullable
    public Skill getInnateSkill(PlayerPatch<?> playerPatch, ItemStack itemStack) {
        // Returns the same skill whatever player or stack is passed in.
        return TFReforgedBowSkills.TRI_BOW_INNATE;
    }

    // ----- Arrow geometry: combo shots fan into a \u25b3 ------------------------

    @SubscribeEvent
    public static void onArrowSpawn(EntityJoinLevelEvent event) {
        // The cast to ServerLevel further down depends on this guard stopping the event before it
        // reaches a non-server level.
        if (event.getLevel().m_5776_()) return;

        if (!(event.getEntity() instanceof AbstractArrow arrow)) return;

        // Own extra arrows are already set up.
        if (arrow.getPersistentData().m_128471_(EXTRA_ARROW_TAG)) return;
        // Skill-fired arrows are untouched (our skills use skill_shot).
        if (arrow.getPersistentData().m_128471_(AbstractBowInnateSkill.SKILL_SHOT_TAG)) return;

        Entity owner = arrow.m_19749_();
        if (!(owner instanceof ServerPlayer player)) return;

        ItemStack held = player.m_21205_();
        ResourceLocation heldItemId = ForgeRegistries.ITEMS.getKey(held.m_41720_());
        // An item with no registry key yields null and is skipped along with every other item.
        if (heldItemId == null || !heldItemId.equals(TRI_BOW_ID)) return;

        // Only arrows fired during a basic-attack combo are multiplied.
        ServerPlayerPatch patch = EpicFightCapabilities.getServerPlayerPatch(player);
        // A player without an Epic Fight patch or basic-attack slot cannot have a combo, so the
        // arrow stays single.
        if (patch == null) return;
        SkillContainer basicAttack = patch.getSkill(SkillSlots.BASIC_ATTACK);
        if (basicAttack == null) return;
        int comboCounter = basicAttack.getDataManager().getDataValue(SkillDataKeys.COMBO_COUNTER.get());
        if (comboCounter == 0) {
            // Not part of a combo: leave the arrow as is.
            TFReforged.LOGGER.info("[tri_bow] non-combo arrow skipped (comboCounter=0) for {}",
                    player.m_36316_().getName());
            return;
        }

        // Center arrow can be picked up unless the player is in creative or the bow has Infinity.
        boolean canInfinite = player.m_150110_().f_35937_
                || EnchantmentHelper.m_44843_(Enchantments.f_44952_, held) > 0;
        // This is set before the speed check, so the center arrow's pickup rule applies even when
        // no extras are spawned.
        arrow.f_36705_ = canInfinite
                ? AbstractArrow.Pickup.DISALLOWED : AbstractArrow.Pickup.ALLOWED;

        Vec3 dir = arrow.m_20184_();
        double speed = dir.m_82553_();
        // An almost motionless arrow has no usable direction to fan out from, so it stays single.
        if (speed < 0.0001) return;

        Vec3 forward = dir.m_82541_();
        Vec3 worldUp = new Vec3(0, 1, 0);
        // The cross product with world up gives a horizontal sideways axis, so the spread is level
        // whatever the shot's pitch.
        Vec3 right = forward.m_82537_(worldUp).m_82541_();
        Vec3 down = worldUp.m_82490_(-1);

        // sin(3°) ≈ 0.052 sideways and sin(5.196°) ≈ 0.091 down per unit forward. Since 5.196 ≈
        // 3·√3, the three aim points end up about equally far from each other.
        double hOffset = Math.sin(Math.toRadians(HORIZONTAL_SPREAD_DEGREES));
        double vOffset = Math.sin(Math.toRadians(VERTICAL_DROP_DEGREES));
        ServerLevel level = (ServerLevel) arrow.m_9236_();

        // Spawn two extra arrows in addition to the existing center arrow -> \u25b3
        for (int side = -1; side <= 1; side += 2) {
            Vec3 spreadDir = forward
                    .m_82549_(right.m_82490_(side * hOffset))
                    .m_82549_(down.m_82490_(vOffset))
                    .m_82541_();

            Arrow extra = new Arrow(level, player);
            // The tag is set before the arrow joins the level because joining fires this handler
            // again. Without the tag, each extra arrow would spawn two more.
            extra.getPersistentData().m_128379_(EXTRA_ARROW_TAG, true);
            extra.m_6034_(arrow.m_20185_(), arrow.m_20186_(), arrow.m_20189_());
            // The extras keep the center arrow's speed and only change its direction.
            extra.m_20256_(spreadDir.m_82490_(speed));
            extra.m_36762_(arrow.m_36792_());
            extra.f_36705_ = AbstractArrow.Pickup.DISALLOWED;
            level.m_7967_(extra);
        }

        TFReforged.LOGGER.info("[tri_bow] triangled combo arrow (comboCounter={}) for {}",
                comboCounter, player.m_36316_().getName());
    }
}
