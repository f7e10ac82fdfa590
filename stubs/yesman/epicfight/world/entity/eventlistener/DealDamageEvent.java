// Stand-in for Epic Fight (host, not shipped with the mod): the player dealt damage.
package yesman.epicfight.world.entity.eventlistener;

import yesman.epicfight.world.capabilities.entitypatch.player.ServerPlayerPatch;

public final class DealDamageEvent {
    private DealDamageEvent() {
    }

    public static class Damage extends PlayerEvent<ServerPlayerPatch> {
        private final float damage;

        public Damage(ServerPlayerPatch playerpatch, float damage) {
            super(playerpatch);
            this.damage = damage;
        }

        public float getDamage() {
            return damage;
        }
    }
}
