/*
 * Checks the entity model drawn on item tooltips by posting a tooltip render event and reading
 * which entity the client's render dispatcher recorded. Spawn eggs show their mob, while wearable
 * or holdable items show one shared player dummy dressed in the hovered item. Items with neither
 * show nothing. An egg whose entity cannot be built ends up in the renderer's crash set and still
 * shows nothing on a later hover. Both tests share one client world and one rendered list.
 */
package com.example.examplemod.client;

import static org.junit.jupiter.api.Assertions.*;

import com.example.examplemod.Config;
import com.example.examplemod.client.tooltip.ModelStageRenderer;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.RemotePlayer;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.SpawnEggItem;
import net.neoforged.neoforge.client.event.RenderTooltipEvent;
import net.neoforged.neoforge.common.NeoForge;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import top.theillusivec4.curios.api.CuriosApi;

class ModelStageTest {
    @TempDir
    static Path gameDir;
    static ClientWorld world;
    static List<Entity> rendered;
    static Item brokenEgg;

    @BeforeAll
    static void start() {
        // a mob whose entity cannot be built on this client
        EntityType<Cow> broken = Registry.register(BuiltInRegistries.ENTITY_TYPE, ResourceLocation.fromNamespaceAndPath("examplemod_test", "broken"),
                EntityType.Builder.<Cow>of((type, level) -> { throw new IllegalStateException("no model"); }, MobCategory.CREATURE).build("broken"));
        // Registered before the ClientWorld is created, so the egg already exists when the world
        // starts.
        brokenEgg = Registry.register(BuiltInRegistries.ITEM, ResourceLocation.fromNamespaceAndPath("examplemod_test", "broken_spawn_egg"),
                new SpawnEggItem(broken, 0, 0, new Item.Properties()));
        world = new ClientWorld(gameDir);
        // hover clears and reads the dispatcher's rendered list, so the list is captured once
        // here.
        rendered = world.mc.getEntityRenderDispatcher().rendered;
    }

    static Entity hover(Item item) {
        rendered.clear();
        // The tooltip is drawn into a 427 × 240 GUI. The first entity rendered, if any, is taken
        // as the card's model.
        NeoForge.EVENT_BUS.post(new RenderTooltipEvent.Pre(new ItemStack(item), new GuiGraphics(427, 240)));
        return rendered.isEmpty() ? null : rendered.get(0);
    }

    @Test
    void cardShowsTheMobOrTheDummyWearingTheItem() {
        assertInstanceOf(Cow.class, hover(Items.COW_SPAWN_EGG));

        var dummy = assertInstanceOf(RemotePlayer.class, hover(Items.DIAMOND_CHESTPLATE));
        assertTrue(dummy.getItemBySlot(EquipmentSlot.CHEST).is(Items.DIAMOND_CHESTPLATE));
        // assertSame shows the dummy is reused. Hovering a tool puts it in the main hand and
        // clears the chestplate left over from the previous hover.
        assertSame(dummy, hover(Items.DIAMOND_PICKAXE));
        assertTrue(dummy.getItemBySlot(EquipmentSlot.MAINHAND).is(Items.DIAMOND_PICKAXE));
        assertTrue(dummy.getItemBySlot(EquipmentSlot.CHEST).isEmpty());

        // Tagging emerald as curios:ring makes it count as a ring, so the dummy gets it in the
        // first ring curio slot.
        BuiltInRegistries.ITEM.bindTag(ItemTags.create(ResourceLocation.fromNamespaceAndPath("curios", "ring")), List.of(ResourceLocation.withDefaultNamespace("emerald")));
        assertSame(dummy, hover(Items.EMERALD));
        assertTrue(CuriosApi.getCuriosInventory(dummy).orElseThrow().getCurios().get("ring").getStacks().getStackInSlot(0).is(Items.EMERALD));

        assertNull(hover(Items.DIAMOND));
        // With the option off, even a spawn egg draws no model.
        Config.SHOW_MODEL_STAGE.set(false);
        assertNull(hover(Items.COW_SPAWN_EGG));
        Config.SHOW_MODEL_STAGE.set(null);
    }

    @Test
    @SuppressWarnings("unchecked")
    void aStackThatFailsIsBlacklisted() throws Exception {
        assertNull(hover(brokenEgg));
        // CRASHED_ITEMS is private, so it is read by reflection. It is static, hence get(null).
        var field = ModelStageRenderer.class.getDeclaredField("CRASHED_ITEMS");
        field.setAccessible(true);
        assertTrue(((Set<Item>) field.get(null)).contains(brokenEgg));
        // A second hover on the recorded egg must still draw nothing and must not throw.
        assertNull(hover(brokenEgg));
    }
}
