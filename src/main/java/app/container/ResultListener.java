/*
 * Single-method listener that receives result data as a Gson JsonObject.
 */
package app.container;

import com.google.gson.JsonObject;

public interface ResultListener {

    void onResult(JsonObject data);
}
