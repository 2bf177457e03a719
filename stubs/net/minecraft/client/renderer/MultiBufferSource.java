// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.client.renderer;

/** Vertex buffers; drawing is a no-op here. */
public interface MultiBufferSource {
    class BufferSource implements MultiBufferSource {
        public void endBatch() {}
    }
}
