// Stand-in for Epic Fight (host, not shipped with the mod): a key of a skill's data, with its default.
package yesman.epicfight.skill;

public final class SkillDataKey<T> {
    private final T defaultValue;

    public SkillDataKey(T defaultValue) {
        this.defaultValue = defaultValue;
    }

    public T getDefaultValue() {
        return defaultValue;
    }
}
