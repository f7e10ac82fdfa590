// Stand-in for Epic Fight (host, not shipped with the mod): posted on the mod bus for mods to build
// their skills. A skill is kept under modid:name; a second build of a name replaces the first.
package yesman.epicfight.api.forgeevent;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.Event;
import yesman.epicfight.skill.Skill;
import yesman.epicfight.skill.SkillBuilder;

public class SkillBuildEvent extends Event {
    private final Map<ResourceLocation, Skill> skills = new LinkedHashMap<>();

    public ModRegistryWorker createRegistryWorker(String modid) {
        return new ModRegistryWorker(modid);
    }

    public Map<ResourceLocation, Skill> getSkills() {
        return skills;
    }

    public class ModRegistryWorker {
        private final String modid;

        private ModRegistryWorker(String modid) {
            this.modid = modid;
        }

        public <S extends Skill, B extends SkillBuilder<?>> S build(String name, Function<B, S> constructor, B builder) {
            builder.setRegistryName(new ResourceLocation(modid, name));
            S skill = constructor.apply(builder);
            skills.put(skill.getRegistryName(), skill);
            return skill;
        }
    }
}
