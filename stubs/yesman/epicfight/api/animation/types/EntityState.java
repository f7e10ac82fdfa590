// Stand-in for Epic Fight (host, not shipped with the mod): what the entity's current animation allows.
package yesman.epicfight.api.animation.types;

public record EntityState(boolean attacking) {
}
