// Stand-in for Minecraft (host): a component that can take a style.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private final String text;
    private final boolean translatable;

    MutableComponent(String text, boolean translatable) {
        this.text = text;
        this.translatable = translatable;
    }

    /** Colours don't matter to the stand-in, which draws no text of its own. */
    public MutableComponent withStyle(ChatFormatting style) {
        return this;
    }

    @Override public String getString() { return translatable ? Language.getInstance().getOrDefault(text) : text; }

    @Override public String toString() { return getString(); }
}
