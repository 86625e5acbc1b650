/*
 * Gson-mapped model for one event of a streamed lesson build. It combines progress reporting
 * (status, step, progress, phase counters, warnings), generated content (dialogue, vocab, preview
 * data, unit) and course metadata in one flat shape. Every field is nullable, so a single event
 * may carry any subset of these keys.
 */
package app.lesson3

import app.lesson.model2.LessonDetailUnitModel
import com.google.gson.annotations.SerializedName

/**
 * Because every parameter has a default, Kotlin also emits a no-arg constructor, so keys absent
 * from the JSON stay null; dialogues is typed List<Any?>, so Gson fills it with generic maps,
 * lists and primitives.
 */
data class DravoVexStreamPayload(
    @SerializedName("status") val status: String? = null,
    @SerializedName("step") val step: String? = null,
    @SerializedName("progress") val progress: Int? = null,
    @SerializedName("warnings") val warnings: List<String>? = null,
    @SerializedName("dialogue_index") val dialogueIndex: Int? = null,
    @SerializedName("dialogues") val dialogues: List<Any?>? = null,
    @SerializedName("lesson_name") val lessonName: String? = null,
    @SerializedName("previewData") val previewData: DravoVexStreamPreviewData? = null,
    @SerializedName("dialogue") val dialogue: DravoVexDialogueDetailModel? = null,
    @SerializedName("vocab") val vocab: List<DravoVexVocabModel>? = null,
    @SerializedName("phase") val phase: String? = null,
    @SerializedName("phase_index") val phaseIndex: Int? = null,
    @SerializedName("total_phases") val totalPhases: Int? = null,
    @SerializedName("unit_count") val unitCount: Int? = null,
    @SerializedName("elapsed_since_start_seconds") val elapsedSinceStartSeconds: Double? = null,
    @SerializedName("unit") val unit: LessonDetailUnitModel? = null,
    @SerializedName("_id") val id: String? = null,
    @SerializedName("course_id") val courseId: String? = null,
    @SerializedName("level") val level: String? = null,
    @SerializedName("tag") val tag: String? = null,
    @SerializedName("topic") val topic: String? = null
)
