// Stand-in for Minecraft 1.20.1 (host, not shipped with the mod): a server level that keeps the
// particles it sends and runs the server tick.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class ServerLevel extends Level {
    public final List<SentParticles> particles = new ArrayList<>();

    public ServerLevel() {
        super(false);
    }

    public <T extends ParticleOptions> int m_8767_(T type, double x, double y, double z, int count,
                                                  double dx, double dy, double dz, double speed) {
        particles.add(new SentParticles(type, x, y, z, count, dx, dy, dz, speed));
        return 1;
    }

    /** One server tick: the game time advances, every entity ticks, then ServerTickEvent (END). */
    public void tick() {
        gameTime++;
        for (Entity entity : List.copyOf(getEntities())) {
            if (!entity.isRemoved()) entity.m_8119_();
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
    }

    public record SentParticles(ParticleOptions type, double x, double y, double z, int count,
                                double dx, double dy, double dz, double speed) {
    }
}
