/*
 * Mod entry point, run once when the mod is constructed: it attaches ENTITY_TYPES and
 * PARTICLE_TYPES to the mod event bus, adds the bow skill and bow capability registration
 * listeners there, registers this instance on the Forge bus, and registers the common config spec.
 */
package net.belromex.tfreforged;

import net.belromex.tfreforged.capabilities.TFReforgedBowCapabilities;
import net.belromex.tfreforged.config.TFReforgedConfig;
import net.belromex.tfreforged.entity.TFReforgedEntities;
import net.belromex.tfreforged.particle.TFReforgedParticles;
import net.belromex.tfreforged.skill.TFReforgedBowSkills;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod(TFReforged.MOD_ID)
public class TFReforged {
	/**
	 * Also the namespace of every preset key registered in TFReforgedMeleeCapabilities, e.g.
	 * tfe:ice_sword.
	 */
	public static final String MOD_ID = "tfe";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
	public TFReforged() {
		IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
		TFReforgedEntities.ENTITY_TYPES.register(bus);
		TFReforgedParticles.PARTICLE_TYPES.register(bus);
		bus.addListener(TFReforgedBowSkills::registerSkills);
		bus.addListener(TFReforgedBowCapabilities::registerCapabilities);
		MinecraftForge.EVENT_BUS.register(this);
		// Registers the common config so its .toml is written to config/.
		ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, TFReforgedConfig.COMMON_SPEC);
	}

}
