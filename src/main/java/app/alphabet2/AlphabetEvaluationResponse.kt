package app.alphabet2

import com.google.gson.annotations.SerializedName

/**
 * Response of "alphabet/getEvaluationQuestions": the review questions of one alphabet review
 * lesson. Every field defaults to null, so a missing key reads as null.
 */
data class AlphabetEvaluationResponse(
    @SerializedName("data") val data: Data? = null
) {
    data class Data(
        @SerializedName("questions") val questions: List<AlphabetReviewQuestionModel>? = null
    )
}
