// Stand-in for Epic Fight (host, not shipped with the mod): a weapon's hit shape, used as a value only.
package yesman.epicfight.api.collider;

public class Collider {
}
