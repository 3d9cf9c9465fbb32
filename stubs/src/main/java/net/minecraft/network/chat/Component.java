// Stand-in for Minecraft (host): chat text, literal or translated through the language file.
package net.minecraft.network.chat;

public interface Component {
    /** The text as a person reads it; translated keys resolve through the loaded language. */
    String getString();

    static MutableComponent literal(String text) {
        return new MutableComponent(text, false);
    }

    static MutableComponent translatable(String key) {
        return new MutableComponent(key, true);
    }
}
