/*
 * Reads typed values from a Gson JsonObject by key. A missing key or a JSON null gives the
 * caller's default, or null if none is given. The Int, Long and Boolean readers also treat an
 * empty string as missing; they check asString before converting.
 */
package app.list

import com.google.gson.JsonObject

object CommonUtils {
    /**
     * Example: {"n": ""} returns default, while {"n": "12"} returns 12 because asInt parses
     * numeric strings.
     */
    fun getJsonInt(obj: JsonObject, key: String, default: Int? = null): Int? {
        val jsonElement = obj[key]
        return if (jsonElement == null || jsonElement.isJsonNull ||
            jsonElement.asString.isNullOrEmpty()
        ) {
            return default
        } else {
            return jsonElement.asInt
        }
    }

    /**
     * There is no default parameter here, so a missing, null or empty value always gives null.
     */
    fun getJsonLong(obj: JsonObject, key: String): Long? {
        return obj[key]?.let {
            if (it.isJsonNull || it.asString.isNullOrEmpty()) null else it.asLong
        }
    }

    fun getJsonObject(element: JsonObject, key: String): JsonObject? {
        return element[key]?.let { if (it.isJsonNull) null else it.asJsonObject }
    }

    fun getJsonBoolean(obj: JsonObject, key: String, default: Boolean? = null): Boolean? {
        val jsonElement = obj[key]
        return if (jsonElement == null || jsonElement.isJsonNull ||
            jsonElement.asString.isNullOrEmpty()
        ) {
            return default
        } else {
            return jsonElement.asBoolean
        }
    }

    /**
     * Unlike the numeric readers, an empty string is returned as it is, not replaced by default.
     */
    fun getJsonString(obj: JsonObject, key: String, default: String? = null): String? {
        val jsonElement = obj[key]
        return if (jsonElement == null || jsonElement.isJsonNull) {
            return default
        } else {
            return jsonElement.asString
        }
    }

}
