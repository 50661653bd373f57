// Plain stand-in for the host class net.minecraft.world.level.block.Blocks.
package net.minecraft.world.level.block;

public class Blocks {
    public static final Block f_50016_ = new Block("air");
    public static final Block f_50069_ = new Block("stone");
    public static final Block f_50089_ = new Block("diamond_ore");
    public static final Block f_50722_ = new Block("ancient_debris");
}
