// Stand-in for Minecraft 1.21.1's ChatFormatting: only the colour the mod uses.
package net.minecraft;

public enum ChatFormatting {
    WHITE(0xFFFFFF);

    private final int color;

    ChatFormatting(int color) {
        this.color = color;
    }

    public Integer getColor() { return color; }
}
