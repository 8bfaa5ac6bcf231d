/*
 * Wraps one shared Gson instance, built lazily on first use, for JSON conversion from Java and
 * Kotlin callers; each public method delegates to it, and only mapListFromJson catches parse
 * errors, logging them and returning null.
 */
package com.cloud.tmc.kernel.utils

import android.util.Log
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

object TmcGsonUtils {
  private val gson by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { buildGson() }

  @JvmStatic
  fun <T> fromJson(json: String?, typeOfT: Type): T {
    return gson.fromJson<T>(json, typeOfT)
  }

  @JvmStatic
  fun <T> mapListFromJson(json: String?): Map<String, T>? {
    return try {
      val t = object : TypeToken<Map<String, T>?>() {}.type
      gson.fromJson<Map<String, T>>(json, t)
    } catch (e: Exception) {
      Log.e("GsonUtils", e.message ?: "")
      null
    }
  }

  @JvmStatic
  fun toJson(`object`: Any?): String {
    return gson.toJson(`object`)
  }

  private fun buildGson(): Gson {
    // Null fields are written as explicit nulls, and characters such as < > & stay unescaped in
    // the output.
    return GsonBuilder().serializeNulls().disableHtmlEscaping().create()
  }
}
