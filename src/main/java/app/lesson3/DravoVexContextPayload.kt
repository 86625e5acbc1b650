package app.lesson3

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Uses the same JSON keys as DravoVexContextModel, but is Parcelable so it can be passed
 * between components. Nulls are kept unconverted.
 */
@Parcelize
data class DravoVexContextPayload(
    @SerializedName("communication_style") val communicationStyle: String? = null,
    @SerializedName("situation") val situation: String? = null,
    @SerializedName("purpose") val purpose: String? = null,
    @SerializedName("speaker_a") val speakerA: String? = null,
    @SerializedName("speaker_b") val speakerB: String? = null,
    @SerializedName("roles") val roles: List<String>? = null,
    @SerializedName("relationship") val relationship: String? = null,
    @SerializedName("original_description") val originalDescription: String? = null
) : Parcelable
