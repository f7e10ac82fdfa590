/*
 * Registers, on the client only, the sprite-set provider that draws the seeker spark particle type
 * when the mod event bus fires the particle provider registration event.
 */
package net.belromex.tfreforged.particle;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "tfe", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class TFReforgedClientParticles {
    private TFReforgedClientParticles() {}

    @SubscribeEvent
    public static void onRegisterParticleProviders(RegisterParticleProvidersEvent event) {
        // get() resolves the deferred registry entry, so the particle type must already be
        // registered at this point.
        event.registerSpriteSet(TFReforgedParticles.SEEKER_SPARK.get(), SeekerSparkParticle.Provider::new);
    }
}
