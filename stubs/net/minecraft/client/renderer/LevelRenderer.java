// Stand-in for Minecraft 1.21.1's LevelRenderer: hands a box, moved by the current pose, to the buffer.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

public class LevelRenderer {
    public static void renderLineBox(PoseStack poseStack, VertexConsumer consumer, double minX, double minY, double minZ,
                                     double maxX, double maxY, double maxZ, float red, float green, float blue, float alpha) {
        double[] t = poseStack.last();
        consumer.addBox("box (" + (minX + t[0]) + ", " + (minY + t[1]) + ", " + (minZ + t[2]) + ")-(" + (maxX + t[0]) + ", "
                + (maxY + t[1]) + ", " + (maxZ + t[2]) + ") rgba(" + red + ", " + green + ", " + blue + ", " + alpha + ")");
    }
}
