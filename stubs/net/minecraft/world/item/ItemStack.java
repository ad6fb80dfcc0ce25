// Stand-in for the host (Minecraft): not the real ItemStack.
package net.minecraft.world.item;

import java.util.*;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ItemLike;

/**
 * An item, a count and the data components set on it. Saves as vanilla 1.21.1:
 * {@code {id:"minecraft:x", count:N, components:{"minecraft:custom_name":"...json..."}}}.
 */
public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR, 0);

    private final Item item;
    private int count;
    private final Map<DataComponentType<?>, Object> components;

    public ItemStack(ItemLike item) { this(item, 1); }

    public ItemStack(ItemLike item, int count) { this(Item.of(item), count, new LinkedHashMap<>()); }

    private ItemStack(Item item, int count, Map<DataComponentType<?>, Object> components) {
        this.item = item == null ? Items.AIR : item;
        this.count = count;
        this.components = components;
    }

    public boolean isEmpty() { return this == EMPTY || item == Items.AIR || count <= 0; }

    public Item getItem() { return isEmpty() ? Items.AIR : item; }

    public boolean is(Item other) { return getItem() == other; }

    public int getCount() { return isEmpty() ? 0 : count; }

    public void setCount(int count) { if (this != EMPTY) this.count = count; }

    public void grow(int n) { setCount(count + n); }

    public void shrink(int n) { grow(-n); }

    /**
     * This stub reads only the item's default limit, while vanilla reads the stack's
     * max_stack_size data component, so a stack whose component was changed keeps the item's limit
     * here.
     */
    public int getMaxStackSize() { return getItem().getDefaultMaxStackSize(); }

    public ItemStack copy() { return copyWithCount(count); }

    public ItemStack copyWithCount(int n) {
        return isEmpty() ? EMPTY : new ItemStack(item, n, new LinkedHashMap<>(components));
    }

    /** Takes up to {@code n} items off this stack into a new one. */
    public ItemStack split(int n) {
        int taken = Math.min(n, getCount());
        ItemStack part = copyWithCount(taken);
        shrink(taken);
        return part;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) { return (T) components.get(type); }

    /** Sets the value (null removes it); gives the previous value. */
    @SuppressWarnings("unchecked")
    public <T> T set(DataComponentType<? super T> type, T value) {
        if (this == EMPTY) return null;
        return (T) (value == null ? components.remove(type) : components.put(type, value));
    }

    public Component getHoverName() {
        Component name = get(DataComponents.CUSTOM_NAME);
        return name != null ? name : getItem().getName(this);
    }

    public static boolean isSameItem(ItemStack a, ItemStack b) { return a.is(b.getItem()); }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        if (!a.is(b.getItem())) return false;
        return a.isEmpty() && b.isEmpty() || a.components.equals(b.components);
    }

    public Tag save(HolderLookup.Provider provider) {
        if (isEmpty()) throw new IllegalStateException("Cannot encode empty ItemStack");
        CompoundTag tag = new CompoundTag();
        tag.putString("id", BuiltInRegistries.ITEM.getKey(item).toString());
        tag.putInt("count", count);
        if (!components.isEmpty()) {
            CompoundTag comps = new CompoundTag();
            components.forEach((type, value) -> comps.put(BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(type).toString(), encode(type, value)));
            tag.put("components", comps);
        }
        return tag;
    }

    @SuppressWarnings("unchecked")
    private static <T> Tag encode(DataComponentType<T> type, Object value) { return type.encode((T) value); }

    /** The stack in {@code tag}; empty when it has no known item id. A missing or invalid count (outside 1..99) reads as 1, like vanilla. */
    public static Optional<ItemStack> parse(HolderLookup.Provider provider, Tag tag) {
        if (!(tag instanceof CompoundTag c)) return Optional.empty();
        ResourceLocation id = ResourceLocation.tryParse(c.getString("id"));
        Item item = id == null ? null : BuiltInRegistries.ITEM.getOptional(id).orElse(null);
        int count = c.getInt("count");
        if (count < 1 || count > 99) count = 1;
        if (item == null || item == Items.AIR) return Optional.empty();
        Map<DataComponentType<?>, Object> map = new LinkedHashMap<>();
        CompoundTag comps = c.getCompound("components");
        for (String key : comps.getAllKeys()) {
            ResourceLocation typeId = ResourceLocation.tryParse(key);
            DataComponentType<?> type = typeId == null ? null : BuiltInRegistries.DATA_COMPONENT_TYPE.get(typeId);
            Object value = type == null ? null : type.decode(comps.get(key));
            if (value != null) map.put(type, value);
        }
        return Optional.of(new ItemStack(item, count, map));
    }

    public static ItemStack parseOptional(HolderLookup.Provider provider, CompoundTag tag) {
        return tag.isEmpty() ? EMPTY : parse(provider, tag).orElse(EMPTY);
    }

    @Override public String toString() { return getCount() + " " + getItem(); }
}
