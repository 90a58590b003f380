// Stand-in for Minecraft 1.21.1's Style: only a text colour.
package net.minecraft.network.chat;

public class Style {
    public static final Style EMPTY = new Style(null);
    private final TextColor color;

    private Style(TextColor color) {
        this.color = color;
    }

    public Style withColor(TextColor color) { return new Style(color); }
    public TextColor getColor() { return color; }
}
