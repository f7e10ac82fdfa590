// Stand-in for Minecraft 1.20.1 (host, not shipped with the mod): a client particle's position and
// motion. As in the game, the 7-argument constructor does not keep the motion given: it spreads its
// direction at random and gives it a random speed, plus a lift upward.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;

public abstract class Particle {
    private static final double SPREAD = 0.4;
    private static final double LIFT = 0.1;

    protected final ClientLevel level;
    public final double x, y, z;
    public double f_107215_, f_107216_, f_107217_;

    protected Particle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
        this.level = level;
        this.x = x;
        this.y = y;
        this.z = z;
        double dx = xd + spread(), dy = yd + spread(), dz = zd + spread();
        // About 0.06 to 0.18 along the spread direction.
        double speed = (level.f_46441_.m_188500_() + level.f_46441_.m_188500_() + 1.0) * 0.15 * SPREAD;
        double length = Math.sqrt(dx * dx + dy * dy + dz * dz);
        this.f_107215_ = dx / length * speed;
        this.f_107216_ = dy / length * speed + LIFT;
        this.f_107217_ = dz / length * speed;
    }

    private double spread() {
        return (level.f_46441_.m_188500_() * 2.0 - 1.0) * SPREAD;
    }

    /** How the particle is drawn; every concrete particle says. */
    public abstract ParticleRenderType m_7556_();
}
