// Stand-in for the host (Minecraft): not the real MerchantOffers.
package net.minecraft.world.item.trading;

import java.util.*;

public class MerchantOffers extends ArrayList<MerchantOffer> {
    public MerchantOffers() {}
}
