/*
 * Holds one dialogue group that Gson parses from snake_case JSON keys, and turns it into the app's
 * DialogueItem through toLesson.
 */
package app.lesson3

import app.lesson.model.DialogueItem
import com.google.gson.annotations.SerializedName

data class DravoVexDialogueGroupModel(
    @SerializedName("dialogue_index")
    private val dialogueIndex: Int?,

    @SerializedName("dialogue")
    private val dialogue: DravoVexDialogueDetailModel?,

    @SerializedName("vocab")
    private val vocab: List<DravoVexVocabModel>?,

    @SerializedName("sentence_patterns")
    private val sentencePatterns: List<DravoVexSentencePatternGroupModel>?,

    @SerializedName("context")
    private val context: DravoVexDialogueContextModel?
) {
    /**
     * Missing title, focus, turns or vocab lists become empty strings or lists via orEmpty, so a
     * sparse payload still builds an item. Pattern groups are flattened: groups with 2 and 3
     * sentences give one list of 5, in group order.
     */
    fun toLesson(): DialogueItem = DialogueItem(
        index = dialogueIndex.orZero(),
        title = dialogue?.title.orEmpty(),
        focus = dialogue?.focus.orEmpty(),
        turns = dialogue?.turns.orEmpty().map { it.toLessonTurn() },
        vocabulary = vocab.orEmpty().map { it.toLessonVocab() },
        sentencePatterns = sentencePatterns.orEmpty().flatMap { pattern ->
            pattern.sentences.orEmpty().map { sentence -> sentence.toSentenceData() }
        }
    )
}
