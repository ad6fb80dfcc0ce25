// Stand-in for the host (Minecraft): not the real Item.
package net.minecraft.world.item;

import java.util.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;

/** An item kind; its id comes from BuiltInRegistries.ITEM. */
public class Item implements ItemLike {
    /** English names that are not the id in title case. */
    private static final Map<String, String> NAMES = Map.of(
            "tnt", "TNT", "ender_eye", "Eye of Ender", "experience_bottle", "Bottle o' Enchanting",
            "writable_book", "Book and Quill", "creeper_banner_pattern", "Banner Pattern");
    private static final Set<String> SMALL_WORDS = Set.of("of", "the", "and", "on", "a");

    private final int maxStackSize;

    public Item(Properties properties) { this.maxStackSize = properties.maxStackSize; }

    /** The item of a block (same id), or AIR when it has none. */
    public static Item byBlock(Block block) { return BuiltInRegistries.ITEM.get(BuiltInRegistries.BLOCK.getKey(block)); }

    static Item of(ItemLike like) { return like instanceof Item i ? i : byBlock((Block) like); }

    public int getDefaultMaxStackSize() { return maxStackSize; }

    /**
     * The English name, as a dedicated server (which has the en_us language) renders the item's
     * translation: the id in title case ("oak_door" gives "Oak Door") unless listed in NAMES.
     */
    public Component getDescription() {
        String path = BuiltInRegistries.ITEM.getKey(this).getPath();
        String name = NAMES.get(path);
        if (name == null) {
            StringBuilder b = new StringBuilder();
            for (String w : path.split("_")) {
                if (b.length() > 0) b.append(' ');
                b.append(b.length() > 0 && SMALL_WORDS.contains(w) ? w : Character.toUpperCase(w.charAt(0)) + w.substring(1));
            }
            name = b.toString();
        }
        return Component.literal(name);
    }

    public Component getName(ItemStack stack) { return getDescription(); }

    @Override public String toString() { return String.valueOf(BuiltInRegistries.ITEM.getKey(this)); }

    public static class Properties {
        private int maxStackSize = 64;

        public Properties stacksTo(int max) {
            this.maxStackSize = max;
            return this;
        }
    }
}
