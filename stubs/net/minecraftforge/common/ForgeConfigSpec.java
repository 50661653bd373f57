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
        private final T defaultValue;
        private T value;

        ConfigValue(T defaultValue) { this.defaultValue = defaultValue; }

        public T get() { return value == null ? defaultValue : value; }
        public void set(T value) { this.value = value; }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(int def) { super(def); }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(double def) { super(def); }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(boolean def) { super(def); }
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();

        /**
         * Section names and comments are dropped here, whereas Forge nests the key path and writes
         * comments to the config file.
         */
        public Builder push(String name) { return this; }
        public Builder pop() { return this; }
        public Builder comment(String comment) { return this; }

        private <V extends ConfigValue<?>> V add(V value) { values.add(value); return value; }

        /**
         * min and max are ignored here, so any value passed to set is kept; Forge checks loaded
         * values against the range.
         */
        public IntValue defineInRange(String name, int def, int min, int max) { return add(new IntValue(def)); }
        public DoubleValue defineInRange(String name, double def, double min, double max) { return add(new DoubleValue(def)); }
        public BooleanValue define(String name, boolean def) { return add(new BooleanValue(def)); }
        public ForgeConfigSpec build() { return new ForgeConfigSpec(values); }
    }
}
