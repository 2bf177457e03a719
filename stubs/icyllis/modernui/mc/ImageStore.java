// Stand-in for ModernUI: only the members examplemod uses.
package icyllis.modernui.mc;

import icyllis.modernui.graphics.Image;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

/** Textures loaded from assets/<namespace>/<path> on the classpath, once each; null when there is no such texture. */
public class ImageStore {
    private static final ImageStore INSTANCE = new ImageStore();
    private final Map<ResourceLocation, Image> images = new HashMap<>();

    public static ImageStore getInstance() { return INSTANCE; }

    public Image getOrCreate(ResourceLocation location) {
        String path = "assets/" + location.getNamespace() + "/" + location.getPath();
        return images.computeIfAbsent(location, l -> ImageStore.class.getClassLoader().getResource(path) != null ? new Image(path) : null);
    }
}
