// Stand-in for Minecraft 1.21.1's client: loads one mod and plays the game's part for it, one typed command a line.
package net.minecraft.client.main;

import com.google.gson.Gson;
import com.mojang.blaze3d.vertex.PoseStack;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

public class Main {
    private static final List<KeyMapping> KEY_MAPPINGS = new ArrayList<>();
    private static final Level CLIENT_LEVEL = new Level(true);

    public static void main(String[] args) throws Exception {
        start(args[0]);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            command(line);
        }
    }

    public static void start(String modClassName) throws Exception {
        Class<?> modClass = Class.forName(modClassName);
        String modId = modClass.getAnnotation(Mod.class).value();
        // The game loads no mod that its metadata does not name.
        if (!Pattern.compile("modId\\s*=\\s*\"" + Pattern.quote(modId) + "\"").matcher(read("META-INF/neoforge.mods.toml")).find()) {
            throw new IllegalStateException(modClassName + ": modId " + modId + " is not in META-INF/neoforge.mods.toml");
        }
        MutableComponent.LANGUAGE.putAll(new Gson().fromJson(read("assets/" + modId + "/lang/en_us.json"), java.util.Map.class));
        IEventBus modBus = BusBuilder.builder().build();
        modClass.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, new ModContainer());
        modBus.post(new RegisterKeyMappingsEvent(KEY_MAPPINGS));
        for (KeyMapping mapping : KEY_MAPPINGS) {
            System.out.println("[key] " + Component.translatable(mapping.name).getString() + " = " + (char) mapping.key
                    + " (" + Component.translatable(mapping.category).getString() + ")");
        }
        Minecraft mc = Minecraft.getInstance();
        mc.player = new LocalPlayer();
        mc.gameRenderer.getMainCamera().setPosition(new Vec3(0, 64, 0));
        mc.hitResult = new BlockHitResult(null);
    }

    public static void command(String line) {
        String[] words = line.trim().split("\\s+");
        Minecraft mc = Minecraft.getInstance();
        switch (words[0]) {
            case "key" -> KEY_MAPPINGS.stream().filter(mapping -> mapping.key == Character.toUpperCase(words[1].charAt(0))).forEach(KeyMapping::click);
            case "look" -> mc.hitResult = new BlockHitResult(words.length < 4 ? null : pos(words));
            case "use" -> {
                // The click is only ever posted with a client-side level, where the game fires
                // this event on the server too.
                PlayerInteractEvent.RightClickBlock click = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(
                        mc.player, CLIENT_LEVEL, pos(words), words.length > 4 ? new ItemStack(words[4]) : ItemStack.EMPTY));
                System.out.println(click.isCanceled() ? "[use] cancelled " + click.getCancellationResult() : "[use] passed to the block");
            }
            // Only the Post tick event is posted; the game also posts a Pre event at the start of
            // each client tick.
            case "tick" -> NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
            case "render" -> {
                PoseStack poseStack = new PoseStack();
                // Only two of the game's render stages are posted, solid then translucent, sharing
                // one PoseStack; the game posts many more stages per frame.
                NeoForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_SOLID_BLOCKS, poseStack));
                NeoForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS, poseStack));
            }
            default -> System.out.println("unknown command: " + line);
        }
    }

    private static BlockPos pos(String[] words) {
        return new BlockPos(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]));
    }

    private static String read(String resource) throws IOException {
        return new String(Main.class.getClassLoader().getResourceAsStream(resource).readAllBytes(), StandardCharsets.UTF_8);
    }
}
