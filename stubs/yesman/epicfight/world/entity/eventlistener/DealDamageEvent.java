// Stand-in for Epic Fight (host, not shipped with the mod): the player dealt damage.
package yesman.epicfight.world.entity.eventlistener;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import yesman.epicfight.world.capabilities.entitypatch.player.ServerPlayerPatch;

public final class DealDamageEvent {
    private DealDamageEvent() {
    }

    public static class Damage extends PlayerEvent<ServerPlayerPatch> {
        private final LivingEntity target;
        private final DamageSource source;
        private final float damage;

        public Damage(ServerPlayerPatch playerpatch, LivingEntity target, DamageSource source, float damage) {
            super(playerpatch);
            this.target = target;
            this.source = source;
            this.damage = damage;
        }

        public LivingEntity getTarget() {
            return target;
        }

        public DamageSource getDamageSource() {
            return source;
        }

        public float getDamage() {
            return damage;
        }
    }
}
