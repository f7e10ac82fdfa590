// Stand-in for Epic Fight (host, not shipped with the mod): the motions a weapon can replace.
package yesman.epicfight.api.animation;

public enum LivingMotions { IDLE, WALK, RUN, BLOCK }
