// Stand-in for Minecraft 1.21.1's RenderType: only the lines type.
package net.minecraft.client.renderer;

public class RenderType {
    private static final RenderType LINES = new RenderType();

    public static RenderType lines() { return LINES; }
}
