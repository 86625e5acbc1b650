/*
 * Holds one question that Gson reads from JSON and converts it to a LessonDetailQuestion. Most
 * fields pass through unchanged. Each explanation string is split by parseQuestionText into kanji,
 * kana, meaning and leftover romaji parts, and is paired with an audio entry. Grammar entries are
 * converted through QuestionGrammarModel.toModel.
 */
package app.lesson.model2

import app.model2.Explain
import app.model2.LessonDetailQuestion
import app.model2.QuestionGrammar
import app.model2.StringListWrapper
import com.google.gson.annotations.SerializedName

/**
 * Mô hình dữ liệu để ánh xạ với JSON về câu hỏi
 */
data class LessonDetailQuestionModel(
    @SerializedName("question_id")
    val questionId: String?,
    @SerializedName("count_question")
    val countQuestion: Int?,
    @SerializedName("kind")
    val kind: String?,
    @SerializedName("text_question")
    val textQuestion: String?,
    @SerializedName("text_question_list")
    val textQuestionList: List<String>?,
    @SerializedName("kana_question")
    val kanaQuestion: String?,
    @SerializedName("kana_question_list")
    val kanaQuestionList: List<String>?,
    @SerializedName("romaji_question")
    val romajiQuestion: String?,
    @SerializedName("romaji_question_list")
    val romajiQuestionList: List<String>?,
    @SerializedName("mean_question")
    val meanQuestion: String?,
    @SerializedName("mean_question_list")
    val meanQuestionList: List<String>?,
    @SerializedName("hanviet_question")
    val hanVietQuestion: String?,
    @SerializedName("audio_question")
    val audioQuestion: String?,
    @SerializedName("image_question")
    val imageQuestion: String?,
    @SerializedName("answer")
    val answerList: List<String>?,
    @SerializedName("kana_answer")
    val kanaAnswerList: List<String>?,
    @SerializedName("romanji_answer")
    val romajiAnswerList: List<String>?,
    @SerializedName("mean_answer")
    val meanAnswerList: List<String>?,
    @SerializedName("audio_answer")
    val audioAnswerList: List<String>?,
    @SerializedName("image_answer")
    val imageAnswerList: List<String>?,
    @SerializedName("corect_answer")
    val correctAnswer: List<String>?,
    @SerializedName("corect_answer_list")
    val correctAnswerMulti: List<List<String>>?,
    @SerializedName("explain")
    val explain: String?,
    @SerializedName("explains")
    val explainList: List<String>?,
    @SerializedName("audio_explains")
    val audioExplains: List<String>?,
    @SerializedName("grammar")
    val grammarList: List<QuestionGrammarModel>?
) {

    /**
     * Mô hình dữ liệu ngữ pháp của câu hỏi
     */
    data class QuestionGrammarModel(
        @SerializedName("value")
        val value: String?,
        @SerializedName("grammar")
        val grammar: String?,
        @SerializedName("explain_grammar")
        val explainGrammar: String?
    ) {
        /**
         * Chuyển đổi sang domain model
         */
        fun toModel(): QuestionGrammar {
            // Copies the three grammar fields one to one, and nulls stay null.
            return QuestionGrammar(
                value = value,
                grammar = grammar,
                explainGrammar = explainGrammar
            )
        }
    }

    /**
     * Chuyển đổi sang domain model
     */
    fun toModel(): LessonDetailQuestion {
        // Kind is the only field given a default here, and a missing kind becomes an empty string.
        // Each inner list of correctAnswerMulti is wrapped in a StringListWrapper. The single
        // explain takes the first audioExplains entry. Entry i of explainList takes
        // audioExplains[i], or null when that list is absent or shorter, so three explains with
        // two audios give the third a null audio.
        return LessonDetailQuestion(
            questionId = questionId,
            countQuestion = countQuestion,
            kind = kind.orEmpty(),
            textQuestion = textQuestion,
            textQuestionList = textQuestionList,
            kanaQuestion = kanaQuestion,
            kanaQuestionList = kanaQuestionList,
            romajiQuestion = romajiQuestion,
            romajiQuestionList = romajiQuestionList,
            meanQuestion = meanQuestion,
            meanQuestionList = meanQuestionList,
            hanVietQuestion = hanVietQuestion,
            audioQuestion = audioQuestion,
            imageQuestion = imageQuestion,
            answerList = answerList,
            kanaAnswerList = kanaAnswerList,
            romajiAnswerList = romajiAnswerList,
            meanAnswerList = meanAnswerList,
            audioAnswerList = audioAnswerList,
            imageAnswerList = imageAnswerList,
            correctAnswer = correctAnswer,
            correctAnswerMultiWrapper = correctAnswerMulti?.map { StringListWrapper(it) },
            explain = parseQuestionText(explain, audioExplains?.firstOrNull()),
            explainList = explainList?.mapIndexed { index, s ->
                parseQuestionText(s, audioExplains?.getOrNull(index))
            },
            audioExplains = audioExplains,
            grammarList = grammarList?.map { it.toModel() }
        )
    }

    companion object {
        /**
         * Hàm tiện ích để phân tích văn bản dạng {{kanji}} [[kana]] ((nghĩa)),
         * phần văn bản còn lại được dùng làm romaji
         */
        fun parseQuestionText(text: String?, audio: String?): Explain? {
            // Null, empty or whitespace-only text yields null instead of an Explain whose parts
            // are all null.
            if (text == null || text.isBlank()) return null
            
            // Each step strips its marker from remainingText, so later steps and the final romaji
            // see only what is left.
            var remainingText = text
            var kanji = ""
            var kana = ""
            var mean = ""
            
            // Xử lý Kanji ({{...}})
            if (remainingText.contains("{{") && remainingText.contains("}}")) {
                // Only the first pair is read: the text after the first {{ is cut at the next }}.
                // For "{{水}} [[みず]] ((water)) mizu", kanji becomes 水.
                kanji = remainingText.substringAfter("{{").substringBefore("}}")
                // The removal rebuilds the full marker, so every identical occurrence is removed,
                // leaving " [[みず]] ((water)) mizu".
                remainingText = remainingText.replace("{{${kanji}}}", "")
            }
            
            // Xử lý Kana ([[...]])
            if (remainingText.contains("[[") && remainingText.contains("]]")) {
                // This step works on the text left after the kanji was removed, and gives みず in
                // the example.
                kana = remainingText.substringAfter("[[").substringBefore("]]")
                remainingText = remainingText.replace("[[${kana}]]", "")
            }
            
            // Xử lý nghĩa ((...))
            if (remainingText.contains("((") && remainingText.contains("))")) {
                // Meaning is extracted last, giving water and leaving "   mizu", which trim turns
                // into the romaji mizu.
                mean = remainingText.substringAfter("((").substringBefore("))")
                remainingText = remainingText.replace("((${mean}))", "")
            }
            
            // Phần văn bản còn lại
            val romaji = remainingText.trim()

            // Any part that is blank becomes null, so "{{漢}}" yields kanji 漢 with null kana, mean
            // and romaji. Audio is passed through as given.
            return Explain(
                kanji = kanji.ifBlank { null },
                kana = kana.ifBlank { null },
                mean = mean.ifBlank { null },
                romaji = romaji.ifBlank { null },
                audio = audio
            )
        }
    }
}
