// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.world.food;

/** A player's hunger: food level 0-20 and saturation (a new player starts at 20 and 5). */
public class FoodData {
    private int foodLevel = 20;
    private float saturationLevel = 5.0F;

    public int getFoodLevel() { return foodLevel; }

    public void setFoodLevel(int foodLevel) { this.foodLevel = foodLevel; }

    public float getSaturationLevel() { return saturationLevel; }

    public void setSaturation(float saturationLevel) { this.saturationLevel = saturationLevel; }
}
