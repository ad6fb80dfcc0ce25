// Stand-in for the host (NeoForge): not the real NetworkRegistry. Registered payloads and the channels each connection opened.
package net.neoforged.neoforge.network.registration;

import java.util.*;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.common.extensions.ICommonPacketListener;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public class NetworkRegistry {
    public record Registration(ResourceLocation id, String version, boolean optional, boolean toClient, boolean toServer, StreamCodec<?, ?> codec, IPayloadHandler<?> handler) {}

    private static final Map<ResourceLocation, Registration> PAYLOADS = new LinkedHashMap<>();
    private static final Map<ICommonPacketListener, Set<ResourceLocation>> CHANNELS = Collections.synchronizedMap(new WeakHashMap<>());

    /** True when the connection's client opened the payload channel (it has the mod that registers it). */
    public static boolean hasChannel(ICommonPacketListener listener, ResourceLocation id) {
        Set<ResourceLocation> open = listener == null ? null : CHANNELS.get(listener);
        return open != null && open.contains(id);
    }

    /** Stand-in: a payload type registered by RegisterPayloadHandlersEvent. */
    public static synchronized void register(Registration registration) {
        if (PAYLOADS.containsKey(registration.id())) {
            throw new IllegalStateException("Payload " + registration.id() + " is already registered");
        }
        PAYLOADS.put(registration.id(), registration);
    }

    public static synchronized Registration get(ResourceLocation id) { return PAYLOADS.get(id); }

    /** Stand-in: forgets every registration and channel (a new server start). */
    public static synchronized void clear() {
        PAYLOADS.clear();
        CHANNELS.clear();
    }

    /** Stand-in: a client with the mod connected: it opens a channel for each payload the mod registered. */
    public static synchronized void openModChannels(ICommonPacketListener listener) {
        Set<ResourceLocation> open = new HashSet<>(PAYLOADS.keySet());
        CHANNELS.put(listener, open);
    }

    /** Stand-in: the player's client sent the payload of this type with no bytes: decoded by its codec, given to its handler. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void receiveFromClient(ServerPlayer player, ResourceLocation id) {
        Registration reg = get(id);
        if (reg == null || !reg.toServer()) throw new IllegalStateException("No serverbound payload " + id + " is registered");
        if (!hasChannel(player.connection, id)) throw new IllegalStateException("The client of " + player.getScoreboardName() + " has no channel " + id);
        CustomPacketPayload payload = (CustomPacketPayload) ((StreamCodec) reg.codec()).decode(null);
        ((IPayloadHandler) reg.handler()).handle(payload, IPayloadContext.of(player));
    }
}
