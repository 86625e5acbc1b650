/*
 * Gson model wrapping an optional "arrayValue" object that holds the values list.
 */
package app.firestore.model

import com.google.gson.annotations.SerializedName

data class FirestoreArrayValueModel(
    @SerializedName("arrayValue")
    val arrayValue: FirestoreArrayInnerModel? = null
)
