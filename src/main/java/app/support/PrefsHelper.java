/*
 * Typed reads and writes for SharedPreferences. The class of the value passed in picks the getter
 * or setter, and getPref and putPref always use one fixed preference file.
 */
package app.support;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 偏好设置（SharePreference）工具类
 *
 */
public class PrefsHelper {

    private static final String PREF_NAME = "aries_date";

    public static <T> T getPref(Context context, String key, T defaultValue) {
        return getPrefFrom(context, PREF_NAME, key, defaultValue);
    }

    /**
     * defaultValue must be non-null because its class name picks the getter. Supported types are
     * String, Integer, Boolean, Float and Long; any other type returns null. A null context also
     * returns null, so a String default does not guarantee a non-null result. A key stored as a
     * different type makes the SharedPreferences getter throw ClassCastException.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getPrefFrom(Context context, String preName, String key, T defaultValue) {
        if (context == null) {
            return null;
        }
        String typeName = defaultValue.getClass().getSimpleName();
        SharedPreferences pre = context.getSharedPreferences(preName, Context.MODE_PRIVATE);
        if ("String".equals(typeName)) {
            return (T) pre.getString(key, (String) defaultValue);
        } else if ("Integer".equals(typeName)) {
            return (T) Integer.valueOf(pre.getInt(key, (Integer) defaultValue));
        } else if ("Boolean".equals(typeName)) {
            return (T) Boolean.valueOf(pre.getBoolean(key, (Boolean) defaultValue));
        } else if ("Float".equals(typeName)) {
            return (T) Float.valueOf(pre.getFloat(key, (Float) defaultValue));
        } else if ("Long".equals(typeName)) {
            return (T) Long.valueOf(pre.getLong(key, (Long) defaultValue));
        }
        return null;
    }

    /**
     * The parameter named defaultValue is the value that gets stored.
     */
    public static <T> void putPref(Context context, String key, T defaultValue) {
        putPrefTo(context, PREF_NAME, key, defaultValue);
    }

    /**
     * A value of an unsupported type writes nothing, yet the empty edit is still committed. commit
     * writes synchronously on the calling thread, and its success flag is ignored.
     */
    public static <T> void putPrefTo(Context context, String preName, String key, T defaultValue) {
        String typeName = defaultValue.getClass().getSimpleName();
        SharedPreferences.Editor editor = context.getSharedPreferences(preName, Context.MODE_PRIVATE).edit();
        if ("String".equals(typeName)) {
            editor.putString(key, (String) defaultValue);
        } else if ("Integer".equals(typeName)) {
            editor.putInt(key, (Integer) defaultValue);
        } else if ("Boolean".equals(typeName)) {
            editor.putBoolean(key, (Boolean) defaultValue);
        } else if ("Float".equals(typeName)) {
            editor.putFloat(key, (Float) defaultValue);
        } else if ("Long".equals(typeName)) {
            editor.putLong(key, (Long) defaultValue);
        }
        editor.commit();
    }
}
