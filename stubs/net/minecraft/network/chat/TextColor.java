// Stand-in for Minecraft 1.21.1's TextColor: an 0xRRGGBB colour.
package net.minecraft.network.chat;

public class TextColor {
    private final int value;

    private TextColor(int value) {
        this.value = value;
    }

    public static TextColor fromRgb(int value) { return new TextColor(value & 0xFFFFFF); }
    public String serialize() { return String.format("#%06X", value); }
}
