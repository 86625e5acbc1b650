/*
 * Carries one review question as Gson decodes it. Every property is nullable and defaults to null,
 * so each kind of question fills only the keys it uses.
 */
package app.alphabet2

import com.google.gson.annotations.SerializedName

/**
 * Single-valued prompt fields (text, kana, romaji, meaning, audio, image, hanviet) sit beside
 * parallel answer lists read from keys such as answer, kana_answer and romanji_answer. The
 * *_question_list fields hold several prompts at once. Correct answers come either as one list or
 * as a list of lists. Grammar and pronounce are lists of Any, so Gson fills them with its default
 * types such as maps, strings and doubles.
 */
data class AlphabetReviewQuestionModel(
    @SerializedName("question_id") val questionId: String? = null,
    @SerializedName("count_question") val countQuestion: Int? = null,
    @SerializedName("kind") val kind: String? = null,
    @SerializedName("text_question") val textQuestion: String? = null,
    @SerializedName("kana_question") val kanaQuestion: String? = null,
    @SerializedName("romaji_question") val romajiQuestion: String? = null,
    @SerializedName("mean_question") val meanQuestion: String? = null,
    @SerializedName("audio_question") val audioQuestion: String? = null,
    @SerializedName("image_question") val imageQuestion: String? = null,
    @SerializedName("answer") val answerList: List<String>? = null,
    @SerializedName("kana_answer") val kanaAnswerList: List<String>? = null,
    @SerializedName("romanji_answer") val romajiAnswerList: List<String>? = null,
    @SerializedName("mean_answer") val meanAnswerList: List<String>? = null,
    @SerializedName("audio_answer") val audioAnswerList: List<String>? = null,
    @SerializedName("image_answer") val imageAnswerList: List<String>? = null,
    @SerializedName("corect_answer") val correctAnswer: List<String>? = null,
    @SerializedName("corect_answer_list") val correctAnswerList: List<List<String>>? = null,
    @SerializedName("text_question_list") val textQuestionList: List<String>? = null,
    @SerializedName("kana_question_list") val kanaQuestionList: List<String>? = null,
    @SerializedName("romaji_question_list") val romajiQuestionList: List<String>? = null,
    @SerializedName("mean_question_list") val meanQuestionList: List<String>? = null,
    @SerializedName("audio_question_list") val audioQuestionList: List<String>? = null,
    @SerializedName("hanviet_question") val hanvietQuestion: String? = null,
    @SerializedName("hanviet_answer") val hanvietAnswerList: List<String>? = null,
    @SerializedName("explain") val explain: String? = null,
    @SerializedName("explains") val explains: List<String>? = null,
    @SerializedName("audio_explains") val audioExplains: List<String>? = null,
    @SerializedName("note") val note: String? = null,
    @SerializedName("grammar") val grammar: List<Any>? = null,
    @SerializedName("pronounce") val pronounce: List<Any>? = null
)
