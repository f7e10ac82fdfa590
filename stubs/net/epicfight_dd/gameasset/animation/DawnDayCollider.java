// Stand-in for the DawnDay Epic Fight add-on (host, not shipped with the mod): its colliders used.
package net.epicfight_dd.gameasset.animation;

import yesman.epicfight.api.collider.Collider;

public final class DawnDayCollider {
    public static final Collider KNIFE = new Collider();

    private DawnDayCollider() {
    }
}
