// Stand-in for Minecraft 1.20.1 (host, not shipped with the mod): an entity with health, effects,
// held items and the memory of the last mob it hurt.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.player.ServerPlayerPatch;
import yesman.epicfight.world.entity.eventlistener.DealDamageEvent;
import yesman.epicfight.world.entity.eventlistener.PlayerEventListener;

public abstract class LivingEntity extends Entity {
    private static final float MAX_HEALTH = 20.0f;

    private final List<MobEffectInstance> effects = new ArrayList<>();
    private float health = MAX_HEALTH;
    private ItemStack mainHand = ItemStack.EMPTY;
    private ItemStack offHand = ItemStack.EMPTY;
    private LivingEntity lastHurtMob;
    private int lastHurtMobTimestamp;
    private Player lastHurtByPlayer;
    public int f_20916_;
    public int f_20917_;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
    }

    public ItemStack m_21205_() {
        return mainHand;
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? mainHand : offHand;
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) mainHand = stack;
        else offHand = stack;
    }

    public float m_21223_() {
        return health;
    }

    public void m_21153_(float health) {
        this.health = Math.max(0.0f, Math.min(MAX_HEALTH, health));
    }

    public void m_5634_(float amount) {
        if (health > 0.0f) m_21153_(health + amount);
    }

    public boolean m_7292_(MobEffectInstance effect) {
        return effects.add(effect);
    }

    public List<MobEffectInstance> getActiveEffects() {
        return effects;
    }

    public LivingEntity m_21214_() {
        return lastHurtMob;
    }

    public int m_21215_() {
        return lastHurtMobTimestamp;
    }

    public void m_6598_(Player player) {
        this.lastHurtByPlayer = player;
    }

    @Override
    public boolean m_6084_() {
        return super.m_6084_() && health > 0.0f;
    }

    /**
     * Hurts this entity: LivingHurtEvent may cancel or change the amount; the attacker remembers
     * this entity as the last mob it hurt; a player attacker's Epic Fight damage listeners fire; at
     * zero health it dies.
     */
    public boolean m_6469_(DamageSource source, float amount) {
        if (!m_6084_() || m_6673_(source)) return false;
        LivingHurtEvent event = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(event)) return false;
        if (source.m_7639_() instanceof LivingEntity attacker) {
            attacker.lastHurtMob = this;
            attacker.lastHurtMobTimestamp = attacker.f_19797_;
        }
        m_21153_(health - event.getAmount());
        // Epic Fight's hook: a player's attack, melee or shot, fires that player's damage listeners.
        if (source.m_7639_() instanceof ServerPlayer player) {
            ServerPlayerPatch patch = EpicFightCapabilities.getServerPlayerPatch(player);
            patch.getEventListener().triggerEvents(PlayerEventListener.EventType.DEAL_DAMAGE_EVENT_DAMAGE,
                    new DealDamageEvent.Damage(patch, event.getAmount()));
        }
        if (health <= 0.0f) m_6667_(source);
        return true;
    }

    public void m_6667_(DamageSource source) {
        MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source));
    }

    /** Tells watching clients that the item in this hand broke; the stand-in has no clients. */
    public void m_21190_(InteractionHand hand) {
    }
}
