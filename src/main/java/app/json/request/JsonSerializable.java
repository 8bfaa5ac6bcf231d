/*
 * Contract for objects that build their own JSONObject, which JsonUtils embeds as nested JSON.
 */
package app.json.request;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Interface for serializable parameter.
 */
public interface JsonSerializable {
    @NonNull
    JSONObject toJson() throws JSONException;
}
