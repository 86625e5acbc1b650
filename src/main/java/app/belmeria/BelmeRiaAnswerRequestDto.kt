package app.belmeria

import com.google.gson.annotations.SerializedName

data class BelmeRiaAnswerRequestDto(
    @SerializedName("vocabulary_id")
    val vocabularyId: Long? = null,
    @SerializedName("mode")
    val mode: String? = null,
    @SerializedName("result")
    val result: String? = null,
    @SerializedName("is_retry_round")
    val isRetryRound: Boolean? = null,
    @SerializedName("client_record_id")
    val clientRecordId: String? = null,
    @SerializedName("answered_at")
    val answeredAt: String? = null,
    @SerializedName("response_time_ms")
    val responseTimeMs: Long? = null,
) {
    /** Whether the card showed the term / the definition when it was answered (flashcard sessions). */
    @SerializedName("showing_term")
    var showingTerm: Boolean? = null

    @SerializedName("showing_definition")
    var showingDefinition: Boolean? = null

    /** The answer as BelmeRiaRepository builds it: the term is the vocabulary id, [answerResult] the result's server name. */
    constructor(
        dictionaryTermId: Long?,
        resultValue: String,
        answerResult: String,
        clientRecordId: String,
        responseTimeMs: Long?,
        showingTerm: Boolean?,
        showingDefinition: Boolean?,
    ) : this(
        vocabularyId = dictionaryTermId,
        result = answerResult.ifEmpty { resultValue },
        clientRecordId = clientRecordId,
        responseTimeMs = responseTimeMs,
    ) {
        this.showingTerm = showingTerm
        this.showingDefinition = showingDefinition
    }
}
