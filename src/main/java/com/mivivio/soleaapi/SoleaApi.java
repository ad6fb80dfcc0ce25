/*
 * Mod entry point that NeoForge constructs with the mod event bus and container. The constructor
 * first calls the legacy config migration. It then registers one client and twelve server config
 * files, one per module, and puts twenty-four gameplay listeners on the global NeoForge bus. It
 * also hooks setup, config and network-payload callbacks onto the mod bus. Later, common setup
 * calls SoleaEnglishLang.load and SoleaGameRules.register on the main thread, and each load or
 * reload of the money config makes MoneyService reload.
 */
package com.mivivio.soleaapi;

import com.mojang.logging.LogUtils;
import com.mivivio.soleaapi.claim.ClaimTitleHandler;
import com.mivivio.soleaapi.claim.MapAutoHandler;
import com.mivivio.soleaapi.config.SoleaAhConfig;
import com.mivivio.soleaapi.config.SoleaCombatConfig;
import com.mivivio.soleaapi.config.SoleaConfigPaths;
import com.mivivio.soleaapi.config.SoleaEventsConfig;
import com.mivivio.soleaapi.config.SoleaHomesConfig;
import com.mivivio.soleaapi.config.SoleaMoneyConfig;
import com.mivivio.soleaapi.config.SoleaNpcConfig;
import com.mivivio.soleaapi.config.SoleaSpawnRtpConfig;
import com.mivivio.soleaapi.config.SoleaTablistConfig;
import com.mivivio.soleaapi.config.SoleaTeamClaimConfig;
import com.mivivio.soleaapi.config.SoleaTeamsConfig;
import com.mivivio.soleaapi.config.SoleaTpaConfig;
import com.mivivio.soleaapi.config.SoleaWarpsConfig;
import com.mivivio.soleaapi.event.AdminShopChatEvents;
import com.mivivio.soleaapi.event.AhChatEvents;
import com.mivivio.soleaapi.event.ChatEvents;
import com.mivivio.soleaapi.event.ClaimChatEvents;
import com.mivivio.soleaapi.event.ClaimEvents;
import com.mivivio.soleaapi.event.CombatItemEvents;
import com.mivivio.soleaapi.event.CommandEvents;
import com.mivivio.soleaapi.event.FreezeEvents;
import com.mivivio.soleaapi.event.MobCompressionEvents;
import com.mivivio.soleaapi.event.NpcChatEvents;
import com.mivivio.soleaapi.event.NpcEvents;
import com.mivivio.soleaapi.event.NpcLifecycleEvents;
import com.mivivio.soleaapi.event.NpcStickEvents;
import com.mivivio.soleaapi.event.ServerModEvents;
import com.mivivio.soleaapi.event.SpawnRespawnEvents;
import com.mivivio.soleaapi.event.StaffEvents;
import com.mivivio.soleaapi.event.TablistChatEvents;
import com.mivivio.soleaapi.event.TradeChatEvents;
import com.mivivio.soleaapi.event.TrollEvents;
import com.mivivio.soleaapi.event.VanishEvents;
import com.mivivio.soleaapi.event.WorldEventHooks;
import com.mivivio.soleaapi.gamerule.SoleaGameRules;
import com.mivivio.soleaapi.lang.SoleaEnglishLang;
import com.mivivio.soleaapi.money.MoneyService;
import com.mivivio.soleaapi.network.SoleaNetwork;
import com.mivivio.soleaapi.teleport.CooldownManager;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.slf4j.Logger;

@Mod(SoleaApi.MODID)
public final class SoleaApi {
    public static final String MODID = "soleaapi";
    public static final Logger LOGGER = LogUtils.getLogger();

