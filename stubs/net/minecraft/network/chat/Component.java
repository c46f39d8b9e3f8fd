// Stand-in for Minecraft 1.20.1's Component (stubs/, not the game's code): literal or translated text,
// translations read from each loaded mod's assets/<modid>/lang/en_us.json, the key where none is found.
package net.minecraft.network.chat;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Component {
    private final String text;
    private final boolean translatable;
    private final Object[] args;

    private Component(String text, boolean translatable, Object[] args) {
        this.text = text;
        this.translatable = translatable;
        this.args = args;
    }

    /** translatable */
    public static Component m_237115_(String key) {
        return new Component(key, true, new Object[0]);
    }

    /** translatable，带参数 */
    public static Component m_237110_(String key, Object... args) {
        return new Component(key, true, args);
    }

    /** literal */
    public static Component m_237113_(String text) {
        return new Component(text, false, new Object[0]);
    }

    public String getString() {
        // String.format throws here on a bad pattern or arguments, where the game shows the
        // unformatted text instead.
        return translatable ? String.format(Locale.ROOT, Language.TRANSLATIONS.getOrDefault(text, text), args) : text;
    }

    @Override
    public String toString() {
        // Gives the resolved text, unlike the game's toString.
        return getString();
    }

    /** 按类路径上各 META-INF/mods.toml 的 modId 读取语言文件 */
    private static final class Language {
        /**
         * This map is read once, only from en_us files and only for mod ids found in mods.toml,
         * whereas the game uses the chosen language.
         */
        static final Map<String, String> TRANSLATIONS = load();

        private static Map<String, String> load() {
            Map<String, String> map = new HashMap<>();
            ClassLoader loader = Component.class.getClassLoader();
            Pattern modId = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"");
            try {
                for (URL toml : Collections.list(loader.getResources("META-INF/mods.toml"))) {
                    try (InputStream in = toml.openStream()) {
                        Matcher m = modId.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                        while (m.find()) {
                            InputStream lang = loader.getResourceAsStream("assets/" + m.group(1) + "/lang/en_us.json");
                            if (lang == null)
                                continue;
                            try (InputStreamReader reader = new InputStreamReader(lang, StandardCharsets.UTF_8)) {
                                JsonParser.parseReader(reader).getAsJsonObject().entrySet()
                                        .forEach(e -> map.put(e.getKey(), e.getValue().getAsString()));
                            }
                        }
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            return map;
        }
    }
}
