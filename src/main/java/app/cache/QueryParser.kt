/*
 * Splits a URL at '?' and breaks the text after it into key/value pairs on '&' and '=', so one
 * parameter can be looked up by name. Both parseQuery and getQueryValue go through extractQuery
 * first.
 */
package app.cache

import android.text.TextUtils

/**
 * URL 参数解析
 */
object QueryParser {

    /**
     * 解析参数
     */
    fun parseQuery(query: String?): Map<String, String> {
        val queryPairs: MutableMap<String, String> = HashMap()
        val query = extractQuery(query)
        if (query != null) {
            val pairs = query.split(Regex("[&]")).toTypedArray()
            for (pair in pairs) {
                val param = pair.split(Regex("[=]")).toTypedArray()
                if (param.size > 1) {
                    // Only the text between the first and second '=' is kept, so "a=b=c" stores a
                    // -> b; a repeated key overwrites the earlier value.
                    queryPairs[param[0]] = param[1]
                } else {
                    // A bare key such as "flag" maps to an empty string, while the empty piece
                    // from "&&" is skipped.
                    if (param[0] != "") {
                        queryPairs[param[0]] = ""
                    }
                }
            }
        }
        return queryPairs
    }

    fun getQueryValue(key: String, url: String): String{
        var paramValue = ""
        val queryMap = parseQuery(url)
        if(!queryMap.isEmpty()) {
            val value = queryMap[key]
            // A missing key and an empty value both leave the result as "".
            if (!TextUtils.isEmpty(value)) {
                paramValue = value!!
            }
        }
        return paramValue
    }

    /**
     * 解析请求参数
     */
    fun extractQuery(url: String?): String? {
        var url = url
        var param: String? = null

        // 去除首尾空白字符
        if (url != null) {
            url = url.trim { it <= ' ' }
        }

        // 提取query
        val urls = url?.split(Regex("[?]"))?.toTypedArray()
        if (url != null && url.length > 1 && urls != null && urls.size > 1) {
            if (urls[1] != null) {
                // Only the piece between the first and second '?' is returned, so a URL without
                // '?' yields null.
                param = urls[1]
            }
        }
        return param
    }
}
