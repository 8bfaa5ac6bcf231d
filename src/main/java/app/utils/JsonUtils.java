package app.utils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Reads single values out of a JSON text.
 */
public final class JsonUtils {

    private JsonUtils() {
    }

    /** The value under key as a string, or null when the text is no object or has no such key. */
    public static String getString(String json, String key) {
        try {
            JsonElement root = JsonParser.parseString(json);
            if (!root.isJsonObject()) {
                return null;
            }
            JsonElement value = ((JsonObject) root).get(key);
            if (value == null || value.isJsonNull()) {
                return null;
            }
            // Strings come back without quotes, numbers and booleans as their text, and arrays or
            // objects as JSON text.
            return value.isJsonPrimitive() ? value.getAsString() : value.toString();
        } catch (RuntimeException e) {
            return null;
        }
    }
}
