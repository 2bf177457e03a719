/*
 * Entry point of the mod. The constructor runs when the mod loads, attaches the deferred registers
 * and listeners to the mod event bus and the global NeoForge bus, and registers the client config
 * only on the client distribution. Later lifecycle events reach the private handlers: attribute
 * creation for the two summoned creatures, common setup that queues weapon-pool and skill
 * initialization, and payload registration. Two server-bound handlers move their work onto the
 * server thread; one of them ends in handleSleepButton, which advances the level's time on one
 * player's request. Each data reload adds a runeword manager.
 */
package com.example.examplemod;

import com.example.examplemod.client.ClientPayloadHandler;
import com.example.examplemod.compat.ModLootCategories;
import com.example.examplemod.content.spell.ModSpells;
import com.example.examplemod.content.spell.SummonedCaveSpider;
import com.example.examplemod.content.spell.SummonedSupportDragon;
import com.example.examplemod.datagen.SpellTraitItemModels;
import com.example.examplemod.event.MobEquipmentHandler;
import com.example.examplemod.network.ArrowCritPayload;
import com.example.examplemod.network.OpenShopSelectorPayload;
import com.example.examplemod.network.SleepButtonPayload;
import com.example.examplemod.registry.ModAttachments;
import com.example.examplemod.registry.ModAttributes;
import com.example.examplemod.registry.ModDataComponents;
import com.example.examplemod.registry.ModEntities;
import com.example.examplemod.registry.ModItems;
import com.example.examplemod.registry.ModMenus;
import com.example.examplemod.registry.ModRecipes;
import com.example.examplemod.registry.WeaponReplacementModifier;
import com.example.examplemod.skill.SkillRegistry;
import com.example.examplemod.skill.SyncSkillDataPayload;
import com.example.examplemod.skill.UpgradeSkillPayload;
import com.example.examplemod.trim.RunewordManager;
import com.example.examplemod.util.WeaponReplacer;
import com.mojang.serialization.MapCodec;
import com.viscriptshop.util.ViScriptShopServerUtil;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import net.neoforged.neoforge.data.event.GatherDataEvent;
import net.neoforged.neoforge.event.AddReloadListenerEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod("examplemod")
public final class ExampleMod {

    public static final String MODID = "examplemod";
    public static final Logger LOGGER = LoggerFactory.getLogger(ExampleMod.class);

    /**
     * This deferred register holds the global loot modifier codecs under this mod's namespace. Its
     * entries take effect only once the register is attached to the mod bus in the constructor.
     */
    public static final DeferredRegister<MapCodec<? extends IGlobalLootModifier>> LOOT_MODIFIERS =
        DeferredRegister.create(NeoForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS, MODID);

    /**
     * Registers WeaponReplacementModifier's codec under the id replace_weapons within this mod's
     * namespace.
     */
    public static final DeferredHolder<MapCodec<? extends IGlobalLootModifier>, MapCodec<WeaponReplacementModifier>> REPLACE_WEAPONS =
        LOOT_MODIFIERS.register("replace_weapons", () -> WeaponReplacementModifier.CODEC);

    public ExampleMod(IEventBus modEventBus, ModContainer modContainer) {
        // Config.SPEC is registered only when running on the client distribution, so a dedicated
        // server never registers it.
        if (FMLEnvironment.dist.isClient()) {
            modContainer.registerConfig(ModConfig.Type.CLIENT, Config.SPEC);
        }
        // Reload listeners go on the global game bus, unlike the registry and lifecycle listeners
        // below, which use the mod bus.
        NeoForge.EVENT_BUS.addListener(this::onAddReloadListeners);
        ModSpells.register(modEventBus);
        ModEntities.register(modEventBus);
        ModDataComponents.COMPONENTS.register(modEventBus);
        ModItems.ITEMS.register(modEventBus);
        ModMenus.MENUS.register(modEventBus);
        LOOT_MODIFIERS.register(modEventBus);
        ModAttachments.ATTACHMENTS.register(modEventBus);
        ModAttributes.ATTRIBUTES.register(modEventBus);
        modEventBus.addListener(this::registerEntityAttributes);
        modEventBus.addListener(ModAttributes::modifyEntityAttributes);
        modEventBus.addListener(ModLootCategories::onRegister);
        modEventBus.addListener(this::commonSetup);
        modEventBus.addListener(this::registerPayloads);
        modEventBus.addListener((GatherDataEvent event) -> event.getGenerator().addProvider(event.includeClient(), new SpellTraitItemModels(event.getGenerator().getPackOutput(), event.getExistingFileHelper())));
        ModRecipes.SERIALIZERS.register(modEventBus);
        NeoForge.EVENT_BUS.register(MobEquipmentHandler.class);
    }

