// Stand-in for Epic Fight (host, not shipped with the mod): a player's Epic Fight state: its skill
// slots, per-player event listeners and what its held item is. The WEAPON_INNATE slot holds the
// innate skill of the main-hand item's capability.
package yesman.epicfight.world.capabilities.entitypatch.player;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import yesman.epicfight.api.animation.types.EntityState;
import yesman.epicfight.skill.Skill;
import yesman.epicfight.skill.SkillContainer;
import yesman.epicfight.skill.SkillSlots;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.item.CapabilityItem;
import yesman.epicfight.world.entity.eventlistener.PlayerEventListener;

public abstract class PlayerPatch<T extends Player> {
    protected final T original;
    private final Map<SkillSlots, SkillContainer> containers = new EnumMap<>(SkillSlots.class);
    private final PlayerEventListener eventListener = new PlayerEventListener();
    private EntityState entityState = new EntityState(false);

    protected PlayerPatch(T original) {
        this.original = original;
        for (SkillSlots slot : SkillSlots.values()) containers.put(slot, new SkillContainer(this));
    }

    public T getOriginal() {
        return original;
    }

    public SkillContainer getSkill(SkillSlots slot) {
        SkillContainer container = containers.get(slot);
        if (slot == SkillSlots.WEAPON_INNATE) {
            CapabilityItem capability = getHoldingItemCapability(InteractionHand.MAIN_HAND);
            Skill innate = capability == null ? null : capability.getInnateSkill(this, original.m_21205_());
            if (container.getSkill() != innate) container.setSkill(innate);
        }
        return container;
    }

    public CapabilityItem getHoldingItemCapability(InteractionHand hand) {
        return EpicFightCapabilities.getItemStackCapability(original.getItemInHand(hand));
    }

    /** The stand-in plays no animation frames: the player is mid-attack only when a run says so. */
    public EntityState getEntityState() {
        return entityState;
    }

    public void setEntityState(EntityState entityState) {
        this.entityState = entityState;
    }

    public PlayerEventListener getEventListener() {
        return eventListener;
    }
}
