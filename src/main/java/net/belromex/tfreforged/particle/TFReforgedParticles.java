/*
 * Declares the mod's particle types in a deferred register under the "tfe" namespace. The register
 * must be attached to the mod event bus for these entries to be created.
 */
package net.belromex.tfreforged.particle;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class TFReforgedParticles {
    private TFReforgedParticles() {}

    public static final DeferredRegister<ParticleType<?>> PARTICLE_TYPES =
            DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, "tfe");

    /**
     * Passing false keeps the client's normal particle limiting in effect for this type.
     */
    public static final RegistryObject<SimpleParticleType> SEEKER_SPARK =
            PARTICLE_TYPES.register("seeker_spark", () -> new SimpleParticleType(false));
}
