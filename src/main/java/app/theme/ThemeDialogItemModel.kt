/*
 * Gson-read theme dialog item in which every field stays null when its key is absent; no
 * conversion logic lives here.
 */
package app.theme

import com.google.gson.annotations.SerializedName

public data class ThemeDialogItemModel(
    @SerializedName("image") public val image: String? = null,
    @SerializedName("position") public val position: String? = null,
    @SerializedName("session") public val session: Int? = null,
    @SerializedName("show_to") public val showTo: String? = null,
    @SerializedName("trial_hours") private val trialHours: Int? = null,
)
