/*
 * Creates the examplemod menu-type register; no menu types are registered on it here.
 */
package com.example.examplemod.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModMenus {
    public static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(Registries.MENU, "examplemod");
}
