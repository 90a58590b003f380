/*
 * Client-side measuring tool that marks two corner blocks and reports and draws the block-aligned
 * box between them. A tick handler drains three key bindings: toggle switches between single and
 * multi-measurement mode, mark takes the crosshair block, and cancel clears. Marking also works by
 * empty-handed right-click, but only while multi-measurement mode is on. Both marking paths go
 * through handleMarking, where the first mark stores point A and the second completes a
 * Measurement. A render handler reads the same static state each frame and draws wire boxes.
 */
package com.elneto.buildersruler;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Camera;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

@Mod(BuildersRuler.MODID)
public class BuildersRuler {
    public static final String MODID = "builders_ruler";

    public BuildersRuler(IEventBus modEventBus, ModContainer modContainer) {
        NeoForge.EVENT_BUS.register(new ClientEventHandler());
        modEventBus.addListener(ClientEventHandler::onKeyRegister);
    }

    public static class ClientEventHandler {
        /**
         * The first string of each binding is a translation key; the default keys are M, O and I.
         */
        public static final KeyMapping TOGGLE_KEY = new KeyMapping("key.builders_ruler.toggle", InputConstants.Type.KEYSYM, InputConstants.KEY_M, "category.builders_ruler");
        public static final KeyMapping MARK_KEY = new KeyMapping("key.builders_ruler.mark", InputConstants.Type.KEYSYM, InputConstants.KEY_O, "category.builders_ruler");
        public static final KeyMapping CANCEL_KEY = new KeyMapping("key.builders_ruler.cancel", InputConstants.Type.KEYSYM, InputConstants.KEY_I, "category.builders_ruler");

        /**
         * Two corner blocks, both counted inside the box, plus a line colour as RGB floats in
         * 0..1.
         */
        public static class Measurement {
            public BlockPos pointA;
            public BlockPos pointB;
            public float r, g, b;

            public Measurement(BlockPos pointA, BlockPos pointB, float r, float g, float b) {
                this.pointA = pointA;
                this.pointB = pointB;
                this.r = r;
                this.g = g;
                this.b = b;
            }
        }

        /**
         * When true, every completed measurement is kept in the list, each in its own colour. When
         * false, only singleMeasurement is kept and each new one replaces it.
         */
        private static boolean modeActive = false;
        /**
         * Non-null means a first corner is waiting for its second.
         */
        private static BlockPos currentPointA = null;
        private static final List<Measurement> measurements = new ArrayList<>();
        private static Measurement singleMeasurement = null;
        /**
         * Counts measurements added in multi mode and is read modulo COLORS.length, so the eighth
         * measurement reuses the first colour.
         */
        private static int colorIndex = 0;

        /**
         * Seven RGB triples; the first matches the green that single mode always uses.
         */
        private static final float[][] COLORS = {
                {0.0f, 1.0f, 0.0f}, {1.0f, 0.5f, 0.0f}, {0.0f, 1.0f, 1.0f},
                {1.0f, 0.0f, 1.0f}, {1.0f, 1.0f, 0.0f}, {1.0f, 0.2f, 0.2f},
                {0.2f, 0.5f, 1.0f}
        };

        public static void onKeyRegister(RegisterKeyMappingsEvent event) {
            event.register(TOGGLE_KEY);
            event.register(MARK_KEY);
            event.register(CANCEL_KEY);
        }

