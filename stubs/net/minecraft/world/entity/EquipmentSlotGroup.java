// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.world.entity;

import java.util.function.Predicate;

public enum EquipmentSlotGroup {
    ANY("any", s -> true), MAINHAND("mainhand", EquipmentSlot.MAINHAND), OFFHAND("offhand", EquipmentSlot.OFFHAND),
    HAND("hand", s -> s.getType() == EquipmentSlot.Type.HAND), FEET("feet", EquipmentSlot.FEET), LEGS("legs", EquipmentSlot.LEGS),
    CHEST("chest", EquipmentSlot.CHEST), HEAD("head", EquipmentSlot.HEAD),
    ARMOR("armor", EquipmentSlot::isArmor), BODY("body", EquipmentSlot.BODY);

    private final String name;
    private final Predicate<EquipmentSlot> predicate;

    EquipmentSlotGroup(String name, Predicate<EquipmentSlot> predicate) {
        this.name = name;
        this.predicate = predicate;
    }
    EquipmentSlotGroup(String name, EquipmentSlot slot) { this(name, s -> s == slot); }

    public boolean test(EquipmentSlot slot) { return predicate.test(slot); }
    public String getSerializedName() { return name; }

    public static EquipmentSlotGroup bySlot(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> MAINHAND; case OFFHAND -> OFFHAND; case FEET -> FEET; case LEGS -> LEGS;
            case CHEST -> CHEST; case HEAD -> HEAD; case BODY -> BODY;
        };
    }
}
