// Plain stand-in for the host class net.minecraftforge.common.ForgeConfigSpec.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.List;

/** Values are their defaults until set; no config file is read or written. */
public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;

    private ForgeConfigSpec(List<ConfigValue<?>> values) { this.values = values; }

    /** Puts every value back to its default. */
    public void reset() { values.forEach(v -> v.value = null); }

    public static class ConfigValue<T> {
        private final String path;
        private final T defaultValue;
        private T value;

        ConfigValue(String path, T defaultValue) { this.path = path; this.defaultValue = defaultValue; }

        public T get() { return value == null ? defaultValue : value; }
        public void set(T value) { this.value = value; }
        public String getPath() { return path; }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(String path, int def) { super(path, def); }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(String path, double def) { super(path, def); }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String path, boolean def) { super(path, def); }
    }

    public static class Builder {
        private final List<String> section = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();

        public Builder push(String name) { section.add(name); return this; }
        public Builder pop() { section.remove(section.size() - 1); return this; }
        public Builder comment(String comment) { return this; }

        private <V extends ConfigValue<?>> V add(V value) { values.add(value); return value; }
        private String path(String name) { return String.join(".", section) + "." + name; }

        public IntValue defineInRange(String name, int def, int min, int max) { return add(new IntValue(path(name), def)); }
        public DoubleValue defineInRange(String name, double def, double min, double max) { return add(new DoubleValue(path(name), def)); }
        public BooleanValue define(String name, boolean def) { return add(new BooleanValue(path(name), def)); }
        public ForgeConfigSpec build() { return new ForgeConfigSpec(values); }
    }
}
