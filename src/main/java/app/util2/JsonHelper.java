/*
 * Shares one Gson instance through a lazily created singleton that MessageRouter uses to serialize
 * Control objects. fromJson takes a reflection Type, so generic targets such as lists can be
 * parsed.
 */
package app.util2;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

public class JsonHelper {
    public Gson gson = new Gson();

    public static JsonHelper instance = null;
    public static JsonHelper getInstance() {
        synchronized (JsonHelper.class) {
            if (instance == null) {
                instance = new JsonHelper();
            }
            return instance;
        }
    }

    public <T> T fromJson(String json, Type typeOfT) throws JsonSyntaxException {
        return gson.fromJson(json, typeOfT);
    }

    public String toJson(Object src) {
        return gson.toJson(src);
    }
}
