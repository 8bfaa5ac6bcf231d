/*
 * Typed wrapper around SharedPreferences. It picks the getter or setter from the runtime class of
 * the default or the value, and supports only String, Integer, Boolean, Float and Long. The short
 * methods all use the fixed file name "aries_date", while the FromFile and ToFile variants take
 * the file name as an argument.
 */
package app.pay.helper;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtils
{
  public static <T> T get(Context context, String key, T defaultValue)
  {
    return getFromFile(context, "aries_date", key, defaultValue);
  }

  public static <T> T getFromFile(Context context, String fileName, String key, T defaultValue)
  {
    // The type is taken from the default's runtime class, so defaultValue must not be null. A type
    // outside the five supported ones returns null.
    String getType = defaultValue.getClass().getSimpleName();
    // Mode 0 is Context.MODE_PRIVATE.
    SharedPreferences pref = context.getSharedPreferences(fileName, 0);
    if("String".equals(getType))
      return (T)pref.getString(key, (String)defaultValue);
    else if ("Integer".equals(getType))
      return (T) Integer.valueOf(pref.getInt(key, ((Integer) defaultValue).intValue()));
    else if ("Boolean".equals(getType))
      return (T) Boolean.valueOf(pref.getBoolean(key, ((Boolean) defaultValue).booleanValue()));
    else if ("Float".equals(getType))
      return (T) Float.valueOf(pref.getFloat(key, ((Float) defaultValue).floatValue()));
    else if ("Long".equals(getType))
      return (T) Long.valueOf(pref.getLong(key, ((Long) defaultValue).longValue()));

    return null;
  }

  public static void remove(Context context, String key)
  {
    removeFromFile(context, "aries_date", key);
  }

  public static void removeFromFile(Context context, String fileName, String key)
  {
    try
    {
      SharedPreferences pref = context.getSharedPreferences(fileName, 0);
      SharedPreferences.Editor editor = pref.edit();
      editor.remove(key);
      // commit writes synchronously. Any exception is printed and swallowed.
      editor.commit();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  public static <T> void put(Context context, String key, T value)
  {
    putToFile(context, "aries_date", key, value);
  }

  public static <T> void putToFile(Context context, String fileName, String key, T value)
  {
    // value must not be null. For an unsupported type, every branch is skipped, so nothing is
    // written.
    String putType = value.getClass().getSimpleName();
    SharedPreferences.Editor editor = context.getSharedPreferences(fileName, 0).edit();
    if("String".equals(putType))
      editor.putString(key, (String)value);
    else if("Integer".equals(putType))
      editor.putInt(key, (Integer)value);
    else if("Boolean".equals(putType))
      editor.putBoolean(key, (Boolean)value);
    else if("Float".equals(putType))
      editor.putFloat(key, (Float)value);
    else if("Long".equals(putType))
      editor.putLong(key, (Long)value);
    // commit blocks the calling thread until the file is written, and its boolean result is not
    // checked.
    editor.commit();
  }
}
