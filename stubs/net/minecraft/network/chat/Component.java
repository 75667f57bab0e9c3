// Stand-in for Minecraft's Component: chat text, literal or translatable, with the text appended to it.
package net.minecraft.network.chat;

import java.util.HashMap;
import java.util.Map;

public interface Component {
    /**
     * The server-side translations by key, which the server loads from each mod's en_us.json.
     */
    Map<String, String> TRANSLATIONS = new HashMap<>();

    static MutableComponent literal(String text) {
        return new MutableComponent(text, false);
    }

    /**
     * A text that keeps its key, and shows the key's translation where there is one.
     */
    static MutableComponent translatable(String key) {
        return new MutableComponent(key, true);
    }

    String getString();

    MutableComponent copy();
}
