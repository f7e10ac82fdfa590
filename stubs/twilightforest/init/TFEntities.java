// Stand-in for Twilight Forest (host, not shipped with the mod): its entity types used, registered
// under the twilightforest namespace as Twilight Forest does at game start.
package twilightforest.init;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import twilightforest.entity.monster.LoyalZombie;
import twilightforest.entity.projectile.IceArrow;
import twilightforest.entity.projectile.IceBomb;
import twilightforest.entity.projectile.SeekerArrow;

public final class TFEntities {
    public static final RegistryObject<EntityType<SeekerArrow>> SEEKER_ARROW =
            register("seeker_arrow", EntityType.Builder.<SeekerArrow>m_20704_(SeekerArrow::new, MobCategory.MISC).m_20699_(0.5f, 0.5f));
    public static final RegistryObject<EntityType<IceArrow>> ICE_ARROW =
            register("ice_arrow", EntityType.Builder.<IceArrow>m_20704_(IceArrow::new, MobCategory.MISC).m_20699_(0.5f, 0.5f));
    public static final RegistryObject<EntityType<IceBomb>> THROWN_ICE =
            register("thrown_ice", EntityType.Builder.<IceBomb>m_20704_(IceBomb::new, MobCategory.MISC).m_20699_(0.25f, 0.25f));
    public static final RegistryObject<EntityType<LoyalZombie>> LOYAL_ZOMBIE =
            register("loyal_zombie", EntityType.Builder.<LoyalZombie>m_20704_(LoyalZombie::new, MobCategory.MISC).m_20699_(0.6f, 1.95f));

    private TFEntities() {
    }

    private static <T extends Entity> RegistryObject<EntityType<T>> register(String name, EntityType.Builder<T> builder) {
        ResourceLocation id = new ResourceLocation("twilightforest", name);
        // The type is registered as soon as this class is initialised, before any RegisterEvent,
        // so get() works at once; Twilight Forest adds its entity types through a DeferredRegister
        // instead.
        ForgeRegistries.ENTITY_TYPES.register(id, builder.m_20712_(name));
        return RegistryObject.create(id, ForgeRegistries.ENTITY_TYPES);
    }
}
