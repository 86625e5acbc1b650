package util

import com.google.gson.JsonElement
import com.google.gson.JsonObject

/**
 * Merges one config value over a fallback: a missing or JSON-null [value] takes [fallback]; two
 * objects merge key by key, recursively, with [value]'s keys winning; anything else keeps
 * [value]. For example {"a":1,"b":{"x":1}} over {"b":{"y":2},"c":3} gives
 * {"b":{"y":2,"x":1},"c":3,"a":1}. Neither argument is modified.
 */
fun mergeJsonValue(value: JsonElement?, fallback: JsonElement?): JsonElement? {
    if (value == null || value.isJsonNull) return fallback
    if (fallback == null || fallback.isJsonNull) return value
    if (!value.isJsonObject || !fallback.isJsonObject) return value
    val merged = JsonObject()
    for ((key, element) in fallback.asJsonObject.entrySet()) merged.add(key, element.deepCopy())
    for ((key, element) in value.asJsonObject.entrySet()) {
        merged.add(key, mergeJsonValue(element, merged.get(key))?.deepCopy())
    }
    return merged
}
