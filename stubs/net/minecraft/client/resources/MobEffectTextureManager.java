// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.client.resources;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffect;

/** The mob effect atlas: each effect's icon is the sprite named by its id. */
public class MobEffectTextureManager {
    public TextureAtlasSprite get(Holder<MobEffect> effect) { return new TextureAtlasSprite(effect.unwrapKey().orElseThrow().location()); }
}
