/*
 * Converts a tree of Java maps into a V8 object for a given runtime, choosing a V8 representation
 * from each value's runtime type. Nested maps recurse through the same method, byte arrays and
 * byte buffers become ArrayBuffers, and array lists become V8 arrays filled with push. Any
 * exception, including one for an unsupported value type, is logged and makes the whole result
 * null.
 */
package app.io;

import android.util.Log;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8ArrayBuffer;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.V8Value;

import java.math.BigDecimal;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class V8Converter {



    /**
     * The returned V8Object belongs to the caller, who must release it; a null return means the
     * conversion failed somewhere in the tree.
     */
    public static V8Value toV8Object(V8 v8Runtime, HashMap<String, Object> data) {
        try {
            Iterator<HashMap.Entry<String, Object>> iterator = data.entrySet().iterator();
            V8Object v8Object = new V8Object(v8Runtime);
            while (iterator.hasNext()) {
                HashMap.Entry<String, Object> entry = iterator.next();
                String key = entry.getKey();
                Object value = entry.getValue();
                if (value == null) {
                    v8Object.addNull(key);
                } else if (value instanceof Boolean) {
                    Boolean aBoolean = (Boolean) value;
                    v8Object.add(key, aBoolean);
                } else if (value instanceof Float) {
                    Float aFloat = (Float) value;
                    v8Object.add(key, aFloat);
                } else if (value instanceof Double) {
                    Double d = (Double) value;
                    v8Object.add(key, d);
                } else if (value instanceof BigDecimal) {
                    double d = ((BigDecimal) value).doubleValue();
                    v8Object.add(key, d);
                } else if (value instanceof Integer) {
                    Integer integer = (Integer) value;
                    v8Object.add(key, integer);
                } else if (value instanceof Long) {
                    Long l = (Long) value;
                    v8Object.add(key, l.doubleValue());
                } else if (value instanceof String) {
                    String string = (String) value;
                    v8Object.add(key, string);
                } else if (value instanceof ByteBuffer) {
                    // A direct buffer is passed to the ArrayBuffer constructor as it is, while a
                    // heap buffer is copied into a new ArrayBuffer sized by its capacity.
                    if (((ByteBuffer) value).isDirect()) {
                        V8ArrayBuffer v8ArrayBuffer = new V8ArrayBuffer(v8Runtime, (ByteBuffer) value);
                        v8Object.add(key, v8ArrayBuffer);
                        // Releasing the local handle after add is fine because the parent object
                        // keeps its own reference to the ArrayBuffer.
                        v8ArrayBuffer.release();
                    } else {
                        V8ArrayBuffer v8ArrayBuffer = new V8ArrayBuffer(v8Runtime, ((ByteBuffer) value).capacity());
                        v8ArrayBuffer.put((ByteBuffer) value);
                        v8Object.add(key, v8ArrayBuffer);
                        v8ArrayBuffer.release();
                    }
                } else if (value instanceof byte[]) {
                    V8ArrayBuffer v8ArrayBuffer = new V8ArrayBuffer(v8Runtime, ((byte[]) value).length);
                    v8ArrayBuffer.put((byte[]) value);
                    v8Object.add(key, v8ArrayBuffer);
                    v8ArrayBuffer.release();
                } else if (value instanceof ArrayList) {
                    V8Array v8Array = new V8Array(v8Runtime);
                    ArrayList<Object> array = (ArrayList) value;
                    for (int i = 0; i < array.size(); i++) {
                        // Elements go through V8Array.push(Object), so nested items follow that
                        // method's rules, not this converter's type checks.
                        v8Array.push(array.get(i));
                    }
                    v8Object.add(key, v8Array);
                    v8Array.close();
                } else {
                    // Any value left over that is not a Map fails the whole conversion through the
                    // catch below.
                    if (!(value instanceof Map)) {
                        throw new IllegalArgumentException("Failed to convert Object to V8 - unsupported data: " + value + ", class: " + value.getClass().getName());
                    }

                    // The cast assumes a HashMap, so another Map type throws ClassCastException; a
                    // nested failure returns null, which then throws at close, so the outer result
                    // becomes null too.
                    V8Value v8Map = toV8Object( v8Runtime, (HashMap<String, Object>) value);
                    v8Object.add(key, v8Map);
                    v8Map.close();
                }
            }
            return v8Object;
        } catch (Exception e) {
            Log.d("miniapp","e = "+e);
            return null;
        }
    }
}
