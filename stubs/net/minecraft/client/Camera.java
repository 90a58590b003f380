// Stand-in for Minecraft 1.21.1's Camera: only its position.
package net.minecraft.client;

import net.minecraft.world.phys.Vec3;

public class Camera {
    private Vec3 position;

    public Vec3 getPosition() { return position; }

    public void setPosition(Vec3 position) {
        this.position = position;
    }
}
