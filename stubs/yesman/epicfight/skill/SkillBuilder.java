// Stand-in for Epic Fight (host, not shipped with the mod): the settings a skill is built from.
package yesman.epicfight.skill;

import net.minecraft.resources.ResourceLocation;

public class SkillBuilder<T extends Skill> {
    private ResourceLocation registryName;

    public SkillBuilder<T> setRegistryName(ResourceLocation registryName) {
        this.registryName = registryName;
        return this;
    }

    public ResourceLocation getRegistryName() {
        return registryName;
    }

    /** Category, activation and resource are all weapon-innate ones in the stand-in, so they are not kept. */
    public SkillBuilder<T> setCategory(SkillCategories category) {
        return this;
    }

    public SkillBuilder<T> setActivateType(Skill.ActivateType activateType) {
        return this;
    }

    public SkillBuilder<T> setResource(Skill.Resource resource) {
        return this;
    }
}
