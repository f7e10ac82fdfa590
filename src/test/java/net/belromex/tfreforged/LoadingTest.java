/*
 * Checks that loading the mod registers its entity type, spark particle, skills, weapon presets,
 * arrow renderer and common config, and that each weapon item resolves to the expected skill and
 * combo. LOADED is filled once for the class and read by every test. The first test reads
 * registries and the config, the second builds a spark from the registered provider, and the third
 * asks a Game for a player per item name.
 */
package net.belromex.tfreforged;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.belromex.tfreforged.config.TFReforgedConfig.AimPriority;
import net.belromex.tfreforged.entity.BigSeekerArrow;
import net.belromex.tfreforged.entity.BigSeekerArrowRenderer;
import net.belromex.tfreforged.skill.TFReforgedBowSkills;
import net.belromex.tfreforged.skill.TFReforgedMeleeSkills;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.TippableArrowRenderer;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.loading.StandInLoader;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

import yesman.epicfight.skill.Skill;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.item.CapabilityItem;

class LoadingTest {
    /**
     * Static, so the registries, renderers and particle providers it collects are made once and
     * shared by all three tests rather than rebuilt per test.
     */
    private static final StandInLoader.Loaded LOADED = StandInLoader.load();

    @Test
    void loadingRegistersEntityParticleSkillsPresetsRendererProviderAndConfig() {
        // Constructed only for its side effects; the instance is not kept.
        new Game();
        var arrowType = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("tfe", "big_seeker_arrow"));
        assertEquals(2.0f, arrowType.getWidth());
        assertEquals(2.0f, arrowType.getHeight());
        ParticleType<?> spark = ForgeRegistries.PARTICLE_TYPES.getValue(new ResourceLocation("tfe", "seeker_spark"));
        assertNotNull(spark);

        // Compared as an ordered list of path parts, so the skills map must keep these eleven ids
        // in this exact order.
        assertEquals(List.of("tri_bow_innate", "seeker_bow_innate", "ice_bow_innate", "ender_bow_innate",
                        "ice_sword_innate", "fiery_sword_innate", "giant_sword_innate", "scepter_fortification_innate",
                        "scepter_zombie_innate", "scepter_lifedrain_innate", "scepter_twilight_innate"),
                LOADED.skills().keySet().stream().map(ResourceLocation::m_135815_).toList());
        // Sorted before comparing, so only the set of twelve preset ids matters; glass_sword has a
        // preset but no entry in the skill list above.
        assertEquals(List.of("ender_bow", "fiery_sword", "giant_sword", "glass_sword", "ice_bow", "ice_sword",
                        "scepter_fortification", "scepter_lifedrain", "scepter_twilight", "scepter_zombie", "seeker_bow", "tri_bow"),
                EpicFightCapabilities.PRESETS.keySet().stream().map(ResourceLocation::m_135815_).sorted().toList());

        // The renderer map holds providers under a wildcard type, so the provider for the arrow
        // type is cast to its concrete type.
        @SuppressWarnings("unchecked")
        EntityRendererProvider<BigSeekerArrow> renderer =
                (EntityRendererProvider<BigSeekerArrow>) LOADED.renderers().getRenderers().get(arrowType);
        var arrowRenderer = renderer.create(new EntityRendererProvider.Context());
        assertEquals(BigSeekerArrowRenderer.class, arrowRenderer.getClass());
        // A null entity still yields the plain arrow texture, so the texture choice does not
        // depend on the entity.
        assertEquals(TippableArrowRenderer.f_116132_, arrowRenderer.m_5478_(null));

