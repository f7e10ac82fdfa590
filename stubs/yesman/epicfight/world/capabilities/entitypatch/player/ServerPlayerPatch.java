// Stand-in for Epic Fight (host, not shipped with the mod): a server player's patch. It keeps the
// animations played, in order, and adds the damage a player deals to its innate skill's charge.
package yesman.epicfight.world.capabilities.entitypatch.player;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.skill.SkillContainer;
import yesman.epicfight.skill.SkillSlots;
import yesman.epicfight.world.entity.eventlistener.DealDamageEvent;
import yesman.epicfight.world.entity.eventlistener.PlayerEventListener;

public class ServerPlayerPatch extends PlayerPatch<ServerPlayer> {
    private static final UUID RAW_DAMAGE_GAIN_ID = UUID.fromString("00000000-0000-4000-8000-0000000000ef");
    /** Between the listeners that run before and after it. */
    private static final int RAW_DAMAGE_GAIN_PRIORITY = 10;

    public final List<AnimationManager.AnimationAccessor<?>> playedAnimations = new ArrayList<>();

    public ServerPlayerPatch(ServerPlayer player) {
        super(player);
        getEventListener().addEventListener(PlayerEventListener.EventType.DEAL_DAMAGE_EVENT_DAMAGE,
                RAW_DAMAGE_GAIN_ID, this::gainFromDamage, RAW_DAMAGE_GAIN_PRIORITY);
    }

    public void playAnimationSynchronized(AnimationManager.AnimationAccessor<? extends StaticAnimation> animation,
                                          float transitionTime) {
        playedAnimations.add(animation);
    }

    private void gainFromDamage(DealDamageEvent.Damage event) {
        SkillContainer innate = getSkill(SkillSlots.WEAPON_INNATE);
        if (innate.getSkill() != null && innate.getStack() < innate.getSkill().getMaxStack()) {
            innate.getSkill().setConsumptionSynchronize(innate, innate.getResource() + event.getDamage());
        }
    }
}
