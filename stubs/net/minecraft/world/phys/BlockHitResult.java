// Stand-in for Minecraft 1.21.1's BlockHitResult: the crosshair on a block, or on nothing (a miss).
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

public class BlockHitResult extends HitResult {
    private final BlockPos pos;

    public BlockHitResult(BlockPos pos) {
        this.pos = pos;
    }

    public Type getType() { return pos == null ? Type.MISS : Type.BLOCK; }
    /**
     * Null on a miss here; a real miss still carries a position.
     */
    public BlockPos getBlockPos() { return pos; }
}
