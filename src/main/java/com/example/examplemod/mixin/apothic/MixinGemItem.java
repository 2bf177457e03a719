/*
 * Turns gem stacks whose custom data has the is_unidentified_gem flag, as written by the
 * loot-table hook, into items that are identified on use. Right-clicking on the server picks a
 * random registered gem that the stack's purity allows, builds it at that purity, and hands it to
 * UnidentifiedItemHelper.deliver, which also takes the held stack. The name and tooltip hooks
 * replace the display text for flagged stacks. Stacks without the flag follow the GemItem path in
 * every method here.
 */
package com.example.examplemod.mixin.apothic;

import com.example.examplemod.util.UnidentifiedItemHelper;

import dev.shadowsoffire.apotheosis.socket.gem.Gem;
import dev.shadowsoffire.apotheosis.socket.gem.GemItem;
import dev.shadowsoffire.apotheosis.socket.gem.GemRegistry;
import dev.shadowsoffire.apotheosis.socket.gem.Purity;

import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * 这个 Mixin 只服务未鉴定宝石。
 * 已鉴定宝石仍走原版 Apotheosis 逻辑。
 */
@Mixin(value = GemItem.class, remap = false)
public abstract class MixinGemItem extends Item {

    public MixinGemItem(Properties properties) {
        super(properties);
    }

    /**
     * Returns a new empty tag when there is no custom data, so callers can always call getBoolean,
     * which yields false for a missing key. The tag returned by getUnsafe is only read here, never
     * modified.
     */
    @Unique
    private static CompoundTag examplemod$readTag(ItemStack stack) {
        CustomData data = stack.get(DataComponents.CUSTOM_DATA);
        return data == null ? new CompoundTag() : data.getUnsafe();
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack heldStack = player.getItemInHand(hand);

        CompoundTag tag = examplemod$readTag(heldStack);
        if (!tag.getBoolean("is_unidentified_gem")) {
            return super.use(level, player, hand);
        }

        // The client reports success without rolling anything, and the roll happens only on the
        // server. Both sides agree on the outcome because the room check below uses the same
        // inventory state.
        if (level.isClientSide) {
            return InteractionResultHolder.sidedSuccess(heldStack, true);
        }

        // 右键只能鉴定到背包。空间不足时直接提示，不消耗未鉴定宝石。
        if (!UnidentifiedItemHelper.hasRoomForIdentify(player, heldStack)) {
            player.sendSystemMessage(UnidentifiedItemHelper.fullMessage());
            return InteractionResultHolder.fail(heldStack);
        }

        Purity purity = GemItem.getPurity(heldStack);
        RandomSource random = player.getRandom();

        // 根据纯度筛选合法宝石
        List<Gem> validGems = GemRegistry.INSTANCE.getValues().stream()
                .filter(g -> purity.isAtLeast(g.getMinPurity()))
                .toList();

        // If no registered gem qualifies, use fails and the stack is kept.
        if (validGems.isEmpty()) {
            return InteractionResultHolder.fail(heldStack);
        }

        // This is a uniform pick: with 5 valid gems, nextInt(5) gives each gem a 1/5 chance.
        Gem selectedGem = validGems.get(random.nextInt(validGems.size()));
        ItemStack identifiedGem = selectedGem.toStack(purity);

        // 鉴定只发给背包；原未鉴定宝石消耗掉，玩家右键后直接看到结果。
        UnidentifiedItemHelper.deliver(player, hand, heldStack, identifiedGem,
                12,
                SoundEvents.AMETHYST_BLOCK_CHIME,
                1.0f,
                1.2f,
                "鉴定出宝石: ");

        return InteractionResultHolder.consume(heldStack);
    }

    /**
     * The name is built as a literal prefix, then the purity's own component, then a literal
     * suffix. Setting the return value at the head skips the original name.
     */
    @Inject(method = "getName", at = @At("HEAD"), cancellable = true)
    private void overrideUnidentifiedName(ItemStack stack, CallbackInfoReturnable<Component> cir) {
        CompoundTag tag = examplemod$readTag(stack);
        if (!tag.getBoolean("is_unidentified_gem")) return;

        Purity purity = GemItem.getPurity(stack);
        cir.setReturnValue(Component.literal("未鉴定的").append(purity.toComponent()).append(Component.literal("宝石")));
    }

    /**
     * Cancelling at the head skips the original tooltip entirely, so a flagged stack shows only
     * the hint line. Unflagged stacks return early and get the normal tooltip.
     */
    @Inject(method = "appendHoverText", at = @At("HEAD"), cancellable = true)
    private void overrideUnidentifiedTooltip(ItemStack stack, Item.TooltipContext ctx, List<Component> lines, TooltipFlag flag, CallbackInfo ci) {
        CompoundTag tag = examplemod$readTag(stack);
        if (!tag.getBoolean("is_unidentified_gem")) return;

        lines.add(Component.literal("右键鉴定"));

        ci.cancel();
    }
}
