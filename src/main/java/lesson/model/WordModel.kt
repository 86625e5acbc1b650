package lesson.model

import app.theory.Example
import app.theory.Word
import com.google.gson.annotations.SerializedName

data class WordModel(
    @SerializedName("_id")
    private val id: String?,

    @SerializedName("lesson_id")
    private val lessonId: String?,

    @SerializedName("word")
    private val word: String?,

    @SerializedName("audio")
    private val audio: String?,

    @SerializedName("mean")
    private val mean: String?,

    @SerializedName("examples")
    private val examples: List<ExampleModel>?,

    @SerializedName("notes")
    private val notes: List<String>?,

    @SerializedName("word_kana")
    private val wordKana: String?,

    @SerializedName("word_romaji")
    private val wordRomaji: String?
) {
    // Mapping sang Domain Model
    fun toDomain(): Word {
        // Unlike GrammarModel, nothing here gets a default: every null, including a missing
        // examples list, reaches Word as null.
        return Word(
            id = id,
            lessonId = lessonId,
            word = word,
            audio = audio,
            mean = mean,
            examples = examples?.map { it.toDomain() },
            notes = notes,
            wordKana = wordKana,
            wordRomaji = wordRomaji
        )
    }

    /**
     * Reads the same JSON keys as GrammarModel.GrammarExampleModel, but builds an Example rather
     * than a GrammarExample.
     */
    data class ExampleModel(
        @SerializedName("content")
        private val content: String?,

        @SerializedName("audio")
        private val audio: String?,

        @SerializedName("image")
        private val image: String?,

        @SerializedName("mean")
        private val mean: String?,

        @SerializedName("content_kana")
        private val contentKana: String?,

        @SerializedName("content_romaji")
        private val contentRomaji: String?
    ) {
        // Mapping sang Domain Model
        fun toDomain(): Example {
            return Example(
                content = content,
                audio = audio,
                image = image,
                mean = mean,
                contentKana = contentKana,
                contentRomaji = contentRomaji
            )
        }
    }
}
