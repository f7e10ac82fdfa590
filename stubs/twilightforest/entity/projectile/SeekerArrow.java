// Stand-in for Twilight Forest (host, not shipped with the mod): the seeker bow's arrow, here a
// plain arrow of its own type.
package twilightforest.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.level.Level;
import twilightforest.init.TFEntities;

public class SeekerArrow extends AbstractArrow {
    public SeekerArrow(EntityType<? extends SeekerArrow> type, Level level) {
        super(type, level);
    }

    public SeekerArrow(Level level, LivingEntity shooter) {
        super(TFEntities.SEEKER_ARROW.get(), shooter, level);
    }
}
