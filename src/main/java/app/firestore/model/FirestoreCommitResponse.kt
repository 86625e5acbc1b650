package app.firestore.model

import com.google.gson.annotations.SerializedName

/**
 * Gson target for the body of a Firestore REST commit: one write result per write sent.
 */
data class FirestoreCommitResponse(
    @SerializedName("writeResults")
    val writeResults: List<FirestoreWriteResultModel>? = null
)

/**
 * One write's result; transformResults holds the values the field transforms set, in order.
 */
data class FirestoreWriteResultModel(
    @SerializedName("transformResults")
    val transformResults: List<FirestoreScalarValueModel>? = null
)
