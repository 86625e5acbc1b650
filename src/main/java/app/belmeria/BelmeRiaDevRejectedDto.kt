/*
 * Gson-mapped record of one rejected entry: its position, its operation, a vocabulary id, a code
 * and a message, each nullable and defaulting to null.
 */
package app.belmeria

import com.google.gson.annotations.SerializedName

data class BelmeRiaDevRejectedDto(
    @SerializedName("index")
    val index: Int? = null,
    @SerializedName("op")
    val op: String? = null,
    @SerializedName("vocabulary_id")
    val vocabularyId: Long? = null,
    @SerializedName("code")
    val code: String? = null,
    @SerializedName("message")
    val message: String? = null,
)
