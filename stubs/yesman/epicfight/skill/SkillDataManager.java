// Stand-in for Epic Fight (host, not shipped with the mod): a skill container's data values.
package yesman.epicfight.skill;

import java.util.HashMap;
import java.util.Map;

public class SkillDataManager {
    private final Map<SkillDataKey<?>, Object> data = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T> T getDataValue(SkillDataKey<T> key) {
        return (T) data.getOrDefault(key, key.getDefaultValue());
    }

    public <T> void setData(SkillDataKey<T> key, T value) {
        data.put(key, value);
    }
}
