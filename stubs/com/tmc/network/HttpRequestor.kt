// Stand-in for the mini-app login SDK's HTTP client (com.tmc.network.HttpRequestor): posts JSON or
// a ready request body over OkHttp, with the given headers, and hands the OkHttp callback the
// answer.
package com.tmc.network

import com.google.gson.Gson
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class HttpRequestor private constructor() {

    private val client = OkHttpClient()

    /** Posts body as it is, or else params as a JSON object, or else an empty JSON object. */
    fun postJSON(
        apiUrl: String,
        headers: Map<String, String?>?,
        body: String?,
        params: Map<String, *>?,
        callback: Callback
    ) {
        val json = body ?: Gson().toJson(params ?: emptyMap<String, Any>())
        postRequestBody(apiUrl, headers, null, json.toRequestBody("application/json; charset=utf-8".toMediaType()), callback)
    }

    fun postRequestBody(
        apiUrl: String,
        headers: Map<String, String?>?,
        params: Map<String, *>?,
        requestBody: RequestBody,
        callback: Callback
    ) {
        val builder = Request.Builder().url(apiUrl).post(requestBody)
        headers?.forEach { (name, value) -> builder.header(name, value ?: "") }
        client.newCall(builder.build()).enqueue(callback)
    }

    companion object {
        private val instance = HttpRequestor()

        @JvmStatic
        fun getInstance(): HttpRequestor? = instance
    }
}
