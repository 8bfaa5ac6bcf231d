/*
 * Parses any JSON value into plain Java objects. Arrays become lists and objects become
 * insertion-ordered maps, recursing into nested values. Numbers become the narrowest of Short,
 * Integer or Long, or Float or Double, that holds them. Writing is passed to Gson's default Object
 * adapter, so output follows Gson's standard serialization.
 */
package app.cache;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class ObjectTypeAdapter extends TypeAdapter<Object> {
    public static final Gson gson = new Gson();

    /**
     * Taken from a default Gson instance and used only by write; read never goes through it.
     */
    public TypeAdapter<Object> delegate = gson.getAdapter(Object.class);

    @Override
    public Object read(JsonReader in) throws IOException {
        // peek only inspects the next token, so each branch consumes it with the matching reader
        // call.
        switch (in.peek()) {
            case BEGIN_ARRAY:
                List<Object> list = new ArrayList<>();
                in.beginArray();
                while (in.hasNext()) {
                    list.add(read(in));
                }
                in.endArray();
                return list;

            case BEGIN_OBJECT:
                Map<String, Object> map = new LinkedTreeMap<>();
                in.beginObject();
                while (in.hasNext()) {
                    // A repeated key overwrites the earlier value, so the last occurrence wins.
                    map.put(in.nextName(), read(in));
                }
                in.endObject();
                return map;

            case STRING:
                return in.nextString();

            case NUMBER:
                // The number is read as text so its type can be chosen from the digits; for
                // example "70000" has no dot and exceeds Short.MAX_VALUE (32767) but fits an int,
                // so it returns an Integer.
                String value = in.nextString();
                if (!value.contains(".")) {
                    Long tempLong = Long.parseLong(value);
                    if (tempLong > Integer.MAX_VALUE || tempLong < Integer.MIN_VALUE) {
                        return Long.parseLong(value);
                    } else if (tempLong > Short.MAX_VALUE || tempLong < Short.MIN_VALUE) {
                        return Integer.parseInt(value);
                    }
                    return Short.parseShort(value);
                }

                // A decimal such as "1.5" lies within float range and returns a Float; only
                // magnitudes beyond Float.MAX_VALUE return a Double.
                Double doubleValue = Double.parseDouble(value);
                if (doubleValue > Float.MAX_VALUE || doubleValue < -Float.MAX_VALUE) {
                    return Double.parseDouble(value);
                }

                return Float.parseFloat(value);

            case BOOLEAN:
                return in.nextBoolean();

            case NULL:
                in.nextNull();
                return null;

            default:
                // Reached for tokens that are not the start of a value, such as NAME or
                // END_DOCUMENT.
                throw new IllegalStateException();
        }
    }

    @Override
    public void write(JsonWriter jsonWriter, Object o) throws IOException {
        delegate.write(jsonWriter, o);
    }
}
