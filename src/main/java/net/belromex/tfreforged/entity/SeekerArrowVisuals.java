/*
 * Particle effects for the seeker arrow, sent through a ServerLevel. A fixed arrow outline is
 * sampled once into ARROW_SHAPE in local units: the shaft runs along z, the head points toward +z
 * and the fletching toward -z. drawArrowShape places that outline around a position by mapping
 * local x, y and z onto right, up and forward axes scaled by a size. drawTrailBurst and
 * drawImpactBurst scatter particles around a point using the level's random source.
 */
package net.belromex.tfreforged.entity;

import java.util.ArrayList;
import java.util.List;

import net.belromex.tfreforged.particle.TFReforgedParticles;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;

public final class SeekerArrowVisuals {
    private static final double HEAD_BASE_Z = 0.65;
    private static final double HEAD_TIP_Z = 1.0;
    private static final double HEAD_SIZE = 0.3;
    private static final double FLETCH_END_Z = -0.65;
    private static final double FLETCH_TIP_Z = -0.95;
    private static final double FLETCH_SIZE = 0.22;
    /**
     * Target distance between sampled points; each segment's length is rounded to a whole number
     * of steps of this size.
     */
    private static final double POINT_SPACING = 0.048;
    /**
     * Built once when the class loads: 26 points on the shaft, 18 for each of the four head edges
     * and 9 for each of the four fletching lines. That makes 134 points, so each drawArrowShape
     * call sends 134 particles.
     */
    private static final List<Vec3> ARROW_SHAPE = buildArrowShape();

    private SeekerArrowVisuals() {
    }

    private static List<Vec3> buildArrowShape() {
        List<Vec3> points = new ArrayList<>();
        addSegment(points, new Vec3(0.0, 0.0, -0.6), new Vec3(0.0, 0.0, 0.6));
        Vec3[] cardinalDirs = {
                new Vec3(1.0, 0.0, 0.0),
                new Vec3(-1.0, 0.0, 0.0),
                new Vec3(0.0, 1.0, 0.0),
                new Vec3(0.0, -1.0, 0.0)
        };
        Vec3 headTip = new Vec3(0.0, 0.0, HEAD_TIP_Z);
        Vec3 headInner = new Vec3(0.0, 0.0, HEAD_BASE_Z);
        for (int i = 0; i < cardinalDirs.length; i++) {
            Vec3 outer = cardinalDirs[i].m_82490_(HEAD_SIZE).m_82549_(new Vec3(0.0, 0.0, HEAD_BASE_Z));
            addSegment(points, headTip, outer);
            addSegment(points, outer, headInner);
        }
        Vec3 fletchTip = new Vec3(0.0, 0.0, FLETCH_END_Z);
        for (int i = 0; i < cardinalDirs.length; i++) {
            Vec3 outer = cardinalDirs[i].m_82490_(FLETCH_SIZE).m_82549_(new Vec3(0.0, 0.0, FLETCH_TIP_Z));
            addSegment(points, fletchTip, outer);
        }
        return List.copyOf(points);
    }

    private static void addSegment(List<Vec3> points, Vec3 from, Vec3 to) {
        double length = to.m_82546_(from).m_82553_();
        // Keeps at least one step. The shaft of length 1.2 gives 1.2 / 0.048 = 25 steps and 26
        // points, and because both ends are added, joined segments repeat their shared point.
        int segments = Math.max(1, (int) Math.round(length / POINT_SPACING));
        for (int i = 0; i <= segments; ++i) {
            double t = (double) i / (double) segments;
            points.add(from.m_82549_(to.m_82546_(from).m_82490_(t)));
        }
    }

    public static void drawArrowShape(ServerLevel level, Vec3 origin, Vec3 forward, float size, Vec3 velocity) {
        Vec3 up = new Vec3(0.0, 1.0, 0.0);
        // Side axis from forward crossed with world up. When forward is straight up or down this
        // vanishes, so +x is used instead, and forward must already be normalized for the shape to
        // come out at the given size.
        Vec3 right = forward.m_82537_(up);
        if (right.m_82556_() < 1.0E-4) {
            right = new Vec3(1.0, 0.0, 0.0);
        }
        right = right.m_82541_();
        // Completes a right-angled frame, so the shape's local y follows the arrow's tilt rather
        // than world up.
        Vec3 trueUp = right.m_82537_(forward).m_82541_();
        for (Vec3 local : ARROW_SHAPE) {
            Vec3 world = origin
                    .m_82549_(right.m_82490_(local.f_82479_ * size))
                    .m_82549_(trueUp.m_82490_(local.f_82480_ * size))
                    .m_82549_(forward.m_82490_(local.f_82481_ * size));
            // With a count of 0, the three values after it become the particle's motion scaled by
            // 1.0, so each spark starts with the arrow's velocity.
            level.m_8767_(TFReforgedParticles.SEEKER_SPARK.get(),
                    world.f_82479_, world.f_82480_, world.f_82481_,
                    0,
                    velocity.f_82479_, velocity.f_82480_, velocity.f_82481_,
                    1.0);
        }
    }

    public static void drawTrailBurst(ServerLevel level, Vec3 position) {
        for (int i = 0; i < 8; ++i) {
            // Each offset falls between -0.15 and 0.15, placing eight particles in a small cube
            // around the point.
            double ox = (level.f_46441_.m_188500_() - 0.5) * 0.3;
            double oy = (level.f_46441_.m_188500_() - 0.5) * 0.3;
            double oz = (level.f_46441_.m_188500_() - 0.5) * 0.3;
            level.m_8767_(ParticleTypes.f_123810_, position.f_82479_ + ox, position.f_82480_ + oy, position.f_82481_ + oz, 1, 0.0, 0.0, 0.0, 0.0);
        }
    }

    public static void drawImpactBurst(ServerLevel level, Vec3 position) {
        for (int i = 0; i < 24; ++i) {
            // Components lie between -1 and 1 and are sent with count 0 and speed 0.35, so the 24
            // particles fly outward from one point.
            double dx = (level.f_46441_.m_188500_() - 0.5) * 2.0;
            double dy = (level.f_46441_.m_188500_() - 0.5) * 2.0;
            double dz = (level.f_46441_.m_188500_() - 0.5) * 2.0;
            level.m_8767_(ParticleTypes.f_123810_, position.f_82479_, position.f_82480_, position.f_82481_, 0, dx, dy, dz, 0.35);
        }
        level.m_8767_(ParticleTypes.f_123747_, position.f_82479_, position.f_82480_, position.f_82481_, 1, 0.0, 0.0, 0.0, 0.0);
    }
}
