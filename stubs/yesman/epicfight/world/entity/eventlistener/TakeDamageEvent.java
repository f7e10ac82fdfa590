// Stand-in for Epic Fight (host, not shipped with the mod): the player was attacked.
package yesman.epicfight.world.entity.eventlistener;

import net.minecraft.world.damagesource.DamageSource;
import yesman.epicfight.world.capabilities.entitypatch.player.ServerPlayerPatch;

public final class TakeDamageEvent {
    private TakeDamageEvent() {
    }

    public static class Attack extends PlayerEvent<ServerPlayerPatch> {
        private final DamageSource source;
        private final boolean parried;

        public Attack(ServerPlayerPatch playerpatch, DamageSource source, boolean parried) {
            super(playerpatch);
            this.source = source;
            this.parried = parried;
        }

        public DamageSource getDamageSource() {
            return source;
        }

        public boolean isParried() {
            return parried;
        }
    }
}
