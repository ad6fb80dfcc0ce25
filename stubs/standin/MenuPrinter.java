// Stand-in for the host: prints what a player's client would show of an open menu (owner S3).
package standin;

import java.util.*;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemLore;
import net.minecraft.world.item.trading.MerchantOffer;

/**
 * {@code [NAME menu] TITLE}, then one line per non-empty slot of the menu's top part
 * ({@code   SLOT ITEM xCOUNT "custom name" | lore | lore}); for a merchant, one line per offer
 * ({@code   N RESULT xCOUNT ... for COST xN + COST xN}). Remembers what it printed for each menu.
 */
public final class MenuPrinter {
    private record Shown(ServerPlayer player, Component title, List<String> lines) { }

    private static final Map<AbstractContainerMenu, Shown> SHOWN = Collections.synchronizedMap(new WeakHashMap<>());

    private MenuPrinter() { }

    public static void print(ServerPlayer p, AbstractContainerMenu menu, Component title) {
        List<String> lines = describe(menu);
        SHOWN.put(menu, new Shown(p, title, lines));
        Out.line("[" + p.getGameProfile().getName() + " menu] " + (title == null ? "" : title.getString()));
        for (String line : lines) Out.line(line);
    }

    /** Prints the menu again when its top part changed since the last print, if its player still has it open. */
    public static void printIfChanged(AbstractContainerMenu menu) {
        Shown shown = SHOWN.get(menu);
        if (shown == null || shown.player().containerMenu != menu) return;
        if (!describe(menu).equals(shown.lines())) print(shown.player(), menu, shown.title());
    }

    static List<String> describe(AbstractContainerMenu menu) {
        List<String> lines = new ArrayList<>();
        if (menu instanceof MerchantMenu merchant) {
            int i = 0;
            for (MerchantOffer offer : merchant.getOffers()) {
                String line = "  " + i++ + " " + stack(offer.getResult()) + " for " + stack(offer.getCostA());
                if (!offer.getCostB().isEmpty()) line += " + " + stack(offer.getCostB());
                lines.add(line);
            }
            return lines;
        }
        for (Slot slot : menu.slots) {
            boolean top = menu instanceof ChestMenu chest ? slot.container == chest.getContainer() : !(slot.container instanceof Inventory);
            if (top && slot.hasItem()) lines.add("  " + slot.index + " " + stack(slot.getItem()));
        }
        return lines;
    }

    /** {@code ITEM xCOUNT "custom name" | lore | lore}. */
    static String stack(ItemStack stack) {
        StringBuilder b = new StringBuilder(BuiltInRegistries.ITEM.getKey(stack.getItem()).toString()).append(" x").append(stack.getCount());
        Component name = stack.get(DataComponents.CUSTOM_NAME);
        if (name != null) b.append(" \"").append(name.getString()).append('"');
        ItemLore lore = stack.get(DataComponents.LORE);
        if (lore != null) for (Component line : lore.lines()) b.append(" | ").append(line.getString());
        return b.toString();
    }
}
