package com.example.examplemod;

import com.example.examplemod.client.ClientHandler;
import com.example.examplemod.client.tooltip.ModelStageRenderer;
import com.example.examplemod.client.tooltip.TooltipHandler;
import com.example.examplemod.client.tooltip.TooltipInteraction;
import com.example.examplemod.client.tooltip.TooltipRules;
import com.example.examplemod.client.tooltip.VisualComponents;
import com.example.examplemod.registry.ModEntities;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.entity.CaveSpiderRenderer;
import net.minecraft.client.renderer.entity.EnderDragonRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.Slot;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.ContainerScreenEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.RegisterClientCommandsEvent;
import net.neoforged.neoforge.client.event.RegisterClientReloadListenersEvent;
import net.neoforged.neoforge.client.event.RegisterClientTooltipComponentFactoriesEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.event.RenderTooltipEvent;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;
import org.lwjgl.glfw.GLFW;

// Client-only setup for the example mod. This class owns the client configuration
// screen, key/tooltip/renderer registration, menu screen registration, and
// common client event subscriptions that should not run on dedicated servers.
@Mod(value = "examplemod", dist = Dist.CLIENT)
@EventBusSubscriber(modid = "examplemod", value = Dist.CLIENT)
public final class ExampleModClient {

    // Registers the config screen extension point, the mod-bus client listeners,
    // and the static tooltip/render handlers.
    public ExampleModClient(IEventBus modBus, ModContainer container) {
        // This class is constructed only on the physical client, so the config screen is offered
        // there and nothing here loads on a dedicated server.
        container.registerExtensionPoint(
                IConfigScreenFactory.class,
                ConfigurationScreen::new);

        // Registration events arrive on the mod bus, not the game bus, so they are attached here
        // instead of through NeoForge.EVENT_BUS.
        modBus.addListener(this::registerKeys);
        modBus.addListener(ClientHandler::registerKeys);
        modBus.addListener(this::registerTooltipComponents);
        modBus.addListener(this::registerReloadListeners);
        modBus.addListener(this::registerRenderers);
        modBus.addListener(this::registerScreens);

        // Runs during construction, before any tooltip can render. The two classes below are
        // registered as classes, so only their static @SubscribeEvent methods receive game-bus
        // events.
        TooltipHandler.register();
        NeoForge.EVENT_BUS.register(ModelStageRenderer.class);
        NeoForge.EVENT_BUS.register(TooltipInteraction.class);
    }

    // No menu screens are registered here yet.
    private void registerScreens(RegisterMenuScreensEvent event) {
    }

    // Entity renderers connect EntityType values to render classes.
    private void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // Both summoned entities reuse vanilla renderers. A type left without a renderer here
        // cannot be drawn on the client.
        event.registerEntityRenderer(ModEntities.SUMMONED_SUPPORT_DRAGON.get(), EnderDragonRenderer::new);
        event.registerEntityRenderer(ModEntities.SUMMONED_CAVE_SPIDER.get(), CaveSpiderRenderer::new);
    }

    // Pins the hovered tooltip to the HUD (P); pressing it again unpins.
    public static final KeyMapping PIN_TOOLTIP = new KeyMapping("key.examplemod.pin_tooltip",
            InputConstants.Type.KEYSYM, InputConstants.KEY_P, "key.categories.examplemod");

    private void registerKeys(RegisterKeyMappingsEvent event) {
        event.register(PIN_TOOLTIP);
    }

    // Registers the client tooltip component factories from VisualComponents.
    private void registerTooltipComponents(RegisterClientTooltipComponentFactoriesEvent event) {
        VisualComponents.registerFactories(event);
    }

    // Registers the client-side tooltip rules reload listener.
    private void registerReloadListeners(RegisterClientReloadListenersEvent event) {
        // Registering as a reload listener means TooltipRules receives every resource reload, not
        // only the first.
        event.registerReloadListener(TooltipRules.INSTANCE);
    }

    // Client command listener; no client commands are registered yet.
    @SubscribeEvent
    public static void onClientCommandRegister(RegisterClientCommandsEvent event) {
    }

    // Generic keyboard listener: a press of the pin key pins or unpins the current tooltip. The key is
    // matched on the event, since the game clicks no mapping while a screen (where tooltips show) is open.
    @SubscribeEvent
    public static void handleKey(InputEvent.Key event) {
        if (event.getAction() == GLFW.GLFW_PRESS && PIN_TOOLTIP.matches(event.getKey(), event.getScanCode())) TooltipInteraction.togglePinned();
    }

    // Optional debug overlay for the menu slot under the mouse.
    @SubscribeEvent
    public static void renderSlotDebug(ContainerScreenEvent.Render.Foreground event) {
        // Config values are read every frame, so toggling either option takes effect without
        // reopening the screen.
        if (!Config.ENABLED.get() || !Config.SHOW_SLOT_DEBUG.get()) {
            return;
        }

        AbstractContainerScreen<?> screen = event.getContainerScreen();
        Slot slot = screen.getSlotUnderMouse();
        if (slot == null) {
            return;
        }

        // 绘制鼠标下格子的索引号
        boolean hasItem = slot.hasItem();
        // Empty and occupied slots use different translation keys. The slot index is passed as the
        // single format argument.
        Component indexText = Component.translatable(
                hasItem ? "examplemod.slot_debug.item" : "examplemod.slot_debug.empty",
                slot.index);
        int color = hasItem
                ? 0xFF55FF55   // 有物品 - 绿色
                : 0xFFFFAA00; // 空格子 - 橙色

        // The pose is already moved to the panel's top-left corner, so slot coordinates are used as they are.
        int x = slot.x;
        // Minus 10 lifts the label above the slot's top edge so it does not cover the item.
        int y = slot.y - 10;

        event.getGuiGraphics()
                .drawString(Minecraft.getInstance().font,
                        indexText, x, y, color, true); // true = 带阴影
    }

    // Applies the configured maximum tooltip width.
    @SubscribeEvent
    public static void tooltipWidth(RenderTooltipEvent.GatherComponents event) {
        // The width is only overridden while the mod is enabled. Otherwise the event keeps its
        // default.
        if (Config.ENABLED.get()) {
            event.setMaxWidth(Config.MAX_TOOLTIP_WIDTH.get());
        }
    }

    /**
     * Recolors item tooltips. When the rarity theme is on, it replaces the configured border color
     * with the stack's rarity color.
     */
    @SubscribeEvent
    public static void tooltipColors(RenderTooltipEvent.Color event) {
        if (!Config.ENABLED.get()) {
            return;
        }

        event.setBackground(Config.getBackgroundColor());

        int border = Config.getBorderColor();
        if (Config.RARITY_THEME.get()) {
            Integer rarityColor = event.getItemStack().getRarity().color().getColor();
            // A rarity without a text color yields null, and 0 (black) is treated as no color. In
            // both cases the configured border is kept.
            if (rarityColor != null && rarityColor != 0) {
                // Rarity colors are plain RGB. OR-ing in 0xFF000000 makes the border fully opaque.
                border = 0xFF000000 | rarityColor;
            }
        }

        // Setting start and end to the same value gives a flat border with no gradient.
        event.setBorderStart(border);
        event.setBorderEnd(border);
    }
}
