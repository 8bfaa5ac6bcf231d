/*
 * Collects the recipients, token and message list of a send-message call and turns them into a
 * JSONObject. The static factories create an empty request and chain the setters, each of which
 * returns this. toJson then writes only the fields that are non-null, through JsonUtils.
 */
package app.json.request;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import app.json.util.JsonUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Data class containing the send message params.
 */
public class MessageRequest {
    @Nullable
    public String toUser;
    @Nullable
    public List<String> toList;
    @Nullable
    public String token;
    @Nullable
    public List<?> messages;

    public static MessageRequest ofRecipients(@NonNull List<String> recipients,
                                              @NonNull List<?> messages) {
        return new MessageRequest().setRecipients(recipients).setMessages(messages);
    }

    public static MessageRequest ofToken(@NonNull String token, @NonNull List<?> messages) {
        return new MessageRequest().setToken(token).setMessages(messages);
    }

    public static MessageRequest ofTo(@NonNull String to, @NonNull List<?> messages) {
        return new MessageRequest().setTo(to).setMessages(messages);
    }

    public final MessageRequest setMessages(@NonNull List<?> messages) {
        this.messages = messages;
        return this;
    }

    public final MessageRequest setToken(@NonNull String token) {
        this.token = token;
        return this;
    }

    public final MessageRequest setTo(@NonNull String to) {
        this.toUser = to;
        return this;
    }

    public final MessageRequest setRecipients(@NonNull List<String> recipients) {
        this.toList = recipients;
        return this;
    }

    @NonNull
    public final JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        // The single recipient and the recipient list share the key "to". If both are set,
        // JSONObject.put replaces the string with the array written on the next line.
        JsonUtils.putValue(json, "to", toUser);
        JsonUtils.putList(json, "to", toList);
        JsonUtils.putValue(json, "token", token);
        // Entries of messages that implement JsonSerializable become nested objects; other entries
        // go into the array as they are.
        JsonUtils.putList(json, "messages", messages);
        return json;
    }

    @NonNull
    public String toJsonString() throws JSONException {
        return toJson().toString();
    }
}
