// Stand-in for Epic Fight (host, not shipped with the mod): an attack animation kind, used as a type only.
package yesman.epicfight.api.animation.types;

public class AttackAnimation extends StaticAnimation {
}
