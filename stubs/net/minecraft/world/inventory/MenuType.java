// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real MenuType.
package net.minecraft.world.inventory;

/** The kind of screen a menu shows on the client. */
public class MenuType<T extends AbstractContainerMenu> {
    public static final MenuType<ChestMenu> GENERIC_9x1 = new MenuType<>("generic_9x1");
    public static final MenuType<ChestMenu> GENERIC_9x2 = new MenuType<>("generic_9x2");
    public static final MenuType<ChestMenu> GENERIC_9x3 = new MenuType<>("generic_9x3");
    public static final MenuType<ChestMenu> GENERIC_9x4 = new MenuType<>("generic_9x4");
    public static final MenuType<ChestMenu> GENERIC_9x5 = new MenuType<>("generic_9x5");
    public static final MenuType<ChestMenu> GENERIC_9x6 = new MenuType<>("generic_9x6");
    public static final MenuType<MerchantMenu> MERCHANT = new MenuType<>("merchant");

    private final String id;

    private MenuType(String id) { this.id = id; }

    @Override
    public String toString() { return "minecraft:" + id; }
}
