package lesson.model

import app.theory.TheoryQuizAnswer
import app.theory.ListType
import app.theory.TheoryTabItem
import com.belmevex.heyjapan.clean_architecture.core.helpers.network.LenientTheoryTabItemTagAdapter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

/**
 * All four parameters have defaults, so Kotlin also gives this class a no-argument constructor;
 * tabItems is the only field readable from outside.
 */
data class TheoryProgressModel(
    @SerializedName("lesson_id")
    private var lessonId: String? = null,

    @SerializedName("done")
    private var done: Boolean? = null,

    @SerializedName("tab_items")
    var tabItems: List<TheoryTabItemModel>? = null,

    @SerializedName("timestamp")
    private var timestamp: Long? = null
) {
    /**
     * With nullSafe = false, Gson hands a JSON null for tab_item_tag to the adapter instead of
     * handling it itself, so the adapter decides what lands in this non-null field.
     */
    data class TheoryTabItemModel(
        @JsonAdapter(LenientTheoryTabItemTagAdapter::class, nullSafe = false)
        @SerializedName("tab_item_tag")
        private val tabItemTag: ListType,

        @SerializedName("word")
        private val word: WordModel?,

        @SerializedName("other_word_mean_quiz")
        private val otherWordMeanQuiz: List<String>?,

        @SerializedName("grammar")
        private val grammar: GrammarModel?,

        @SerializedName("require")
        private var require: Boolean?,

        @SerializedName("done")
        private var done: Boolean?,

        @SerializedName("correct")
        private var correct: Boolean?
    ) {
        fun toDomain(): TheoryTabItem {
            // For example, ["cat", "dog"] becomes two answers, each built with false as its second
            // argument, while a missing list stays null.
            return TheoryTabItem(
                tabItemTag = tabItemTag,
                word = word?.toDomain(),
                // The server lists other words' meanings: the quiz's wrong choices.
                otherWordMeanQuiz = otherWordMeanQuiz?.map { TheoryQuizAnswer(it, false) },
                grammar = grammar?.toDomain(),
                require = require ?: false,
                done = done ?: false,
                correct = correct ?: false
            )
        }
    }
}
