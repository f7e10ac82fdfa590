// Stand-in for Twilight Forest (host, not shipped with the mod): the thrown ice bomb. It flies like
// any projectile; on the first block it meets it comes to rest there and leaves a snow layer.
package twilightforest.entity.projectile;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class IceBomb extends Projectile {
    private boolean landed;

    public IceBomb(EntityType<? extends IceBomb> type, Level level) {
        super(type, level);
    }

    public IceBomb(EntityType<? extends IceBomb> type, Level level, LivingEntity thrower) {
        this(type, level);
        m_5602_(thrower);
    }

    @Override
    protected boolean isStopped() {
        return landed;
    }

    @Override
    protected void m_8060_(BlockHitResult result) {
        Vec3 at = result.m_82450_();
        m_6034_(at.f_82479_, at.f_82480_, at.f_82481_);
        m_20256_(Vec3.f_82478_);
        landed = true;
        BlockPos restingIn = m_20183_();
        if (m_9236_().m_8055_(restingIn).m_60713_(Blocks.f_50016_)) {
            m_9236_().m_46597_(restingIn, Blocks.SNOW.m_49966_());
        }
    }
}
