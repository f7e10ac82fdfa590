// Stand-in for Twilight Forest (host, not shipped with the mod): the ice bow's arrow, here a plain
// arrow of its own type.
package twilightforest.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.level.Level;
import twilightforest.init.TFEntities;

public class IceArrow extends AbstractArrow {
    public IceArrow(EntityType<? extends IceArrow> type, Level level) {
        super(type, level);
    }

    public IceArrow(Level level, LivingEntity shooter) {
        super(TFEntities.ICE_ARROW.get(), shooter, level);
    }
}
