package com.belmevex.heyjapan.model.alphabet

import com.google.gson.annotations.SerializedName

/**
 * Gson model of one alphabet lesson's detail response: [data] holds the lesson, its characters,
 * its words and the url of its media package. AlphabetRepositoryImpl stores the parsed data back
 * with Gson and reads it again when the lesson is prepared. Every field defaults to null.
 */
data class AlphabetDetailJSONObject(
    @SerializedName("data") val data: Data? = null
) {
    data class Data(
        @SerializedName("id") val id: String? = null,
        @SerializedName("key_id") val keyId: String? = null,
        @SerializedName("lesson_name") val lessonName: String? = null,
        @SerializedName("topic") val topic: String? = null,
        @SerializedName("day_group") val dayGroup: Int? = null,
        @SerializedName("link_data") val linkData: String? = null,
        @SerializedName("alphabets") val alphabets: List<Alphabet?>? = null,
        @SerializedName("words") val words: List<Word?>? = null
    )

    data class Alphabet(
        @SerializedName("key_id") val keyId: String? = null,
        @SerializedName("alphabet") val alphabet: String? = null,
        @SerializedName("alpha_name") val alphaName: String? = null,
        @SerializedName("romaji") val romaji: String? = null,
        @SerializedName("mean") val mean: String? = null,
        @SerializedName("url_audio") val urlAudio: String? = null,
        @SerializedName("url_gif") val urlGif: String? = null,
        @SerializedName("instruct_step_url_gif") val instructStepUrlGif: List<String?>? = null,
        @SerializedName("url_note_image") val urlNoteImage: String? = null,
        @SerializedName("note") val note: String? = null,
        @SerializedName("advance_note") val advanceNote: String? = null,
        @SerializedName("url_svg") val urlSvg: String? = null,
        @SerializedName("url_video_vocabulary") val urlVideoVocabulary: String? = null,
        @SerializedName("url_video_intro") val urlVideoIntro: String? = null,
        @SerializedName("basic_intro") val basicIntro: String? = null,
        @SerializedName("incorrect_choices") val incorrectChoices: List<IncorrectChoice?>? = null
    )

    data class IncorrectChoice(
        @SerializedName("id") val id: String? = null,
        @SerializedName("url_image") val urlImage: String? = null,
        @SerializedName("reason") val reason: String? = null
    )

    data class Word(
        @SerializedName("key_id") val keyId: String? = null,
        @SerializedName("word") val word: String? = null,
        @SerializedName("romaji") val romaji: String? = null,
        @SerializedName("mean") val mean: String? = null,
        @SerializedName("url_audio") val urlAudio: String? = null
    )
}
