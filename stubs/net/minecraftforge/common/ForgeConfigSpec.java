// Stand-in for Forge's ForgeConfigSpec: only what Crownfall calls.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

public class ForgeConfigSpec {
    /** Every value of this spec by dotted path (e.g. "presentation.speechBubbles"). */
    private final Map<String, ConfigValue<?>> values;

    private ForgeConfigSpec(Map<String, ConfigValue<?>> values) {
        this.values = Collections.unmodifiableMap(values);
    }

    /**
     * Forge's getValues returns an UnmodifiableConfig nested by path segment; the stub gives a
     * flat map keyed by the dotted path.
     */
    public Map<String, ConfigValue<?>> getValues() { return values; }

    public static class Builder {
        private final List<String> currentPath = new ArrayList<>();
        private final Map<String, ConfigValue<?>> values = new LinkedHashMap<>();
        private String[] pendingComment = new String[0];

        public Builder comment(String... comment) {
            this.pendingComment = comment;
            return this;
        }

        public Builder push(String path) {
            currentPath.addAll(Arrays.asList(path.split("\\.")));
            return this;
        }

        public Builder pop() {
            currentPath.remove(currentPath.size() - 1);
            return this;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(fullPath(path), defaultValue));
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return add(new IntValue(fullPath(path), defaultValue, min, max));
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            return add(new DoubleValue(fullPath(path), defaultValue, min, max));
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(new LinkedHashMap<>(values));
        }

        private List<String> fullPath(String path) {
            List<String> full = new ArrayList<>(currentPath);
            full.addAll(Arrays.asList(path.split("\\.")));
            return List.copyOf(full);
        }

        private <V extends ConfigValue<?>> V add(V value) {
            ((ConfigValue<?>) value).comment = String.join("\n", pendingComment);
            pendingComment = new String[0];
            values.put(String.join(".", value.getPath()), value);
            return value;
        }
    }

    /** Reads the set value, or the default while nothing has been set. */
    public static class ConfigValue<T> implements Supplier<T> {
        private final List<String> path;
        private final T defaultValue;
        private String comment = "";
        private T value;

        ConfigValue(List<String> path, T defaultValue) {
            this.path = path;
            this.defaultValue = defaultValue;
        }

        public List<String> getPath() { return path; }

        public T getDefault() { return defaultValue; }

        public String getComment() { return comment; }

        @Override
        public T get() { return value != null ? value : defaultValue; }

        /** A value the spec rejects (e.g. out of range) is corrected to the default, as Forge does on load. */
        public void set(T newValue) { this.value = accepts(newValue) ? newValue : defaultValue; }

        /**
         * The stub checks this when set is called; Forge's set writes the value unchecked, and
         * range checks run only when the config is loaded or corrected.
         */
        protected boolean accepts(T candidate) { return candidate != null; }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, boolean defaultValue) { super(path, defaultValue); }
    }

    public static class IntValue extends ConfigValue<Integer> {
        private final int min;
        private final int max;

        IntValue(List<String> path, int defaultValue, int min, int max) {
            super(path, defaultValue);
            this.min = min;
            this.max = max;
        }

        @Override
        protected boolean accepts(Integer candidate) { return candidate != null && candidate >= min && candidate <= max; }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        private final double min;
        private final double max;

        DoubleValue(List<String> path, double defaultValue, double min, double max) {
            super(path, defaultValue);
            this.min = min;
            this.max = max;
        }

        @Override
        protected boolean accepts(Double candidate) { return candidate != null && candidate >= min && candidate <= max; }
    }
}
