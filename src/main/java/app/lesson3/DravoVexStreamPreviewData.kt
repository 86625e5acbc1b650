package app.lesson3

import app.lesson.model.DialogueItem
import com.google.gson.annotations.SerializedName

data class DravoVexStreamPreviewData(
    @SerializedName("dialogue_index") val dialogueIndex: Int? = null,
    @SerializedName("dialogue") val dialogue: DravoVexDialogueDetailModel? = null,
    @SerializedName("vocab") val vocab: List<DravoVexVocabModel>? = null
) {
    fun toDomain(): DialogueItem? {
        // The top-level index wins: dialogueIndex 2 with dialogue.index 5 gives 2, and when both
        // are absent the result is null.
        val safeIndex = dialogueIndex ?: dialogue?.index ?: return null
        val safeDialogue = dialogue ?: return null
        // Missing turns or vocab become empty lists, while sentencePatterns is always empty.
        val safeTurns = safeDialogue.turns?.map(DravoVexTurnModel::toLessonTurn).orEmpty()

        return DialogueItem(
            index = safeIndex,
            title = safeDialogue.title.orEmpty(),
            focus = safeDialogue.focus.orEmpty(),
            turns = safeTurns,
            vocabulary = vocab.orEmpty().map(DravoVexVocabModel::toLessonVocab),
            sentencePatterns = emptyList()
        )
    }
}
