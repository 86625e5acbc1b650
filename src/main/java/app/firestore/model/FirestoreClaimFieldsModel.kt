/*
 * Gson model: "gifts" parses as an array value, "activatedAt" as one scalar value.
 */
package app.firestore.model

import com.google.gson.annotations.SerializedName

data class FirestoreClaimFieldsModel(
    @SerializedName("gifts")
    val gifts: FirestoreArrayValueModel? = null,
    
    @SerializedName("activatedAt")
    val activatedAt: FirestoreScalarValueModel? = null
)
