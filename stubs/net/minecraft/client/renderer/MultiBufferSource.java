// Stand-in for Minecraft 1.21.1's MultiBufferSource: a flush prints the boxes drawn since the last one.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.ArrayList;
import java.util.List;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType renderType);

    class BufferSource implements MultiBufferSource {
        private final List<String> boxes = new ArrayList<>();

        /**
         * renderType is ignored and one list serves every type, unlike the real source.
         */
        public VertexConsumer getBuffer(RenderType renderType) { return boxes::add; }

        public void endBatch() {
            boxes.forEach(System.out::println);
            boxes.clear();
        }
    }
}
