package lesson.model

import app.theory.Grammar
import app.theory.GrammarExample
import com.google.gson.annotations.SerializedName

data class GrammarModel(
    @SerializedName("_id")
    private val id: String?,

    @SerializedName("lesson_id")
    private val lessonId: String?,

    @SerializedName("title")
    private val title: String?,

    @SerializedName("structure")
    private val structure: String?,

    @SerializedName("mean")
    private val mean: String?,

    @SerializedName("instructions")
    private val instructions: List<String>?,

    @SerializedName("notes")
    private val notes: List<String>?,

    @SerializedName("examples")
    private val examples: List<GrammarExampleModel>?,

    @SerializedName("old_version")
    private var oldVersion: Boolean?
) {
    // Mapping sang Domain Model
    fun toDomain(): Grammar {
        // A missing examples list stays null and an empty one maps to an empty list; instructions
        // and notes are handed over unchanged.
        return Grammar(
            id = id,
            lessonId = lessonId,
            title = title,
            structure = structure,
            mean = mean,
            instructions = instructions,
            notes = notes,
            examples = examples?.map { it.toDomain() },
            oldVersion = oldVersion ?: false
        )
    }

    data class GrammarExampleModel(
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
        fun toDomain(): GrammarExample {
            return GrammarExample(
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
