/*
 * Collects, for each question kind, up to three hint entries naming the units that contain that
 * kind. The caller passes in a map, and collectVocabEntries fills it in place, adding to whatever
 * it already holds. Kinds listed in excludedStages never become keys. The constructor's data
 * sources are stored but not used by the code here.
 */
package app.lesson.summary

import android.support.v4.media.session.ShapeBackgrounds
import app.alphabet.AlphabetBralaLio
import app.alphabet.AlphabetLessonRepository
import app.testmode4.TestModeChecker
import app.lesson4.ProgressRepositoryContract
import app.model2.LessonDetailUnit
import app.model2.QuestionKind
import app.progress2.KindHintEntry
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.TaggedDelegate

internal class LessonVocabMapper(
    val lessonLocalDataSource: ProgressRepositoryContract,
    private val vocabDataSource: AlphabetBralaLio,
    private val vocabLocalDataSource: TaggedDelegate,
    private val progressDataSource: AlphabetLessonRepository,
    private val repository: TestModeChecker,
) {

    internal companion object {
        // Question kinds that are always left out when grouping units by kind.
        private val excludedStages = setOf(
            QuestionKind.OTHER, QuestionKind.REVIEW_TRANSITION,
            QuestionKind.COMPLETE, QuestionKind.TEST_OUT_COMPLETE, QuestionKind.TEST_OUT_FAIL,
            QuestionKind.SUMMARY, QuestionKind.STAGE_2_INTRO, QuestionKind.STAGE_3_INTRO,
            QuestionKind.STAGE_3_DIALOGUE, QuestionKind.STAGE_COMPLETE,
        )

        /**
         * Every QuestionKind in declaration order, except those in excludedStages.
         */
        val filteredStages = QuestionKind.entries.filter { it !in excludedStages }
    }

    /** Groups [units] by the question kinds they contain, keeping at most three entries per kind in [results]. */
    internal fun collectVocabEntries(
        units: List<LessonDetailUnit>,
        lessonTag: String,
        courseTag: String,
        courseName: String,
        results: LinkedHashMap<String, ArrayList<KindHintEntry>>,
    ) {
        for (unit in units) {
            // A unit with null questions adds nothing, because it yields no kinds.
            val unitQuestions = unit.questions ?: emptyList()

            // Distinct question kinds of this unit, minus the excluded ones.
            val unitKinds = unitQuestions
                .mapNotNull { q -> q.kind?.let { QuestionKind.fromCode(it) } }
                .filter { it !in excludedStages }
                .map { it.name }
                .toSet()

            // Missing fields fall back to defaults, so a unit with no id and no name is recorded
            // as id 0, named "Unit 0".
            val unitId    = unit.unitId  ?: 0
            val tag       = unit.tag      ?: ""
            val unitName  = unit.unitName ?: "Unit $unitId"

            for (stage in unitKinds) {
                // New keys are added in the order kinds are first met, because results is a
                // LinkedHashMap.
                val bucket = results.getOrPut(stage) { ArrayList() }
                // The cap also counts entries already in results. For example, if units A, B, C
                // and D all have the same kind, that kind keeps A, B and C, and D is skipped.
                if (bucket.size < 3) {
                    bucket.add(
                        KindHintEntry(
                            unitId     = unitId,
                            lessonId   = lessonTag,
                            lessonName = courseTag,
                            unitTag    = tag,
                            unitName   = unitName,
                            courseName = courseName,
                        ),
                    )
                }
            }
        }
    }
}
