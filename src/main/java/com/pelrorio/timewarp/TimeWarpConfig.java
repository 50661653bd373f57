/*
 * Builds a single Forge config spec once in the static initialiser, defining twelve settings under
 * a general section and keeping each as a public static value handle. Integer and double settings
 * carry a default, a minimum and a maximum; the booleans carry only a default.
 */
package com.pelrorio.timewarp;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "timewarp", bus = Mod.EventBusSubscriber.Bus.MOD)
public class TimeWarpConfig {

    /**
     * Assigned only after every define call, since settings defined after build would not belong
     * to the spec.
     */
    public static final ForgeConfigSpec GENERAL_SPEC;

    /**
     * Not final, but each is assigned exactly once in the static block before GENERAL_SPEC is
     * built.
     */
    public static ForgeConfigSpec.IntValue REWIND_SECONDS;
    public static ForgeConfigSpec.IntValue COOLDOWN_MINUTES;
    public static ForgeConfigSpec.IntValue XP_COST;
    public static ForgeConfigSpec.IntValue DROP_REMOVE_RADIUS;
    public static ForgeConfigSpec.BooleanValue AUTO_SEED_SPAWN;
    public static ForgeConfigSpec.IntValue AUTO_SEED_RADIUS;
    public static ForgeConfigSpec.IntValue AUTO_SEED_SAMPLES;
    public static ForgeConfigSpec.DoubleValue AUTO_SEED_CHANCE;
    public static ForgeConfigSpec.BooleanValue AUTO_REPLACE_ON_CREATIVE_PLACE;
    public static ForgeConfigSpec.BooleanValue AUTO_REPLACE_ON_PLACE;
    public static ForgeConfigSpec.DoubleValue AUTO_REPLACE_PLACE_CHANCE;
    public static ForgeConfigSpec.BooleanValue AUTO_REWIND_ON_FATAL;

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
        // Every key defined between push and pop lands under the general section, e.g.
        // general.rewind_seconds; pop has to come before build.
        builder.push("general");

        // defineInRange takes key, default, minimum and maximum in that order: here default 10
        // within 1 to 60.
        REWIND_SECONDS = builder
                .comment("Rewind time in seconds")
                .defineInRange("rewind_seconds", 10, 1, 60);

        COOLDOWN_MINUTES = builder
                .comment("Cooldown in minutes")
                .defineInRange("cooldown_minutes", 5, 1, 60);

        XP_COST = builder
                .comment("XP levels consumed per rewind")
                .defineInRange("xp_cost", 0, 0, 100);

        // The lower bound is 50, so the radius cannot be set below 50 even though the default is
        // 100.
        DROP_REMOVE_RADIUS = builder
                .comment("Radius to remove dropped items on rewind")
                .defineInRange("drop_remove_radius", 100, 50, 200);

        AUTO_SEED_SPAWN = builder
            .comment("Automatically seed scarlet_ore around spawn at server start")
            .define("auto_seed_spawn", true);

        AUTO_SEED_RADIUS = builder
            .comment("Chunk radius around spawn to auto-seed")
            .defineInRange("auto_seed_radius_chunks", 8, 1, 64);

        AUTO_SEED_SAMPLES = builder
            .comment("Number of samples per chunk when auto-seeding spawn area")
            .defineInRange("auto_seed_samples_per_chunk", 256, 16, 4096);

        // Both chance settings are fractions of 1.0, so the default 0.05 means a 5% chance.
        AUTO_SEED_CHANCE = builder
            .comment("Replacement chance (0.0 - 1.0) used during auto-seed")
            .defineInRange("auto_seed_chance", 0.05, 0.0, 1.0);

        AUTO_REPLACE_ON_CREATIVE_PLACE = builder
            .comment("Replace diamond-type blocks placed by creative players with scarlet_ore")
            .define("auto_replace_on_creative_place", true);

        AUTO_REPLACE_ON_PLACE = builder
            .comment("When true, diamond/ds/ancient blocks placed by any player may be converted to scarlet_ore")
            .define("auto_replace_on_place", true);

        AUTO_REPLACE_PLACE_CHANCE = builder
            .comment("Chance (0.0 - 1.0) that a placement is converted to scarlet_ore")
            .defineInRange("auto_replace_place_chance", 0.05, 0.0, 1.0);

        AUTO_REWIND_ON_FATAL = builder
            .comment("Automatically attempt to rewind when a player receives a lethal hit")
            .define("auto_rewind_on_fatal", true);

        builder.pop();
        GENERAL_SPEC = builder.build();
    }
}
