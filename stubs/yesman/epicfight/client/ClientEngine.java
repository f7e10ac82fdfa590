// Stand-in for Epic Fight's client (host, not shipped with the mod): the local player's patch,
// none until a client player is set.
package yesman.epicfight.client;

import yesman.epicfight.client.world.capabilites.entitypatch.player.LocalPlayerPatch;

public final class ClientEngine {
    private static final ClientEngine INSTANCE = new ClientEngine();

    private LocalPlayerPatch playerPatch;

    public static ClientEngine getInstance() {
        return INSTANCE;
    }

    public LocalPlayerPatch getPlayerPatch() {
        return playerPatch;
    }

    public void setPlayerPatch(LocalPlayerPatch playerPatch) {
        this.playerPatch = playerPatch;
    }
}
