/*
 * Client-only renderer that draws BigSeekerArrow with ArrowRenderer's arrow model.
 */
package net.belromex.tfreforged.entity;

import net.minecraft.client.renderer.entity.ArrowRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.TippableArrowRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class BigSeekerArrowRenderer extends ArrowRenderer<BigSeekerArrow> {
    public BigSeekerArrowRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ResourceLocation m_5478_(BigSeekerArrow entity) {
        // Returns the texture location held in TippableArrowRenderer's static field, the same for
        // every instance whatever its state.
        return TippableArrowRenderer.f_116132_;
    }
}
