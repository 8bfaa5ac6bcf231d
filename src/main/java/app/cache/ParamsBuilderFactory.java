/*
 * Builds Gson JsonObject parameters fluently: create or of wraps an object in a Builder whose put
 * methods write into it and return the same builder, and build returns that object.
 */
package app.cache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * 参数json生成工具
 */
public class ParamsBuilderFactory {

    @NonNull
    public static ParamsBuilderFactory.Builder create() {
        return of(new JsonObject());
    }

    @NonNull
    public static ParamsBuilderFactory.Builder of(@Nullable JsonObject jsonObject) {
        // A null argument is replaced by a fresh object; a non-null one is wrapped, not copied, so
        // puts change the caller's object.
        if (jsonObject == null) {
            jsonObject = new JsonObject();
        }
        return new Builder(jsonObject);
    }

    public static class Builder {

        public final JsonObject json;

        public Builder(@NonNull JsonObject json) {
            this.json = json;
        }

        @NonNull
        public Builder putObject(@NonNull String key, @Nullable JsonElement value) {
            json.add(key, value);
            return this;
        }

        @NonNull
        public Builder putBoolean(@NonNull String key, @Nullable Boolean value) {
            // Gson stores a null value as JsonNull, and putting an existing key replaces its
            // value.
            json.addProperty(key, value);
            return this;
        }

        @NonNull
        public Builder putNumber(@NonNull String key, @Nullable Number value) {
            json.addProperty(key, value);
            return this;
        }

        @NonNull
        public Builder putString(@NonNull String key, @Nullable String value) {
            json.addProperty(key, value);
            return this;
        }

        @NonNull
        public JsonObject build() {
            return json;
        }

    }

}
