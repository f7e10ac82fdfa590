// Stand-in for Epic Fight (host, not shipped with the mod): the skill a weapon carries.
package yesman.epicfight.skill.weaponinnate;

import yesman.epicfight.skill.SkillBuilder;
import yesman.epicfight.skill.Skill;

public abstract class WeaponInnateSkill extends Skill {
    protected WeaponInnateSkill(SkillBuilder<? extends WeaponInnateSkill> builder) {
        super(builder);
    }

    public static SkillBuilder<WeaponInnateSkill> createWeaponInnateBuilder() {
        return new SkillBuilder<>();
    }
}
