package com.example.examplemod.client;

import com.example.examplemod.skill.gui.SkillTreeFragment;
import com.mojang.blaze3d.platform.InputConstants;

import icyllis.modernui.mc.MuiModApi;

import net.minecraft.client.KeyMapping;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;

// 客户端按键管理与 UI 触发器。
@EventBusSubscriber(Dist.CLIENT)
public class ClientHandler {

    /**
     * The default binding is K. Players can rebind it in the controls screen under the mod's
     * category.
     */
    public static final KeyMapping OPEN_SKILL_TREE = new KeyMapping(
            "key.examplemod.open_skill_tree",
            InputConstants.Type.KEYSYM,
            InputConstants.KEY_K,
            "key.categories.examplemod"
    );

    // A mod bus event: ExampleModClient attaches this to the mod bus, since the class itself
    // subscribes to the game bus.
    public static void registerKeys(RegisterKeyMappingsEvent event) {
        event.register(OPEN_SKILL_TREE);
    }

    @SubscribeEvent
    public static void onKeyInput(InputEvent.Key event) {
        // consumeClick drains one queued press per key event, so one press opens exactly one skill
        // tree screen.
        if (OPEN_SKILL_TREE.consumeClick()) {
            MuiModApi.openScreen(new SkillTreeFragment());
        }
    }
}
