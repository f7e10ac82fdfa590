// Stand-in for Epic Fight (host, not shipped with the mod): a skill with its registry name, icon,
// stacks and charge. Its consumption and max stack are data, set when the skill parameters are
// loaded; a skill with no parameters keeps 0 and 0.
package yesman.epicfight.skill;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import yesman.epicfight.client.gui.BattleModeGui;

public abstract class Skill {
    private final ResourceLocation registryName;
    private float consumption;
    private int maxStack;

    protected Skill(SkillBuilder<? extends Skill> builder) {
        this.registryName = builder.getRegistryName();
    }

    public ResourceLocation getRegistryName() {
        return registryName;
    }

    public int getMaxStack() {
        return maxStack;
    }

    public float getConsumption() {
        return consumption;
    }

    /** Sets the parameters read from the skill's data file. */
    public void setParameters(float consumption, int maxStack) {
        this.consumption = consumption;
        this.maxStack = maxStack;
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

    /**
     * Sets the charge, clamped to [0, max resource]. Reaching the max adds one stack and empties the
     * charge while below max stack (the excess is lost), else holds the charge at the max; exactly
     * 0 takes one stack away.
     */
    public void setConsumptionSynchronize(SkillContainer container, float value) {
        float max = container.getMaxResource();
        float resource = Math.max(0.0f, Math.min(max, value));
        if (value >= max && container.getStack() < getMaxStack()) {
            container.setStack(container.getStack() + 1);
            resource = 0.0f;
        } else if (value == 0.0f && container.getStack() > 0) {
            container.setStack(container.getStack() - 1);
        }
        container.setResource(resource);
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
