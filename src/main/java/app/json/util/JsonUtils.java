/*
 * Helpers that copy Java values into org.json objects and back. putValue and putList skip null
 * input, so callers can pass optional fields without checking them, and both turn JsonSerializable
 * values into nested objects.
 */
package app.json.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.json.request.EnumValue;
import app.json.request.JsonSerializable;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {

    public static <T> void putValue(
            @NonNull JSONObject json, @NonNull String field, @Nullable T value)
            throws JSONException {
        if (value == null) {
            return;
        }
        if (value instanceof JsonSerializable) {
            json.put(field, ((JsonSerializable)value).toJson());
        } else if (value instanceof EnumValue) {
            // EnumValue values are written as their lower-cased name, using Locale.ROOT so the
            // result does not change with the device language; e.g. a constant named SINGLE
            // becomes "single".
            json.put(field, ((EnumValue)value).name().toLowerCase(Locale.ROOT));
        } else {
            json.put(field, value);
        }
    }

    public static <T> void putList(
            @NonNull JSONObject json, @NonNull String field, @Nullable List<T> list)
            throws JSONException {
        if (list == null) {
            return;
        }
        JSONArray array = new JSONArray();
        for (T entry: list) {
            // Unlike putValue, list entries get no EnumValue conversion and are stored as they
            // are.
            if (entry instanceof JsonSerializable) {
                array.put(((JsonSerializable)entry).toJson());
            } else {
                array.put(entry);
            }
        }
        json.put(field, array);
    }

    public static List<String> toStringList(@NonNull JSONArray jsonArray) throws JSONException {
        if (jsonArray == null) {
            return null;
        }
        List<String> list = new ArrayList<>();
        // Order is kept, and an empty array gives an empty list.
        for (int i = 0; i < jsonArray.length(); i++) {
            list.add(jsonArray.getString(i));
        }
        return list;
    }
}
