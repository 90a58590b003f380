/*
 * Loads the mod once through Main.start, keeping the key lines it printed, then drives each test
 * with typed commands through Main.command and checks what reached System.out. capture swaps
 * System.out for a buffer around an action and restores it in finally, so each run returns only
 * the output of its own commands. The mod's state outlives each test, so rest has to return it to
 * ruler mode off, with no point pending and nothing stored.
 */
package com.elneto.buildersruler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent.RightClickBlock;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

/**
 * Drives the mod as the game does, through the stand-in client, and reads what it prints. The mod's
 * state is static, so it is loaded once and brought back to rest with its own keys after each test.
 */
class BuildersRulerTest {
    /**
     * Expected between a measurement's two corners: it closes the first corner's colour, then
     * writes the arrow in white (#FFFFFF).
     */
    private static final String ARROW = "</><#FFFFFF>-> </>";
    /**
     * Kept from the single start call, because a second start would add the mappings to Main's
     * static list again.
     */
    private static String startOutput;

    @BeforeAll
    static void load() {
        startOutput = capture(() -> Main.start(BuildersRuler.class.getName()));
    }

    /**
     * A key command only counts a press on the matching mapping, so every group of keys here and
     * below ends with tick, which posts the client tick event.
     */
    @AfterEach
    void rest() {
        // Two presses of I drop a pending A, then clear every result; the status shows whether M is needed.
        if (run("key I", "key I", "look", "tick").contains("mode on")) run("key M", "tick");
    }

    /**
     * An unknown command is printed, not thrown, so it shows in the returned text; a bad number in
     * look or use throws and fails the test through capture.
     */
    static String run(String... commands) {
        return capture(() -> {
            for (String command : commands) Main.command(command);
        });
    }

    static String capture(Executable action) {
        PrintStream out = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // UTF-8 on both the write and the read keeps the × in printed sizes whole.
        System.setOut(new PrintStream(bytes, true, StandardCharsets.UTF_8));
        try {
            action.execute();
        } catch (Throwable e) {
            throw new AssertionError(e);
        } finally {
            System.setOut(out);
        }
        return bytes.toString(StandardCharsets.UTF_8);
    }

    @Test
    void loadPutsTheKeysOnTheModBusAndTheHandlerOnTheGameBus() {
        assertEquals(3, startOutput.lines().count());
        // Tick posts only on NeoForge.EVENT_BUS, so this message shows that the tick handler was
        // registered there.
        assertEquals("[chat] Ruler mode on\n[actionbar] Ruler mode on\n", run("key M", "tick"));
    }

    @Test
    void keyRegistrationShowsThreeTranslatedMappingsInOneCategory() {
        assertEquals("[key] Toggle ruler mode = M (Builder's Ruler)\n[key] Mark point = O (Builder's Ruler)\n"
                + "[key] Cancel point / clear = I (Builder's Ruler)\n", startOutput);
        // X matches no mapping's key, so the press is dropped, and outside ruler mode the tick
        // prints nothing.
        assertEquals("", run("key X", "look 0 0 0", "tick"));
    }

    @Test
    void toggleDropsThePendingPointAndTheOtherModesResults() {
        // Outside ruler mode, two O presses on one block store a measurement and the third leaves
        // point A pending.
        run("look 1 1 1", "key O", "key O", "key O", "tick");
        // Render prints no box after M, so the stored measurement did not survive the toggle.
        assertEquals("[chat] Ruler mode on\n[actionbar] Ruler mode on\n", run("key M", "tick", "render"));
        run("key O", "key O", "key O", "tick");
        assertEquals("[chat] Ruler mode off\n", run("key M", "tick", "render"));
        // No Preview appears though the crosshair still rests on 1 1 1, so turning ruler mode off
        // also dropped the pending A.
        assertEquals("[chat] Ruler mode on\n[actionbar] Ruler mode on\n", run("key M", "tick", "render"));
    }

    @Test
    void markWithTheKeyNeedsABlockAndPrintsTheInclusiveSize() {
        // The press made while look points at nothing is ignored, so A stays at 1 2 3; each side
        // counts both end blocks: |3 − 1| + 1 = 3, |2 − 2| + 1 = 1, |4 − 3| + 1 = 2.
        assertTrue(run("look 1 2 3", "key O", "tick", "look", "key O", "tick", "look 3 2 4", "key O", "tick")
                .endsWith("[chat] Updated: <#00FF00>3×1×2 (1, 2, 3) " + ARROW + "<#00FF00>(3, 2, 4)</>\n"));
    }

    @Test
    void rightClickWithAnEmptyHandMarksInRulerModeAndCancelsTheBlocksUse() {
        run("key M", "tick");
        // The first click only sets A; on the second, the Added line prints before its [use] line
        // because the handler prints while the event is still being posted.
        assertEquals("[use] cancelled SUCCESS\n[chat] Added: <#00FF00>1×1×2 (1, 2, 3) " + ARROW
                + "<#00FF00>(1, 2, 4)</>\n[use] cancelled SUCCESS\n", run("use 1 2 3", "use 1 2 4"));
    }

