/*
 * Converts a Gson-parsed remote theme pack record into a RemoteThemePack through toModel, which is
 * the only public entry point. The name, thumbnail and preview fields are kept as raw JsonElement
 * values because each may be a plain string or an object of strings, and the private
 * parseStringMap normalizes them to maps. Packs without a usable id or data are rejected, and
 * every other missing field gets a fixed default.
 */
package app.theme

import app.theme.remote.RemoteThemePack
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so an absent key leaves null; toModel decides which nulls reject the
 * pack and which get defaults.
 */
public data class RemoteThemePackModel(
    @SerializedName("id") private val id: String? = null,
    @SerializedName("name") private val name: JsonElement? = null,
    @SerializedName("thumbnail") private val thumbnail: JsonElement? = null,
    @SerializedName("preview") private val preview: JsonElement? = null,
    @SerializedName("data") private val data: String? = null,
    @SerializedName("version") private val version: Int? = null,
    @SerializedName("premium") private val premium: Boolean? = null,
    @SerializedName("try_free") private val tryFree: Boolean? = null,
    @SerializedName("trial_hours") private val trialHours: Int? = null,
    @SerializedName("countries") private val countries: List<String>? = null,
    @SerializedName("min_app_version") private val minAppVersion: Int? = null,
    @SerializedName("active") private val active: Boolean? = null,
) {

    // Returns null when the id or the data is missing or empty.
    public fun toModel(): RemoteThemePack? {
        val packId =
            id?.takeIf { it.isNotEmpty() } ?: return null
        // The data string is passed on unchanged as the zip URL.
        val rawData = data?.takeIf { it.isNotEmpty() } ?: return null
        // An empty countries list becomes null, so empty and missing are treated alike, while a
        // missing minAppVersion stays null.
        return RemoteThemePack(
            id = packId,
            nameByLang = parseStringMap(name),
            thumbnailByLang = parseStringMap(thumbnail),
            previewByLang = parseStringMap(preview),
            zipUrl = rawData,
            version = version ?: 0,
            // Missing flags default to premium, no free trial and active.
            isPremium = premium ?: true,
            tryFree = tryFree ?: false,
            trialHours = trialHours ?: 0,
            countries = countries?.takeIf { it.isNotEmpty() },
            minAppVersion = minAppVersion,
            active = active ?: true,
        )
    }

    public companion object {

        // name / thumbnail / preview may arrive as a plain string or as an object of strings;
        // a plain string is stored under the "default" key. Normalize to a map.
        private fun parseStringMap(element: JsonElement?): Map<String, String> {
            // An absent key and an explicit JSON null both yield an empty map.
            if (element == null || element is JsonNull) return emptyMap()
            return when {
                element is JsonPrimitive -> {
                    // For a number or boolean primitive asString gives its text, for example 5
                    // becomes "5".
                    val value = element.asString
                    if (value.isNotEmpty()) mapOf("default" to value) else emptyMap()
                }
                element is JsonObject -> {
                    // LinkedHashMap keeps the keys in the order they appear in the JSON object.
                    val result = LinkedHashMap<String, String>()
                    element.asJsonObject.entrySet().forEach { (key, value) ->
                        if (value != null && value is JsonPrimitive) {
                            val text = value.asString
                            if (text.isNotEmpty()) result.put(key, text)
                        }
                    }
                    result
                }
                else -> emptyMap()
            }
        }
    }
}
