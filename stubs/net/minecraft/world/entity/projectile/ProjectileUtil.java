// Stand-in for Minecraft 1.20.1 (host, not shipped with the mod).
package net.minecraft.world.entity.projectile;

import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public final class ProjectileUtil {
    private ProjectileUtil() {
    }

    /** The nearest entity in the box, matching the filter, whose box the segment crosses; or null. */
    public static EntityHitResult m_37287_(Entity shooter, Vec3 start, Vec3 end, AABB box,
                                           Predicate<Entity> filter, double maxDistanceSqr) {
        Entity nearest = null;
        Vec3 nearestHit = null;
        double nearestDistance = maxDistanceSqr;
        // The shooter itself can match this search in the stub, whereas the game's search leaves
        // the shooter out.
        for (Entity entity : shooter.m_9236_().m_6443_(Entity.class, box, filter)) {
            AABB target = entity.m_20191_();
            Optional<Vec3> hit = target.contains(start) ? Optional.of(start) : target.clip(start, end);
            if (hit.isEmpty()) continue;
            double distance = hit.get().m_82546_(start).m_82556_();
            if (distance < nearestDistance || nearest == null && distance <= nearestDistance) {
                nearest = entity;
                nearestHit = hit.get();
                nearestDistance = distance;
            }
        }
        return nearest == null ? null : new EntityHitResult(nearest, nearestHit);
    }
}
