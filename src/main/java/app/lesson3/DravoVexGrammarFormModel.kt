package app.lesson3

import app.lesson.model.GrammarForm
import com.google.gson.annotations.SerializedName

data class DravoVexGrammarFormModel(
    @SerializedName("key")
    private val key: String?,

    @SerializedName("level")
    private val level: String?,

    @SerializedName("mean")
    private val mean: String?,

    @SerializedName("url")
    private val url: String?,

    @SerializedName("bunpro_id")
    private val bunproId: Int?
) {
    /**
     * Each null string field becomes an empty string through orEmpty, and bunproId passes through
     * orZero before reaching GrammarForm.
     */
    fun toDomain(): GrammarForm = GrammarForm(
        bunproId = bunproId.orZero(),
        key = key.orEmpty(),
        level = level.orEmpty(),
        mean = mean.orEmpty(),
        url = url.orEmpty()
    )
}