        @SubscribeEvent
        public void onClientTick(ClientTickEvent.Post event) {
            Minecraft mc = Minecraft.getInstance();
            // Without a player no key presses are consumed in this tick.
            if (mc.player == null) return;

            // The loop drains every press since the last tick, so two toggles in one tick cancel
            // out. Each toggle drops a pending corner. Turning the mode on also clears the single
            // measurement, and turning it off clears the list.
            while (TOGGLE_KEY.consumeClick()) {
                modeActive = !modeActive;
                currentPointA = null;
                if (!modeActive) {
                    measurements.clear();
                    colorIndex = 0;
                    mc.player.displayClientMessage(Component.translatable("message.builders_ruler.mode_off"), false);
                } else {
                    singleMeasurement = null;
                    mc.player.displayClientMessage(Component.translatable("message.builders_ruler.mode_on"), false);
                }
            }

            // Cancel works in two stages: a press with a pending corner drops only that corner,
            // and a press with none clears every saved measurement. Two presses in one tick do
            // both.
            while (CANCEL_KEY.consumeClick()) {
                if (currentPointA != null) {
                    currentPointA = null;
                    mc.player.displayClientMessage(Component.translatable("message.builders_ruler.cancelled"), true);
                } else {
                    singleMeasurement = null;
                    measurements.clear();
                    colorIndex = 0;
                    mc.player.displayClientMessage(Component.translatable("message.builders_ruler.cleared"), false);
                }
            }

            // Presses made while the crosshair is on air or an entity are consumed without effect.
            while (MARK_KEY.consumeClick()) {
                HitResult hitResult = mc.hitResult;
                if (hitResult != null && hitResult.getType() == HitResult.Type.BLOCK) {
                    BlockPos pos = ((BlockHitResult) hitResult).getBlockPos();
                    handleMarking(pos, mc);
                }
            }

            // With overlay set to true the text goes to the action bar, and resending it each tick
            // keeps it visible. In single mode with no pending corner, nothing is shown.
            if (modeActive && currentPointA == null) {
                mc.player.displayClientMessage(Component.translatable("message.builders_ruler.mode_on"), true);
            } else if (currentPointA != null) {
                HitResult hitResult = mc.hitResult;
                if (hitResult != null && hitResult.getType() == HitResult.Type.BLOCK) {
                    BlockPos pos = ((BlockHitResult) hitResult).getBlockPos();
                    // Sizes count blocks inclusively, e.g. A.x=10 and hover x=13 gives 4, and the
                    // same block on both ends gives 1×1×1.
                    int dx = Math.abs(currentPointA.getX() - pos.getX()) + 1;
                    int dy = Math.abs(currentPointA.getY() - pos.getY()) + 1;
                    int dz = Math.abs(currentPointA.getZ() - pos.getZ()) + 1;

                    // The preview uses the colour the next measurement will receive, since
                    // colorIndex only advances when one is added.
                    float[] activeColor = modeActive ? COLORS[colorIndex % COLORS.length] : new float[]{0.0f, 1.0f, 0.0f};
                    int r = (int)(activeColor[0] * 255);
                    int g = (int)(activeColor[1] * 255);
                    int b = (int)(activeColor[2] * 255);
                    // Packs to 0xRRGGBB. For orange {1, 0.5, 0}: r=255, g=(int)127.5=127, b=0,
                    // giving 0xFF7F00.
                    int rgb = (r << 16) | (g << 8) | b;

                    MutableComponent prefix = Component.translatable("message.builders_ruler.preview");
                    if (modeActive) {
                        MutableComponent modeOn = Component.translatable("message.builders_ruler.mode_on");
                        // In multi mode the preview is prefixed with the mode text and a
                        // separator.
                        prefix = modeOn.copy().append(Component.literal(" | ")).append(prefix);
                    }

                    // Składanie w 4 niezależne bloki:
                    MutableComponent part1 = Component.literal(dx + "×" + dy + "×" + dz + " (" + currentPointA.getX() + ", " + currentPointA.getY() + ", " + currentPointA.getZ() + ") ")
                            .withStyle(Style.EMPTY.withColor(TextColor.fromRgb(rgb)));
                    MutableComponent arrow = Component.literal("-> ").withStyle(ChatFormatting.WHITE);
                    MutableComponent part2 = Component.literal("(" + pos.getX() + ", " + pos.getY() + ", " + pos.getZ() + ")")
                            .withStyle(Style.EMPTY.withColor(TextColor.fromRgb(rgb)));

                    mc.player.displayClientMessage(prefix.append(part1).append(arrow).append(part2), true);
                } else {
                    if (modeActive) {
                        mc.player.displayClientMessage(Component.translatable("message.builders_ruler.mode_on"), true);
                    }
                }
            }
        }

        @SubscribeEvent
        public void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
            // Only the local player's client-side clicks with an empty hand while multi mode is on
            // are captured. Cancelling with SUCCESS stops the block's normal use for that click.
            if (event.getLevel().isClientSide() && modeActive && event.getEntity() == Minecraft.getInstance().player && event.getItemStack().isEmpty()) {
                handleMarking(event.getPos(), Minecraft.getInstance());
                event.setCanceled(true);
                event.setCancellationResult(InteractionResult.SUCCESS);
            }
        }

        /**
         * Two-step state machine on currentPointA: the first call stores the corner, and the
         * second builds the measurement, reports it and resets.
         */
        private static void handleMarking(BlockPos pos, Minecraft mc) {
            if (currentPointA == null) {
                currentPointA = pos;
            } else {
                // The colour is taken before colorIndex is incremented, so the saved box keeps the
                // colour shown in its preview.
                float[] color = modeActive ? COLORS[colorIndex % COLORS.length] : new float[]{0.0f, 1.0f, 0.0f};
                if (modeActive) {
                    measurements.add(new Measurement(currentPointA, pos, color[0], color[1], color[2]));
                    colorIndex++;
                } else {
                    singleMeasurement = new Measurement(currentPointA, pos, color[0], color[1], color[2]);
                }

                int dx = Math.abs(currentPointA.getX() - pos.getX()) + 1;
                int dy = Math.abs(currentPointA.getY() - pos.getY()) + 1;
                int dz = Math.abs(currentPointA.getZ() - pos.getZ()) + 1;

                int r = (int)(color[0] * 255);
                int g = (int)(color[1] * 255);
                int b = (int)(color[2] * 255);
                int rgb = (r << 16) | (g << 8) | b;

                // The header says "added" in multi mode, where the box joins the list, and
                // "updated" in single mode, where it replaces the previous one.
                MutableComponent header = Component.translatable(modeActive ? "message.builders_ruler.added" : "message.builders_ruler.updated");

                // Rozbite bloki dla finału
                MutableComponent part1 = Component.literal(dx + "×" + dy + "×" + dz + " (" + currentPointA.getX() + ", " + currentPointA.getY() + ", " + currentPointA.getZ() + ") ")
                        .withStyle(Style.EMPTY.withColor(TextColor.fromRgb(rgb)));
                MutableComponent arrow = Component.literal("-> ").withStyle(ChatFormatting.WHITE);
                MutableComponent part2 = Component.literal("(" + pos.getX() + ", " + pos.getY() + ", " + pos.getZ() + ")")
                        .withStyle(Style.EMPTY.withColor(TextColor.fromRgb(rgb)));

                // Sent to chat rather than the action bar, so the final size stays in the chat
                // history.
                mc.player.displayClientMessage(header.append(part1).append(arrow).append(part2), false);
                // Clearing here makes the next mark start a new measurement.
                currentPointA = null;
            }
        }

