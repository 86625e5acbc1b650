/*
 * Gson model for a JSON object whose "values" array holds scalar value models.
 */
package app.firestore.model

import com.google.gson.annotations.SerializedName

data class FirestoreArrayInnerModel(
    @SerializedName("values")
    val values: List<FirestoreScalarValueModel>? = null
)
