// Stand-in for NeoForge 21.1's PlayerInteractEvent: a player's right-click on a block.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class PlayerInteractEvent extends Event {
    public static class RightClickBlock extends PlayerInteractEvent implements ICancellableEvent {
        private final Player player;
        private final Level level;
        private final BlockPos pos;
        private final ItemStack itemStack;
        /**
         * Null until set, where the game's event starts it at InteractionResult.PASS.
         */
        private InteractionResult cancellationResult;

        public RightClickBlock(Player player, Level level, BlockPos pos, ItemStack itemStack) {
            this.player = player;
            this.level = level;
            this.pos = pos;
            this.itemStack = itemStack;
        }

        public Player getEntity() { return player; }
        public Level getLevel() { return level; }
        public BlockPos getPos() { return pos; }
        /**
         * Given to the constructor here; the game's event reads the stack from the player's hand.
         */
        public ItemStack getItemStack() { return itemStack; }
        public InteractionResult getCancellationResult() { return cancellationResult; }

        public void setCancellationResult(InteractionResult result) {
            this.cancellationResult = result;
        }
    }
}
