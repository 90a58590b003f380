// Stand-in for Minecraft 1.21.1's HitResult: what the crosshair is on.
package net.minecraft.world.phys;

public abstract class HitResult {
    public abstract Type getType();

    public enum Type {
        /**
         * The real enum also has ENTITY.
         */
        MISS, BLOCK
    }
}
