/*
 * Turns a stream event into a one-line, space-separated key=value summary, and flags events whose
 * lesson name marks an error. describeEvent always starts with the event type and picks one field
 * helper by that type. It then appends the timestamp and task id when they are present. Each
 * helper reads the nullable payload and adds a field only when its value is non-null, so a null
 * payload yields just the type plus the trailing fields. The helpers share nothing but the list
 * they append to.
 */
package app.lesson.sync2

import app.lesson3.DravoVexStreamEvent
import app.lesson3.DravoVexStreamPayload
import com.belmevex.heyjapan.clean_architecture.feature.ultimate_lesson.data.repositories.DravoVexRepositoryImpl

internal class ReportEventFormatter(
    private val repository: DravoVexRepositoryImpl
) {

    /**
     * True only when lessonName exactly equals "error" or "failed". The comparison is
     * case-sensitive, so "Error" gives false, and a null name gives false.
     */
    internal fun isErrorEvent(event: DravoVexStreamEvent): Boolean {
        val lowerName = event.lessonName ?: return false
        return lowerName in listOf("error", "failed")
    }

    /**
     * For type STEP_PROGRESS with step 3, timestamp 100 and no task id, the result is
     * "type=STEP_PROGRESS step=3 ts=100".
     */
    internal fun describeEvent(event: DravoVexStreamEvent): String {
        val payload = event.payload
        val parts = mutableListOf<String>()
        parts.add("type=${event.type}")

        // Three branches each serve two types, and any unlisted type falls back to the generic
        // status, step, progress and dialogue-index fields.
        when (event.type) {
            "SYNC_STATE" -> addSyncStateFields(parts, payload)
            "SYNC_DIALOGUE" -> addSyncDialogueFields(parts, payload)
            "QUESTION_PHASE_START" -> addPhaseStartFields(parts, payload)
            "QUESTION_PHASE_COMPLETE", "QUESTION_UNIT" -> addUnitFields(parts, payload)
            "JOB_COMPLETED", "LESSON_COMPLETED" -> addLessonFields(parts, payload)
            "QUESTION_JOB_COMPLETED",
            "QUESTION_JOB_PROGRESS" -> addDialogueFields(parts, payload)
            "STEP_PROGRESS" -> addStepFields(parts, payload)
            else -> addProgressFields(parts, payload)
        }

        // These are appended after the type-specific fields, so every summary ends with ts and
        // then task_id whenever they exist.
        event.timestamp?.let { parts.add("ts=$it") }
        event.taskId?.let { parts.add("task_id=$it") }

        // Fields are joined by single spaces in the order they were added.
        return parts.joinToString(" ")
    }

    /**
     * Gives a lesson-level summary. For a dialogue, only its title and the number of its turns are
     * reported.
     */
    private fun addLessonFields(parts: MutableList<String>, payload: DravoVexStreamPayload?) {
        payload?.id?.let { parts.add("lesson_id=$it") }
        payload?.dialogueIndex?.let { parts.add("dialogue_index=$it") }
        payload?.courseId?.let { parts.add("course_id=$it") }
        payload?.lessonName?.let { parts.add("lesson_name=$it") }
        payload?.level?.let { parts.add("level=$it") }
        payload?.tag?.let { parts.add("tag=$it") }
        payload?.topic?.let { parts.add("topic=$it") }
        payload?.dialogue?.let {
            it.title?.let { t -> parts.add("dialogue_title=$t") }
            it.turns?.let { t -> parts.add("turn_count=${t.size}") }
        }
    }

    private fun addDialogueFields(parts: MutableList<String>, payload: DravoVexStreamPayload?) {
        payload?.dialogueIndex?.let { parts.add("dialogue_index=$it") }
        payload?.status?.let { parts.add("status=$it") }
        payload?.dialogues?.let { parts.add("dialogues_size=${it.size}") }
    }

    /**
     * All fields come from the nested unit object, and content_size counts its questions. With no
     * unit, nothing is added.
     */
    private fun addUnitFields(parts: MutableList<String>, payload: DravoVexStreamPayload?) {
        payload?.unit?.let {
            it.unitName?.let { u -> parts.add("unit=$u") }
            it.unitId?.let { u -> parts.add("unit_id=$u") }
            it.unitType?.let { u -> parts.add("unit_type=$u") }
            it.tag?.let { u -> parts.add("tag=$u") }
            it.questions?.let { u -> parts.add("content_size=${u.size}") }
        }
    }

    private fun addPhaseStartFields(parts: MutableList<String>, payload: DravoVexStreamPayload?) {
        payload?.phase?.let { parts.add("phase=$it") }
        // The pair is printed when either value is present, so the missing side shows as null:
        // index 2 with no total gives "phase_index=2/null".
        if (payload?.phaseIndex != null || payload?.totalPhases != null) {
            parts.add("phase_index=${payload?.phaseIndex}/${payload?.totalPhases}")
        }
        payload?.unitCount?.let { parts.add("unit_count=$it") }
        // Elapsed seconds get an s suffix, for example "elapsed=12s".
        payload?.elapsedSinceStartSeconds?.let { parts.add("elapsed=${it}s") }
    }

    private fun addSyncDialogueFields(parts: MutableList<String>, payload: DravoVexStreamPayload?) {
        payload?.dialogueIndex?.let { parts.add("dialogue_index=$it") }
        // The title comes from the nested dialogue; a null dialogue or a null title adds nothing.
        payload?.dialogue?.title?.let { parts.add("title=$it") }
        payload?.vocab?.let { parts.add("vocab_size=${it.size}") }
    }

    private fun addStepFields(parts: MutableList<String>, payload: DravoVexStreamPayload?) {
        payload?.step?.let { parts.add("step=$it") }
    }

    /**
     * Matches the fallback fields minus dialogue_index, and adds warnings.
     */
    private fun addSyncStateFields(parts: MutableList<String>, payload: DravoVexStreamPayload?) {
        payload?.status?.let { parts.add("status=$it") }
        payload?.step?.let { parts.add("step=$it") }
        payload?.progress?.let { parts.add("progress=$it") }
        // Only non-empty warning lists are reported.
        payload?.warnings?.takeIf { it.isNotEmpty() }?.let { parts.add("warnings=$it") }
    }

    /**
     * Used for every event type not matched in describeEvent.
     */
    private fun addProgressFields(parts: MutableList<String>, payload: DravoVexStreamPayload?) {
        payload?.status?.let { parts.add("status=$it") }
        payload?.step?.let { parts.add("step=$it") }
        payload?.progress?.let { parts.add("progress=$it") }
        payload?.dialogueIndex?.let { parts.add("dialogue_index=$it") }
    }
}
