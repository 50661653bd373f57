// Plain stand-in for the host class net.minecraft.locale.Language.
package net.minecraft.locale;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/** en_us texts of the loaded mods, as Forge loads them on a server. */
public class Language {
    private static final Language INSTANCE = new Language();
    private final Map<String, String> texts = new HashMap<>();

    public static Language m_128107_() { return INSTANCE; }

    public String m_6834_(String key) { return texts.getOrDefault(key, key); }

    /** Reads assets/MODID/lang/en_us.json from the classpath. */
    public void load(String modid) {
        var in = Language.class.getResourceAsStream("/assets/" + modid + "/lang/en_us.json");
        if (in == null) return;
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            new Gson().fromJson(r, JsonObject.class).entrySet().forEach(e -> texts.put(e.getKey(), e.getValue().getAsString()));
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }
}
