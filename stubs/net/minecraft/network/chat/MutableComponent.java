// Stand-in for Minecraft 1.21.1's MutableComponent: a text or translation key, a style and appended parts.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    // The loaded language's texts by key, as the game's Language holds them.
    public static final Map<String, String> LANGUAGE = new HashMap<>();
    private final String text;
    private final String key;
    private Style style = Style.EMPTY;
    private final List<Component> siblings = new ArrayList<>();

    MutableComponent(String text, String key) {
        this.text = text;
        this.key = key;
    }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    /**
     * The game's withStyle lays the given style over the current one, keeping the parts it leaves
     * unset; this one replaces the style whole.
     */
    public MutableComponent withStyle(Style style) {
        this.style = style;
        return this;
    }

    public MutableComponent withStyle(ChatFormatting format) { return withStyle(style.withColor(TextColor.fromRgb(format.getColor()))); }

    public MutableComponent copy() {
        MutableComponent copy = new MutableComponent(text, key).withStyle(style);
        copy.siblings.addAll(siblings);
        return copy;
    }

    public String getString() {
        StringBuilder out = new StringBuilder(text != null ? text : LANGUAGE.getOrDefault(key, key));
        siblings.forEach(sibling -> out.append(sibling.getString()));
        TextColor color = style.getColor();
        return color == null ? out.toString() : "<" + color.serialize() + ">" + out + "</>";
    }
}