    @Test
    void rightClickIsLeftToTheBlockWithAnItemOutsideRulerModeOnTheServerOrByAnotherPlayer() {
        assertEquals("[use] passed to the block\n", run("use 0 0 0"));
        run("key M", "tick");
        assertEquals("[use] passed to the block\n", run("use 0 0 0 stone"));
        BlockPos pos = new BlockPos(0, 0, 0);
        // Posted straight to the bus: here with a server-side level, and on the next line with a
        // client level but a player other than Minecraft.getInstance().player.
        assertFalse(NeoForge.EVENT_BUS.post(new RightClickBlock(Minecraft.getInstance().player, new Level(false), pos, ItemStack.EMPTY)).isCanceled());
        assertFalse(NeoForge.EVENT_BUS.post(new RightClickBlock(new LocalPlayer(), new Level(true), pos, ItemStack.EMPTY)).isCanceled());
        // The status has no Preview though the crosshair is on a block, so none of these clicks
        // set point A.
        assertEquals("[actionbar] Ruler mode on\n", run("look 0 0 0", "tick"));
    }

    @Test
    void cancelDropsThePendingPointFirstAndThenClearsTheResults() {
        run("look 1 1 1", "key O", "key O", "key O", "tick");
        assertEquals("[actionbar] Point A cancelled\nbox (1.0, -63.0, 1.0)-(2.0, -62.0, 2.0) rgba(0.0, 1.0, 0.0, 0.5)\n",
                run("key I", "tick", "render"));
        assertEquals("[chat] Measurements cleared\n", run("key I", "tick", "render"));
    }

    @Test
    void previewShowsTheNextColourAndTheStatusOnlyInRulerMode() {
        run("key M", "look 0 64 0", "key O", "tick");
        // The preview sizes A to the block under the crosshair, |2 − 0| + 1 = 3 on x, and goes
        // once the crosshair is on nothing.
        assertEquals("[actionbar] Ruler mode on | Preview: <#00FF00>3×1×1 (0, 64, 0) " + ARROW + "<#00FF00>(2, 64, 0)</>\n"
                + "[actionbar] Ruler mode on\n", run("look 2 64 0", "tick", "look", "tick"));
        run("key M", "look 0 0 0", "key O", "tick");
        assertEquals("", run("look", "tick"));
    }

    @Test
    void outlinesDrawAfterTranslucentBlocksOnlyRelativeToTheCamera() {
        run("look 0 64 0", "key O", "tick", "look 1 65 0");
        // Two stages are posted but each box prints once; the pending point is a full-alpha cube
        // and the preview to 1 65 0 spans 2×2×1 at 0.4, both less the camera's position.
        assertEquals("box (0.0, 0.0, 0.0)-(1.0, 1.0, 1.0) rgba(0.0, 1.0, 0.0, 1.0)\n"
                + "box (0.0, 0.0, 0.0)-(2.0, 2.0, 1.0) rgba(0.0, 1.0, 0.0, 0.4)\n", run("render"));
        run("key M", "tick", "use 0 64 0", "use 0 64 0", "use 1 64 0", "use 1 64 0", "look");
        // Both stored boxes are at alpha 0.5, the second in the next colour; look left the
        // crosshair on nothing, so no preview box is drawn.
        assertEquals("box (0.0, 0.0, 0.0)-(1.0, 1.0, 1.0) rgba(0.0, 1.0, 0.0, 0.5)\n"
                + "box (1.0, 0.0, 0.0)-(2.0, 1.0, 1.0) rgba(1.0, 0.5, 0.0, 0.5)\n", run("render"));
    }

    @Test
    void sizesAreInclusiveAndOrderFree() {
        assertTrue(run("look 5 5 5", "key O", "key O", "tick").contains("1×1×1"));
        // Expected for both orders: the min corner (0, 64, 0) to the max corner plus one (3, 67,
        // 2), each less the camera's (0, 64, 0); endsWith checks the last box drawn.
        String box = "\nbox (0.0, 0.0, 0.0)-(3.0, 3.0, 2.0) rgba(0.0, 1.0, 0.0, 0.5)\n";
        String forward = run("look 0 64 0", "key O", "tick", "look 2 66 1", "key O", "tick", "render");
        String backward = run("look 2 66 1", "key O", "tick", "look 0 64 0", "key O", "tick", "render");
        assertTrue(forward.contains("3×3×2 (0, 64, 0)") && forward.endsWith(box));
        assertTrue(backward.contains("3×3×2 (2, 66, 1)") && backward.endsWith(box));
    }

    @Test
    void colourCycleMatchesThePreviewWrapsAfterSevenAndRestartsAtGreen() {
        run("key M", "tick", "use 0 0 0", "use 0 0 0");
        // A preview taken between the two clicks shows the same second colour that the finished
        // measurement then gets.
        String second = run("use 0 0 0", "look 0 0 0", "tick", "use 0 0 0");
        assertTrue(second.contains("Preview: <#FF7F00>") && second.contains("Added: <#FF7F00>"));
        // Measurements three to seven use up the cycle, so the eighth, on the next line, wraps to
        // green.
        for (int i = 3; i <= 7; i++) run("use 0 0 0", "use 0 0 0");
        assertTrue(run("use 0 0 0", "use 0 0 0").contains("Added: <#00FF00>"));
        assertTrue(run("key I", "tick", "use 0 0 0", "use 0 0 0").contains("Added: <#00FF00>"));
        // Both M presses are acted on at one tick, turning ruler mode off and on, which drops the
        // results and resets the colours.
        run("use 0 0 0", "use 0 0 0", "key M", "key M", "tick");
        assertTrue(run("use 0 0 0", "use 0 0 0").contains("Added: <#00FF00>"));
    }
}
