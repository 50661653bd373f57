// Plain stand-in for the host class net.minecraft.world.item.Items.
package net.minecraft.world.item;

public class Items {
    public static final Item f_41852_ = item("air");
    public static final Item f_42413_ = item("coal");
    public static final Item f_42418_ = item("netherite_ingot");
    public static final Item f_42585_ = item("blaze_rod");
    public static final Item f_42690_ = item("enchanted_book");

    private static Item item(String name) {
        return new Item(new Item.Properties()) {
            @Override public String toString() { return name; }
        };
    }
}
