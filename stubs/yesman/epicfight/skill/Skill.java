// Stand-in for Epic Fight (host, not shipped with the mod): a skill with its registry name, icon,
// stacks and charge. Every skill here is a weapon innate: max stack 1, consumption 100.
package yesman.epicfight.skill;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import yesman.epicfight.client.gui.BattleModeGui;

public abstract class Skill {
    private static final int MAX_STACK = 1;
    private static final float CONSUMPTION = 100.0f;

    private final ResourceLocation registryName;

    protected Skill(SkillBuilder<? extends Skill> builder) {
        this.registryName = builder.getRegistryName();
    }

    public ResourceLocation getRegistryName() {
        return registryName;
    }

    public int getMaxStack() {
        return MAX_STACK;
    }

    public float getConsumption() {
        return CONSUMPTION;
    }

    public ResourceLocation getSkillTexture() {
        return new ResourceLocation(registryName.m_135827_(), "textures/gui/skills/" + registryName.m_135815_() + ".png");
    }

    /** Draws the skill's icon on the HUD. */
    public void drawOnGui(BattleModeGui gui, SkillContainer container, GuiGraphics guiGraphics,
                          float x, float y, float partialTicks) {
        guiGraphics.blit(getSkillTexture(), (int) x, (int) y, 24, 24);
    }

    public void executeOnServer(SkillContainer container, FriendlyByteBuf args) {
    }

    /** Sets the charge, rolling each full consumption into one more stack while below max stack. */
    public void setConsumptionSynchronize(SkillContainer container, float value) {
        int stack = container.getStack();
        while (value >= getConsumption() && stack < getMaxStack()) {
            value -= getConsumption();
            stack++;
        }
        container.setStack(stack);
        container.setResource(value);
    }

    public static void setSkillStackSynchronize(SkillContainer container, int stack) {
        container.setStack(stack);
    }

    public static void setSkillConsumptionSynchronize(SkillContainer container, float value) {
        container.setResource(value);
    }

    public enum ActivateType { ONE_SHOT }

    public enum Resource { NONE }
}