    /**
     * Calling get() on the entity holders works here because attribute creation fires after
     * registration. Each put pairs a registered entity type with the attribute map built by that
     * entity class.
     */
    private void registerEntityAttributes(EntityAttributeCreationEvent event) {
        event.put(ModEntities.SUMMONED_CAVE_SPIDER.get(), SummonedCaveSpider.createAttributes().build());
        event.put(ModEntities.SUMMONED_SUPPORT_DRAGON.get(), SummonedSupportDragon.createAttributes().build());
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        // enqueueWork defers each task to the main thread instead of the parallel setup worker.
        // The weapon pools are queued first and the skill registry second.
        event.enqueueWork(WeaponReplacer::initWeaponPools);
        event.enqueueWork(SkillRegistry::init); // 技能树初始化
    }

    public void registerPayloads(RegisterPayloadHandlersEvent event) {
        // The string passed to the registrar is the network protocol version shared by every
        // payload registered below.
        PayloadRegistrar registrar = event.registrar("1");
        registrar.playToClient(ArrowCritPayload.TYPE, ArrowCritPayload.STREAM_CODEC,
            ClientPayloadHandler::handleArrowCrit);
        
        // 技能数据同步
        registrar.playToClient(SyncSkillDataPayload.TYPE, SyncSkillDataPayload.STREAM_CODEC, (payload, context) -> {
            SyncSkillDataPayload.handle(payload, context); 
        });

        // The lambda runs when the payload arrives, and enqueueWork moves the shop call onto the
        // main thread. The instanceof check ignores a context whose player is not a ServerPlayer.
        registrar.playToServer(OpenShopSelectorPayload.TYPE, OpenShopSelectorPayload.STREAM_CODEC, (payload, context) -> {
            context.enqueueWork(() -> {
                var player = context.player();
                if (player instanceof ServerPlayer sp) ViScriptShopServerUtil.serverOpenShopSelector(sp);
            });
        });

        // 技能升级请求
        registrar.playToServer(UpgradeSkillPayload.TYPE, UpgradeSkillPayload.STREAM_CODEC, (payload, context) -> {
            // Unlike the other two server-bound handlers, this one leaves threading to
            // UpgradeSkillPayload.handle itself.
            UpgradeSkillPayload.handle(payload, context);
        });

        registrar.playToServer(SleepButtonPayload.TYPE, SleepButtonPayload.STREAM_CODEC, (payload, context) -> {
            context.enqueueWork(() -> {
                var player = context.player();
                if (player instanceof ServerPlayer sp) {
                    handleSleepButton(sp);
                }
            });
        });
    }

    /**
     * Skips the night without a bed. It rejects dimensions where beds do not work and times
     * outside the allowed window, each with its own message. Otherwise it sets the respawn point
     * at the player's current block, jumps time forward, resets weather if it is raining, clears
     * the rest statistic, and closes any open menu.
     */
    private static void handleSleepButton(ServerPlayer player) {
        if (!(player.level() instanceof ServerLevel serverLevel)) return;
        if (!serverLevel.dimensionType().bedWorks()) {
            player.sendSystemMessage(Component.translatable("examplemod.message.bed_explodes"));
            return;
        }
        // Only the time of day is checked against the window. For example, a day time of 37000
        // gives 13000, which lies in [12542, 23460) and is allowed, while 30000 gives 6000 and is
        // refused.
        long dayTime = serverLevel.getDayTime() % 24000L;
        if (dayTime < 12542L || dayTime >= 23460L) {
            player.sendSystemMessage(Component.translatable("examplemod.message.cannot_sleep_now"));
            return;
        }
        BlockPos respawnPos = player.blockPosition();
        // The respawn point is the player's own block position with their current yaw, not a bed.
        player.setRespawnPosition(serverLevel.dimension(), respawnPos, player.getYRot(), false, true);
        // Rounds up to the start of the next day and adds 1000. From 37000: 37000/24000 = 1, so
        // (1+1)*24000+1000 = 49000, and the absolute day count keeps increasing.
        long newDayTime = (serverLevel.getDayTime() / 24000L + 1L) * 24000L + 1000L;
        serverLevel.setDayTime(newDayTime);
        // resetWeatherCycle runs only while it is raining, so clear weather keeps its current
        // cycle.
        if (serverLevel.isRaining()) {
            serverLevel.resetWeatherCycle();
        }
        // The rest statistic is reset so it counts from this skip. Any open menu is then closed
        // before the wake-up message is sent.
        player.resetStat(Stats.CUSTOM.get(Stats.TIME_SINCE_REST));
        player.closeContainer();
        player.sendSystemMessage(Component.translatable("examplemod.message.woke_up"));
    }

    /**
     * A new RunewordManager instance is added each time this event fires on the game bus.
     */
    private void onAddReloadListeners(AddReloadListenerEvent event) {
        event.addListener(new RunewordManager());
    }
}
