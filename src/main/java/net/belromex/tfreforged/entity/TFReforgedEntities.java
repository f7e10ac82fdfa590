/*
 * Declares the mod's entity types in a deferred register under the tfe namespace. The builder
 * lambda runs only when the register fires, and BIG_SEEKER_ARROW.get() works only after that,
 * which both BigSeekerArrow's shooter constructor and the renderer registration depend on.
 */
package net.belromex.tfreforged.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class TFReforgedEntities {
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "tfe");

    /**
     * Built with BigSeekerArrow's type-and-level constructor, 2.0 by 2.0 passed to m_20699_, and
     * the id big_seeker_arrow.
     */
    public static final RegistryObject<EntityType<BigSeekerArrow>> BIG_SEEKER_ARROW = ENTITY_TYPES.register("big_seeker_arrow",
            () -> EntityType.Builder.<BigSeekerArrow>m_20704_(BigSeekerArrow::new, MobCategory.MISC)
                    .m_20699_(2.0F, 2.0F)
                    .m_20716_()
                    .m_20698_()
                    .m_20702_(4)
                    .m_20717_(20)
                    .m_20712_("big_seeker_arrow"));

    private TFReforgedEntities() {
    }
}
