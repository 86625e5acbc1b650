package app.json

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.json.JSONArray

/** JSON helpers shared by the app's Java and Kotlin code. */
object JsonUtils {

    /** The elements of a JSON array text, as org.json values (objects come back as JSONObject). */
    @JvmStatic
    fun toObjectList(json: String): List<Any?> {
        val array = JSONArray(json)
        return List(array.length()) { array.opt(it) }
    }

    /**
     * The object a JSON text holds; null text, text that is not an object, or text that does not
     * parse gives a new empty object.
     */
    @JvmStatic
    fun parseJsonObject(json: String?): JsonObject {
        if (json == null) return JsonObject()
        return try {
            val element = JsonParser.parseString(json)
            if (element.isJsonObject) element.asJsonObject else JsonObject()
        } catch (e: RuntimeException) {
            JsonObject()
        }
    }

    /** The value written as JSON by Gson. */
    @JvmStatic
    fun toJson(value: Any?): String = Gson().toJson(value)
}
