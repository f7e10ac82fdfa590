// Stand-in for Minecraft 1.20.1 (host, not shipped with the mod): the segment of a block ray cast.
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class ClipContext {
    private final Vec3 from;
    private final Vec3 to;

    public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, Entity entity) {
        this.from = from;
        this.to = to;
    }

    public Vec3 getFrom() {
        return from;
    }

    public Vec3 getTo() {
        return to;
    }

    /** Which block shape the ray meets; every non-air block is a full cube in the stand-in. */
    public enum Block { COLLIDER, OUTLINE }

    /** Whether fluids stop the ray; the stand-in has no fluids. */
    public enum Fluid { NONE }
}
