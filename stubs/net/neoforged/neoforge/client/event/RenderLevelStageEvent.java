// Stand-in for NeoForge 21.1's RenderLevelStageEvent: posted at each stage of drawing a frame.
package net.neoforged.neoforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;
import net.neoforged.bus.api.Event;

public class RenderLevelStageEvent extends Event {
    private final Stage stage;
    private final PoseStack poseStack;

    public RenderLevelStageEvent(Stage stage, PoseStack poseStack) {
        this.stage = stage;
        this.poseStack = poseStack;
    }

    public Stage getStage() { return stage; }
    public PoseStack getPoseStack() { return poseStack; }

    /**
     * The game's Stage has many more constants than these two.
     */
    public static class Stage {
        public static final Stage AFTER_SOLID_BLOCKS = new Stage();
        public static final Stage AFTER_TRANSLUCENT_BLOCKS = new Stage();
    }
}
