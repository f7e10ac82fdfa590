// Stand-in for Minecraft 1.20.1 (host, not shipped with the mod): a level holding entities and
// blocks (air unless set), with ray casts, collision tests and the sounds played.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

public class Level {
    public final boolean f_46443_;
    /**
     * This random is seeded with 0, so rolls repeat from run to run, while the game's level random
     * is not fixed this way.
     */
    public final RandomSource f_46441_ = new RandomSource(0L);
    public final List<SoundEvent> sounds = new ArrayList<>();
    protected long gameTime;
    private final List<Entity> entities = new ArrayList<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final DamageSources damageSources = new DamageSources();

    public Level(boolean clientSide) {
        this.f_46443_ = clientSide;
    }

    public boolean m_5776_() {
        return f_46443_;
    }

    public RandomSource m_213780_() {
        return f_46441_;
    }

    public long m_46467_() {
        return gameTime;
    }

    public DamageSources damageSources() {
        return damageSources;
    }

    public List<Entity> getEntities() {
        return entities;
    }

    /** Adds the entity unless a listener of EntityJoinLevelEvent cancels it. */
    public boolean m_7967_(Entity entity) {
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this))) return false;
        entities.add(entity);
        return true;
    }

    public void removeEntity(Entity entity) {
        entities.remove(entity);
    }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> predicate) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entities) {
            if (type.isInstance(entity) && entity.m_20191_().intersects(box) && predicate.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    public BlockState m_8055_(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.f_50016_.m_49966_());
    }

    public boolean m_46597_(BlockPos pos, BlockState state) {
        if (state.m_60713_(Blocks.f_50016_)) blocks.remove(pos);
        else blocks.put(pos, state);
        // The stub always reports true, whereas the game returns false when the block is unchanged
        // or the position cannot hold it.
        return true;
    }

    private static AABB cube(BlockPos pos) {
        return new AABB(pos.x(), pos.y(), pos.z(), pos.x() + 1, pos.y() + 1, pos.z() + 1);
    }

    /** True when no non-air block's cube overlaps the box. */
    public boolean m_45772_(AABB box) {
        // Only block cubes count in this stub, while the game also counts entity collision shapes.
        return blocks.keySet().stream().noneMatch(pos -> cube(pos).intersects(box));
    }

    /** The first non-air block along the context's segment, or a MISS at its end. */
    public BlockHitResult m_45547_(ClipContext context) {
        Vec3 from = context.getFrom();
        BlockHitResult nearest = new BlockHitResult(context.getTo(), true);
        double nearestDistance = Double.MAX_VALUE;
        for (BlockPos pos : blocks.keySet()) {
            Optional<Vec3> hit = cube(pos).clip(from, context.getTo());
            if (hit.isPresent() && hit.get().m_82546_(from).m_82556_() < nearestDistance) {
                nearestDistance = hit.get().m_82546_(from).m_82556_();
                nearest = new BlockHitResult(hit.get(), false);
            }
        }
        return nearest;
    }

    public void m_6263_(Player player, double x, double y, double z, SoundEvent sound, SoundSource source,
                        float volume, float pitch) {
        // The stub only records the sound: it drops position, source, volume and pitch, and plays
        // nothing, unlike the game, which sends it to nearby players.
        sounds.add(sound);
    }

    /** Tells watching clients that the entity was hurt; the stand-in has no clients. */
    public void m_269196_(Entity entity, DamageSource source) {
    }
}
