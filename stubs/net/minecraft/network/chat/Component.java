// Stand-in for Minecraft 1.21.1's Component: chat text made of literal text and translation keys.
package net.minecraft.network.chat;

public interface Component {
    static MutableComponent translatable(String key) { return new MutableComponent(null, key); }
    static MutableComponent literal(String text) { return new MutableComponent(text, null); }

    MutableComponent copy();

    // The text as shown, each coloured part written <#RRGGBB>text</>.
    String getString();
}
