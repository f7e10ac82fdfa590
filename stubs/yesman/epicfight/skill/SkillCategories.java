// Stand-in for Epic Fight (host, not shipped with the mod).
package yesman.epicfight.skill;

public enum SkillCategories { WEAPON_INNATE }
