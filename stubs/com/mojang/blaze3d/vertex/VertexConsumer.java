// Stand-in for Minecraft 1.21.1's VertexConsumer: takes each line box, as text, instead of vertices.
package com.mojang.blaze3d.vertex;

public interface VertexConsumer {
    void addBox(String box);
}
