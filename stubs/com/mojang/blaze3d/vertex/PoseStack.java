// Stand-in for Minecraft 1.21.1's PoseStack: a stack of translations only.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

public class PoseStack {
    private final Deque<double[]> poses = new ArrayDeque<>(List.of(new double[3]));

    public void pushPose() {
        poses.push(last().clone());
    }

    public void translate(double x, double y, double z) {
        double[] pose = last();
        pose[0] += x;
        pose[1] += y;
        pose[2] += z;
    }

    public void popPose() {
        poses.pop();
    }

    /**
     * The game's last() gives a Pose of matrices; here it is the live offset array.
     */
    public double[] last() { return poses.peek(); }
}
