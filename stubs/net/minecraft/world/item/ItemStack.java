// Stand-in for Minecraft 1.21.1's ItemStack: an item by name, or nothing.
package net.minecraft.world.item;

public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null);
    private final String item;

    public ItemStack(String item) {
        this.item = item;
    }

    /**
     * Only a null item is empty here; the real class also counts air or a zero count.
     */
    public boolean isEmpty() { return item == null; }
}
