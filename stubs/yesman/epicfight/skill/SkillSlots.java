// Stand-in for Epic Fight (host, not shipped with the mod): a player patch's skill slots.
package yesman.epicfight.skill;

public enum SkillSlots { BASIC_ATTACK, WEAPON_INNATE }
