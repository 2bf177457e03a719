// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;
import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import org.jetbrains.annotations.Nullable;

/** Keeps what the player is shown: system (chat) messages and action-bar messages, in order. */
public abstract class Player extends LivingEntity {
    private final GameProfile gameProfile;
    private final Inventory inventory = new Inventory(this);
    private final net.minecraft.world.food.FoodData foodData = new net.minecraft.world.food.FoodData();

    public final InventoryMenu inventoryMenu = new InventoryMenu(inventory, true, this);
    /** The open menu: inventoryMenu unless another was opened. */
    public AbstractContainerMenu containerMenu = inventoryMenu;
    protected GameType gameMode = GameType.SURVIVAL;
    public final List<Component> systemMessages = new ArrayList<>();
    public final List<Component> actionBarMessages = new ArrayList<>();
    public int experienceLevel;
    public float experienceProgress;
    private final net.minecraft.world.item.ItemCooldowns cooldowns = new net.minecraft.world.item.ItemCooldowns();

    public Player(Level level, BlockPos pos, float yRot, GameProfile gameProfile) {
        super(EntityType.PLAYER, level);
        this.gameProfile = gameProfile;
        this.uuid = gameProfile.getId();
        moveTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, yRot, 0.0F);
    }

    public static AttributeSupplier.Builder createAttributes() {
        // The game's player also gets interaction-range and mining attributes; this list stops at
        // sweeping damage.
        return LivingEntity.createLivingAttributes().add(Attributes.ATTACK_DAMAGE, 1.0).add(Attributes.MOVEMENT_SPEED, 0.1)
                .add(Attributes.ATTACK_SPEED).add(Attributes.LUCK).add(Attributes.SWEEPING_DAMAGE_RATIO);
    }

    public GameProfile getGameProfile() { return gameProfile; }
    public Component getName() { return Component.literal(gameProfile.getName()); }
    public Inventory getInventory() { return inventory; }
    public net.minecraft.world.item.ItemCooldowns getCooldowns() { return cooldowns; }
    public net.minecraft.world.food.FoodData getFoodData() { return foodData; }
    public boolean isCreative() { return gameMode == GameType.CREATIVE; }
    public boolean isSpectator() { return gameMode == GameType.SPECTATOR; }

    /**
     * These lists only exist in this stub; the game's base Player ignores both calls, and a server
     * player sends the messages to the client.
     */
    public void sendSystemMessage(Component message) { systemMessages.add(message); }
    public void displayClientMessage(Component message, boolean actionBar) { (actionBar ? actionBarMessages : systemMessages).add(message); }

    /** The player's living step ends with its inventory's tick. */
    @Override public void aiStep() { super.aiStep(); inventory.tick(); }

    /** Only a server player opens menus (see ServerPlayer). */
    public OptionalInt openMenu(@Nullable MenuProvider provider) { return OptionalInt.empty(); }
    public void closeContainer() { containerMenu = inventoryMenu; }

    /** Throws the stack into the level as an item entity at eye height. */
    @Nullable
    public ItemEntity drop(ItemStack stack, boolean includeThrowerName) {
        // Unlike the game, no pickup delay, throw velocity or thrower is set, and
        // includeThrowerName is ignored.
        if (stack.isEmpty()) return null;
        ItemEntity entity = new ItemEntity(level(), getX(), getEyeY() - 0.3, getZ(), stack);
        level().addFreshEntity(entity);
        return entity;
    }

    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return switch (slot.getType()) {
            case HAND -> slot == EquipmentSlot.MAINHAND ? inventory.getSelected() : inventory.offhand.get(0);
            case HUMANOID_ARMOR -> inventory.armor.get(slot.getIndex());
            default -> ItemStack.EMPTY;
        };
    }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        switch (slot.getType()) {
            // The game also checks and reacts to the equipped item here; this stub only stores it.
            case HAND -> { if (slot == EquipmentSlot.MAINHAND) inventory.items.set(inventory.selected, stack); else inventory.offhand.set(0, stack); }
            case HUMANOID_ARMOR -> inventory.armor.set(slot.getIndex(), stack);
            default -> {}
        }
    }
}
