/*
 * Gson model for a config holding an active flag, Long start and end, a day count, and an email
 * map of string lists; absent keys stay null.
 */
package app.firestore.model

import com.google.gson.annotations.SerializedName

data class ZenneRelConfigModel(

    @SerializedName("active")
    val active: Boolean? = null,

    @SerializedName("start_at")
    val startAt: Long? = null,

    @SerializedName("end_at")
    val endAt: Long? = null,

    @SerializedName("duration_days")
    val durationDays: Int? = null,

    @SerializedName("email")
    val email: Map<String, List<String>>? = null
)
