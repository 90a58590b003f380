// Stand-in for Minecraft 1.21.1's Player.
package net.minecraft.world.entity.player;

public abstract class Player {
}
