// Stand-in for the host (Minecraft): not the real ItemCost.
package net.minecraft.world.item.trading;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;

/** What a trade asks for: an item and a count (components are not checked). */
public record ItemCost(Holder<Item> item, int count) {
    public ItemCost(ItemLike item, int count) {
        this(BuiltInRegistries.ITEM.wrapAsHolder(item instanceof Item i ? i : Item.byBlock((Block) item)), count);
    }

    public ItemStack itemStack() { return new ItemStack(item.value(), count); }
}
