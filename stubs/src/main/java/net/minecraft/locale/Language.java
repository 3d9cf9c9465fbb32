// Stand-in for Minecraft (host): the en_us language table, read from every
// assets/<namespace>/lang/en_us.json on the classpath.
package net.minecraft.locale;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

public final class Language {
    private static Language instance;
    private final Map<String, String> table = new HashMap<>();

    /**
     * The table starts empty and fills only through load, whereas Minecraft's instance already
     * holds the game's own en_us strings.
     */
    public static Language getInstance() {
        if (instance == null) instance = new Language();
        return instance;
    }

    /** Loads the en_us file of the given namespace. */
    public void load(String namespace) {
        try {
            Enumeration<URL> files = Language.class.getClassLoader().getResources("assets/" + namespace + "/lang/en_us.json");
            while (files.hasMoreElements()) {
                try (Reader r = new InputStreamReader(files.nextElement().openStream(), StandardCharsets.UTF_8)) {
                    for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(r).getAsJsonObject().entrySet()) {
                        table.put(e.getKey(), e.getValue().getAsString());
                    }
                }
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getOrDefault(String key) { return table.getOrDefault(key, key); }
}