        // Each config value is read through get(), so this sees current values; the fortification
        // test in the scepter tests must restore its change to 0, or this map stops matching when
        // tests share the config.
        Map<String, Object> config = ModLoadingContext.get().getConfigs().get(ModConfig.Type.COMMON).getValues()
                .entrySet().stream().collect(Collectors.toMap(Map.Entry::getKey, e -> e.getValue().get()));
        assertEquals(Map.of("zombie_scepter.strengthDurationTicks", 600, "aim_priority.seekerBowS1", AimPriority.LOOK_ANGLE,
                "aim_priority.otherBows", AimPriority.RECENT_TARGET, "gauge.rawDamageAcceptRatio", 0.01,
                "scepter_durability.cost", 1, "scepter_durability.fortificationAdded", 0, "scepter_durability.twilight", 3), config);
    }

    @Test
    void seekerSparkProviderMakesASparkWhereAndHowItIsToldWithASpriteOfItsSet() {
        // One fixed sprite, returned by the sprite-set lambda for any random source, lets the
        // identity check below prove the spark took its sprite from the set.
        TextureAtlasSprite sprite = new TextureAtlasSprite(new ResourceLocation("tfe", "seeker_spark"));
        @SuppressWarnings("unchecked")
        ParticleProvider<SimpleParticleType> provider = (ParticleProvider<SimpleParticleType>) LOADED.particleProviders()
                .getSpriteSets().get(ForgeRegistries.PARTICLE_TYPES.getValue(new ResourceLocation("tfe", "seeker_spark")))
                .create(random -> sprite);
        var spark = (TextureSheetParticle) provider.m_6966_(null, new ClientLevel(), 1, 2, 3, 0.1, 0.2, 0.3);
        // Particle's seven-argument constructor randomises the motion it is given, so these
        // equalities hold only if the spark stores the given motion 0.1, 0.2, 0.3 itself
        // afterwards.
        assertEquals(List.of(1.0, 2.0, 3.0, 0.1, 0.2, 0.3), List.of(spark.x, spark.y, spark.z, spark.f_107215_, spark.f_107216_, spark.f_107217_));
        assertSame(sprite, spark.sprite);
        // Both the particle definition and its texture must be on the test classpath.
        assertNotNull(getClass().getClassLoader().getResource("assets/tfe/particles/seeker_spark.json"));
        assertNotNull(getClass().getClassLoader().getResource("assets/tfe/textures/particle/seeker_spark.png"));
    }

    /** The weapon data binds each Twilight Forest item to its preset, and so to its innate skill. */
    @Test
    void eachHeldTwilightForestWeaponGetsItsPresetsInnateWhoseIconExists() {
        Game game = new Game();
        // Keys are item path names and values the innate skills their presets must give; entries
        // are checked independently, so iteration order does not matter.
        Map<String, Skill> innates = Map.ofEntries(Map.entry("triple_bow", TFReforgedBowSkills.TRI_BOW_INNATE),
                Map.entry("seeker_bow", TFReforgedBowSkills.SEEKER_BOW_INNATE), Map.entry("ice_bow", TFReforgedBowSkills.ICE_BOW_INNATE),
                Map.entry("ender_bow", TFReforgedBowSkills.ENDER_BOW_INNATE), Map.entry("ice_sword", TFReforgedMeleeSkills.ICE_SWORD_INNATE),
                Map.entry("fiery_sword", TFReforgedMeleeSkills.FIERY_SWORD_INNATE), Map.entry("giant_sword", TFReforgedMeleeSkills.GIANT_SWORD_INNATE),
                Map.entry("fortification_scepter", TFReforgedMeleeSkills.SCEPTER_FORTIFICATION_INNATE),
                Map.entry("zombie_scepter", TFReforgedMeleeSkills.SCEPTER_ZOMBIE_INNATE),
                Map.entry("lifedrain_scepter", TFReforgedMeleeSkills.SCEPTER_LIFEDRAIN_INNATE),
                Map.entry("twilight_scepter", TFReforgedMeleeSkills.SCEPTER_TWILIGHT_INNATE));
        innates.forEach((item, skill) -> {
            // The item name is passed as the failure message, so a mismatch names the weapon.
            assertSame(skill, Game.innate(game.player(item)).getSkill(), item);
            ResourceLocation icon = skill.getSkillTexture();
            // The resource path is built as assets/namespace/path with nothing appended, so each
            // skill's texture location must already hold the full textures folder path and file
            // extension.
            assertNotNull(getClass().getClassLoader().getResource("assets/" + icon.m_135827_() + "/" + icon.m_135815_()), icon.toString());
        });
        // All four bows must report the RANGED category through the capability of the main-hand
        // item.
        for (String bow : List.of("triple_bow", "seeker_bow", "ice_bow", "ender_bow")) {
            CapabilityItem capability = Game.patch(game.player(bow)).getHoldingItemCapability(InteractionHand.MAIN_HAND);
            assertEquals(CapabilityItem.WeaponCategories.RANGED, capability.getWeaponCategory());
        }
        ServerPlayer glass = game.player("glass_sword");
        // The glass sword has a preset but no innate skill, so its innate container holds null.
        assertEquals(null, Game.innate(glass).getSkill());
        // Its combo mixes animations from three namespaces, checked in order as first, second and
        // third attack.
        assertEquals(List.of("efn:biped/sekiro/fushigiri/fushigiri_1", "refm:biped/rapier_dash_amethyst", "refm:biped/deadlybackflip_second_amethyst"),
                Game.patch(glass).getHoldingItemCapability(InteractionHand.MAIN_HAND)
                        .getAutoAttackMotion(Game.patch(glass)).stream().map(Object::toString).toList());
    }
}
