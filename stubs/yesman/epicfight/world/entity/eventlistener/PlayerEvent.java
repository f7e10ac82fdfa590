// Stand-in for Epic Fight (host, not shipped with the mod): an event of one player patch.
package yesman.epicfight.world.entity.eventlistener;

import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;

public abstract class PlayerEvent<T extends PlayerPatch<?>> {
    private final T playerpatch;

    protected PlayerEvent(T playerpatch) {
        this.playerpatch = playerpatch;
    }

    public T getPlayerPatch() {
        return playerpatch;
    }
}
