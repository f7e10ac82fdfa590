// Stand-in for Epic Fight (host, not shipped with the mod): the settings a skill is built from.
package yesman.epicfight.skill;

import net.minecraft.resources.ResourceLocation;

public class SkillBuilder<T extends Skill> {
    private ResourceLocation registryName;
    private SkillCategories category;
    private Skill.ActivateType activateType;
    private Skill.Resource resource;

    public SkillBuilder<T> setRegistryName(ResourceLocation registryName) {
        this.registryName = registryName;
        return this;
    }

    public ResourceLocation getRegistryName() {
        return registryName;
    }

    public SkillBuilder<T> setCategory(SkillCategories category) {
        this.category = category;
        return this;
    }

    public SkillBuilder<T> setActivateType(Skill.ActivateType activateType) {
        this.activateType = activateType;
        return this;
    }

    public SkillBuilder<T> setResource(Skill.Resource resource) {
        this.resource = resource;
        return this;
    }
}
