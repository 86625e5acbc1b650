/*
 * Describes a session source read from JSON: its type, id, name and whether it includes items due
 * today.
 */
package app.belmeria

import com.google.gson.annotations.SerializedName

/**
 * id is a String here, not a Long as in the other DTOs, so numeric ids arrive as text.
 */
data class BelmeRiaSessionSourceDto(
    @SerializedName("type") val type: String? = null,
    @SerializedName("id") val id: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("includes_due_today") val includesDueToday: Boolean? = null
)
