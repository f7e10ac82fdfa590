/*
 * On the client only, listens on the mod event bus for the tfe mod and pairs the big seeker arrow
 * entity type with BigSeekerArrowRenderer when renderers are registered, so the entity can be
 * drawn.
 */
package net.belromex.tfreforged.entity;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "tfe", bus = Mod.EventBusSubscriber.Bus.MOD, value = { Dist.CLIENT })
public final class TFReforgedClientEntityRenderers {
    private TFReforgedClientEntityRenderers() {
    }

    @SubscribeEvent
    public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(TFReforgedEntities.BIG_SEEKER_ARROW.get(), BigSeekerArrowRenderer::new);
    }
}
