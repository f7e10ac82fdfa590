// Stand-in for Forge's config (host, not shipped with the mod): each value keeps its default;
// get() gives it and set(v) changes it, as editing the .toml would.
package net.minecraftforge.common;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.Map;

public class ForgeConfigSpec {
    private final Map<String, ConfigValue<?>> values;

    private ForgeConfigSpec(Map<String, ConfigValue<?>> values) {
        this.values = values;
    }

    /** Every value by its dotted path, for example "gauge.rawDamageAcceptRatio". */
    public Map<String, ConfigValue<?>> getValues() {
        return values;
    }

    public static class Builder {
        private final Map<String, ConfigValue<?>> values = new LinkedHashMap<>();
        private final Deque<String> path = new ArrayDeque<>();

        /**
         * Comment and translation text are dropped in this stub, whereas Forge's builder keeps
         * them for the config file.
         */
        public Builder comment(String... lines) {
            return this;
        }

        public Builder translation(String key) {
            return this;
        }

        public Builder push(String section) {
            path.addLast(section);
            return this;
        }

        public Builder pop() {
            path.removeLast();
            return this;
        }

        private <V extends ConfigValue<?>> V define(String name, V value) {
            values.put(path.isEmpty() ? name : String.join(".", path) + "." + name, value);
            return value;
        }

        /**
         * In this stub min and max are ignored here and in the double overload, so set can store
         * out-of-range values, while Forge checks loaded values against the range and corrects
         * them.
         */
        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return define(name, new IntValue(defaultValue));
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return define(name, new DoubleValue(defaultValue));
        }

        public <T extends Enum<T>> EnumValue<T> defineEnum(String name, T defaultValue) {
            return define(name, new EnumValue<>(defaultValue));
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(values);
        }
    }

    public static class ConfigValue<T> {
        private T value;

        ConfigValue(T defaultValue) {
            this.value = defaultValue;
        }

        public T get() {
            return value;
        }

        public void set(T value) {
            this.value = value;
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(Integer defaultValue) {
            super(defaultValue);
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(Double defaultValue) {
            super(defaultValue);
        }
    }

    public static class EnumValue<T extends Enum<T>> extends ConfigValue<T> {
        EnumValue(T defaultValue) {
            super(defaultValue);
        }
    }
}
