// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.resources.MobEffectTextureManager;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.sounds.SoundManager;

/** The client: the local player and level (set by the host or a test when a world is "joined"), the open screen, the font. */
public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public LocalPlayer player;
    public ClientLevel level;
    public Screen screen;
    public final Font font = new Font();
    public final Options options = new Options();
    public final KeyboardHandler keyboardHandler = new KeyboardHandler();
    public final GameRenderer gameRenderer = new GameRenderer();
    private final Window window = new Window();
    private final DeltaTracker timer = new DeltaTracker();
    private final MobEffectTextureManager mobEffectTextures = new MobEffectTextureManager();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    private final SoundManager soundManager = new SoundManager();

    public static Minecraft getInstance() { return INSTANCE; }

    public Window getWindow() { return window; }

    public DeltaTracker getTimer() { return timer; }

    public MobEffectTextureManager getMobEffectTextures() { return mobEffectTextures; }

    public EntityRenderDispatcher getEntityRenderDispatcher() { return entityRenderDispatcher; }

    public SoundManager getSoundManager() { return soundManager; }

    /**
     * Only calls removed on the old screen and stores the new one; Minecraft's setScreen also
     * posts the NeoForge screen open and close events and initialises the new screen to the window
     * size.
     */
    public void setScreen(Screen screen) {
        if (this.screen != null) this.screen.removed();
        this.screen = screen;
    }
}
