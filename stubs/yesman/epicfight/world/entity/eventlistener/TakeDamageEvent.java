// Stand-in for Epic Fight (host, not shipped with the mod): the player was attacked.
package yesman.epicfight.world.entity.eventlistener;

import yesman.epicfight.world.capabilities.entitypatch.player.ServerPlayerPatch;

public final class TakeDamageEvent {
    private TakeDamageEvent() {
    }

    public static class Attack extends PlayerEvent<ServerPlayerPatch> {
        private final boolean parried;

        public Attack(ServerPlayerPatch playerpatch, boolean parried) {
            super(playerpatch);
            this.parried = parried;
        }

        public boolean isParried() {
            return parried;
        }
    }
}
