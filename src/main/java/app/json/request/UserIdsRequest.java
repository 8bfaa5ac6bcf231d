/*
 * Wraps a list of user ids and serializes it as {"userIds": [...]}, with the ids in list order; an
 * empty list gives an empty array.
 */
package app.json.request;

import androidx.annotation.NonNull;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Data class holding a list of user ids.
 */
public class UserIdsRequest {
    @NonNull
    public List<String> userIds;

    public UserIdsRequest(@NonNull List<String> userIds) {
        this.userIds = userIds;
    }

    @NonNull
    public final JSONObject toJson() throws JSONException {
        JSONArray userIdArray = new JSONArray();
        // The list is read when this runs, so changes made to it after construction show up in the
        // JSON.
        for (String userId : userIds) {
            userIdArray.put(userId);
        }
        return new JSONObject().put("userIds", userIdArray);
    }

    @NonNull
    public String toJsonString() throws JSONException {
        return toJson().toString();
    }
}
