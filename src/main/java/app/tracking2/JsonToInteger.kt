package app.tracking2

import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive

/**
 * The whole number a remote-config value holds: a JSON number, or a string holding one (" 3 ");
 * null for a missing value or any other shape.
 */
fun JsonElement?.jsonToInteger(): Int? {
    if (this !is JsonPrimitive) return null
    return when {
        isNumber -> asNumber.toInt()
        isString -> asString.trim().toIntOrNull()
        else -> null
    }
}
