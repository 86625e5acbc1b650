/*
 * Gson model for one value read from "stringValue" or "timestampValue"; a missing key stays null.
 */
package app.firestore.model

import com.google.gson.annotations.SerializedName

data class FirestoreScalarValueModel(
    @SerializedName("stringValue")
    val stringValue: String? = null,
    
    @SerializedName("timestampValue")
    val timestampValue: String? = null
)
