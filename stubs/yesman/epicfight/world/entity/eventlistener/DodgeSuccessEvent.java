// Stand-in for Epic Fight (host, not shipped with the mod): the player dodged an attack.
package yesman.epicfight.world.entity.eventlistener;

import yesman.epicfight.world.capabilities.entitypatch.player.ServerPlayerPatch;

public class DodgeSuccessEvent extends PlayerEvent<ServerPlayerPatch> {
    public DodgeSuccessEvent(ServerPlayerPatch playerpatch) {
        super(playerpatch);
    }
}
