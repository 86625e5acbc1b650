package app.firestore.model

import com.google.gson.annotations.SerializedName

/**
 * Gson target for a Firestore document read over REST; only the claim fields are kept.
 */
data class FirestoreDocumentModel(
    @SerializedName("fields")
    val fields: FirestoreClaimFieldsModel? = null
)