    public SoleaApi(IEventBus modEventBus, ModContainer modContainer) {
        // Config: un file separato per modulo
        SoleaConfigPaths.migrateLegacyConfigs();
        // The migration runs before this first registration, so any file changes it makes come
        // before every registerConfig call. The client spec is empty, so this file carries no
        // settings.
        modContainer.registerConfig(ModConfig.Type.CLIENT, Config.CLIENT_SPEC, SoleaConfigPaths.file("soleaapi-client.toml"));
        // Each module's SPEC goes into its own file name resolved by SoleaConfigPaths. The SERVER
        // type means NeoForge loads these when a server starts, not at game launch.
        modContainer.registerConfig(ModConfig.Type.SERVER, SoleaHomesConfig.SPEC, SoleaConfigPaths.file("soleaapi-homes.toml"));
        modContainer.registerConfig(ModConfig.Type.SERVER, SoleaWarpsConfig.SPEC, SoleaConfigPaths.file("soleaapi-warps.toml"));
        modContainer.registerConfig(ModConfig.Type.SERVER, SoleaTpaConfig.SPEC, SoleaConfigPaths.file("soleaapi-tpa.toml"));
        modContainer.registerConfig(ModConfig.Type.SERVER, SoleaSpawnRtpConfig.SPEC, SoleaConfigPaths.file("soleaapi-spawn-rtp.toml"));
        modContainer.registerConfig(ModConfig.Type.SERVER, SoleaCombatConfig.SPEC, SoleaConfigPaths.file("soleaapi-combat.toml"));
        modContainer.registerConfig(ModConfig.Type.SERVER, SoleaTeamsConfig.SPEC, SoleaConfigPaths.file("soleaapi-teams.toml"));
        modContainer.registerConfig(ModConfig.Type.SERVER, SoleaTeamClaimConfig.SPEC, SoleaConfigPaths.file("soleaapi-teamclaim.toml"));
        modContainer.registerConfig(ModConfig.Type.SERVER, SoleaNpcConfig.SPEC, SoleaConfigPaths.file("soleaapi-npc.toml"));
        modContainer.registerConfig(ModConfig.Type.SERVER, SoleaEventsConfig.SPEC, SoleaConfigPaths.file("soleaapi-events.toml"));
        modContainer.registerConfig(ModConfig.Type.SERVER, SoleaTablistConfig.SPEC, SoleaConfigPaths.file("soleaapi-tablist.toml"));
        // onModConfig matches on this exact SPEC instance, so the money spec must stay the single
        // object registered here.
        modContainer.registerConfig(ModConfig.Type.SERVER, SoleaMoneyConfig.SPEC, SoleaConfigPaths.file("soleaapi-money.toml"));
        modContainer.registerConfig(ModConfig.Type.SERVER, SoleaAhConfig.SPEC, SoleaConfigPaths.file("soleaapi-ah.toml"));

        // Listener objects go on the game bus (NeoForge.EVENT_BUS), not the mod bus. Registering
        // an instance subscribes its non-static @SubscribeEvent methods.
        NeoForge.EVENT_BUS.register(new ServerModEvents());
        // The shared INSTANCE is registered instead of a new object, so the listener on the bus is
        // the same object other code reaches through CooldownManager.INSTANCE.
        NeoForge.EVENT_BUS.register(CooldownManager.INSTANCE);
        NeoForge.EVENT_BUS.register(new FreezeEvents());
        NeoForge.EVENT_BUS.register(new ChatEvents());
        NeoForge.EVENT_BUS.register(new CommandEvents());
        NeoForge.EVENT_BUS.register(new CombatItemEvents());
        NeoForge.EVENT_BUS.register(new VanishEvents());
        NeoForge.EVENT_BUS.register(new StaffEvents());
        NeoForge.EVENT_BUS.register(new ClaimEvents());
        NeoForge.EVENT_BUS.register(new ClaimChatEvents());
        NeoForge.EVENT_BUS.register(new ClaimTitleHandler());
        NeoForge.EVENT_BUS.register(new MapAutoHandler());
        NeoForge.EVENT_BUS.register(new NpcEvents());
        NeoForge.EVENT_BUS.register(new NpcLifecycleEvents());
        NeoForge.EVENT_BUS.register(new NpcStickEvents());
        NeoForge.EVENT_BUS.register(new NpcChatEvents());
        NeoForge.EVENT_BUS.register(new AhChatEvents());
        NeoForge.EVENT_BUS.register(new AdminShopChatEvents());
        NeoForge.EVENT_BUS.register(new TradeChatEvents());
        NeoForge.EVENT_BUS.register(new SpawnRespawnEvents());
        NeoForge.EVENT_BUS.register(new WorldEventHooks());
        NeoForge.EVENT_BUS.register(new MobCompressionEvents());
        NeoForge.EVENT_BUS.register(new TablistChatEvents());
        NeoForge.EVENT_BUS.register(new TrollEvents());

        // Lifecycle and config events fire on the mod bus, so these handlers are added there.
        // addListener infers the event type from each method's parameter.
        modEventBus.addListener(this::onCommonSetup);
        modEventBus.addListener(this::onModConfig);

        // Network payloads
        modEventBus.addListener(SoleaNetwork::registerPayloads);

        LOGGER.info("Solea API loaded.");
    }

    private void onCommonSetup(FMLCommonSetupEvent event) {
        // Common setup can run in parallel with other mods. enqueueWork defers the language load
        // and game-rule registration to the main thread once that phase ends.
        event.enqueueWork(() -> {
            SoleaEnglishLang.load();
            SoleaGameRules.register();
        });
    }

    // Ricarica il servizio money quando la sua config viene caricata o ricaricata
    private void onModConfig(ModConfigEvent event) {
        ModConfig cfg = event.getConfig();
        // ModConfigEvent fires for each config this mod registered, so the reference check against
        // the money SPEC filters out the other twelve files.
        if (cfg.getSpec() != SoleaMoneyConfig.SPEC) return;

        // Unloading is also a ModConfigEvent and falls through here, so MoneyService reloads only
        // on the initial load and when the file changes.
        if (event instanceof ModConfigEvent.Loading || event instanceof ModConfigEvent.Reloading) {
            MoneyService.reload();
        }
    }
}