        @SubscribeEvent
        public void onRenderWorld(RenderLevelStageEvent event) {
            // The event fires for several stages per frame, so drawing is limited to one stage to
            // avoid drawing the boxes more than once.
            if (event.getStage() == RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS) {
                Minecraft mc = Minecraft.getInstance();
                Camera camera = mc.gameRenderer.getMainCamera();
                Vec3 cameraPos = camera.getPosition();
                PoseStack poseStack = event.getPoseStack();

                poseStack.pushPose();
                // Shifting by the negative camera position lets the world block coordinates below
                // be passed straight to the line renderer.
                poseStack.translate(-cameraPos.x, -cameraPos.y, -cameraPos.z);

                MultiBufferSource.BufferSource bufferSource = mc.renderBuffers().bufferSource();
                VertexConsumer vertexConsumer = bufferSource.getBuffer(RenderType.lines());

                if (currentPointA != null) {
                    float[] previewColor = modeActive ? COLORS[colorIndex % COLORS.length] : new float[]{0.0f, 1.0f, 0.0f};
                    // The pending corner is outlined at full alpha, and the area up to the hovered
                    // block is drawn fainter at 0.4.
                    renderBox(poseStack, vertexConsumer, currentPointA, previewColor[0], previewColor[1], previewColor[2], 1.0f);
                    HitResult hitResult = mc.hitResult;
                    if (hitResult != null && hitResult.getType() == HitResult.Type.BLOCK) {
                        BlockPos hoverPos = ((BlockHitResult) hitResult).getBlockPos();
                        renderAreaBox(poseStack, vertexConsumer, currentPointA, hoverPos, previewColor[0], previewColor[1], previewColor[2], 0.4f);
                    }
                }

                // Saved measurements are drawn only in the mode that owns them, at alpha 0.5.
                if (!modeActive && singleMeasurement != null) {
                    renderAreaBox(poseStack, vertexConsumer, singleMeasurement.pointA, singleMeasurement.pointB, singleMeasurement.r, singleMeasurement.g, singleMeasurement.b, 0.5f);
                }

                if (modeActive) {
                    for (Measurement m : measurements) {
                        renderAreaBox(poseStack, vertexConsumer, m.pointA, m.pointB, m.r, m.g, m.b, 0.5f);
                    }
                }

                // Flushes the queued lines while the camera translation is still on the stack,
                // before it is popped.
                bufferSource.endBatch();
                poseStack.popPose();
            }
        }

        private void renderBox(PoseStack poseStack, VertexConsumer consumer, BlockPos pos, float r, float g, float b, float a) {
            double x = pos.getX(); double y = pos.getY(); double z = pos.getZ();
            LevelRenderer.renderLineBox(poseStack, consumer, x, y, z, x + 1, y + 1, z + 1, r, g, b, a);
        }

        /**
         * Min/max makes the corner order irrelevant, and +1 on the max covers the far blocks,
         * since a block spans [x, x+1). For example, p1=(5,64,2) and p2=(3,66,2) give a box from
         * (3,64,2) to (6,67,3): 3×3×1, matching the reported size.
         */
        private void renderAreaBox(PoseStack poseStack, VertexConsumer consumer, BlockPos p1, BlockPos p2, float r, float g, float b, float a) {
            double minX = Math.min(p1.getX(), p2.getX()); double minY = Math.min(p1.getY(), p2.getY()); double minZ = Math.min(p1.getZ(), p2.getZ());
            double maxX = Math.max(p1.getX(), p2.getX()) + 1; double maxY = Math.max(p1.getY(), p2.getY()) + 1; double maxZ = Math.max(p1.getZ(), p2.getZ()) + 1;
            LevelRenderer.renderLineBox(poseStack, consumer, minX, minY, minZ, maxX, maxY, maxZ, r, g, b, a);
        }
    }
}
