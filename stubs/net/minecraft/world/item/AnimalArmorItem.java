// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.world.item;

/** Armour worn by a wolf (canine) or a horse (equestrian). */
public class AnimalArmorItem extends ArmorItem {
    private final BodyType bodyType;

    public AnimalArmorItem(BodyType bodyType, Properties properties) {
        super(Type.BODY, properties);
        this.bodyType = bodyType;
    }

    public BodyType getBodyType() { return bodyType; }

    public enum BodyType { EQUESTRIAN, CANINE }
}
