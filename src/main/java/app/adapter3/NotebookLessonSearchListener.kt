package app.adapter3

import com.belmevex.heyjapan.activity.user.MoreNotebookActivity
import com.belmevex.heyjapan.model.lesson.LessonListJSONObject
import com.belmevex.heyjapan.new_jlpt.model.TheoryWordLessonObject
import java.util.Locale
import queries.ChoiceSnapshot

/**
 * The ChoiceSnapshot role of the R8-merged app.adapter3.CallbackAdapter, moved here because
 * nothing in the tree creates it (no creation of CallbackAdapter passes a MoreNotebookActivity):
 * the notebook lesson search. [target] is the MoreNotebookActivity. The lines are as they stood
 * there.
 */
@Suppress("UNCHECKED_CAST")
class NotebookLessonSearchListener(@JvmField var target: Any?) : ChoiceSnapshot {
    /**
     * Rebuilds filteredLessons from scratch. A blank query restores all lessons; otherwise a
     * lesson is kept when any of its words contains the query in word, kana, romaji or meaning,
     * ignoring case.
     */
    override fun onQueryTextChanged(query: String) {
        val moreNotebookActivity = target as MoreNotebookActivity
        val keyword: String = query.trim()
        moreNotebookActivity.filteredLessons.clear()
        if (keyword.trim().isNotEmpty()) {
            for (item in moreNotebookActivity.theoryWords) {
                val theoryWordLesson = item as TheoryWordLessonObject
                val theorize = theoryWordLesson.theorize
                val words = theorize?.words
                if (theorize != null && words != null) {
                    val idLesson: String = theorize.idLesson ?: ""
                    wordLoop@ for (word in words) {
                        // A lesson already in the result is not checked again
                        for (added in moreNotebookActivity.filteredLessons) {
                            val lesson = added as LessonListJSONObject.Lesson
                            if (lesson.id != null && lesson.id == idLesson) {
                                continue@wordLoop
                            }
                        }
                        // Lowercasing uses the device locale for both sides, so they stay
                        // comparable.
                        val lowerKeyword = keyword.lowercase(Locale.getDefault())
                        if (word.word != null && word.word.lowercase(Locale.getDefault()).contains(lowerKeyword)
                            || word.kana != null && word.kana.lowercase(Locale.getDefault()).contains(lowerKeyword)
                            || word.romaji != null && word.romaji.lowercase(Locale.getDefault()).contains(lowerKeyword)
                            || word.mean != null && word.mean.lowercase(Locale.getDefault()).contains(lowerKeyword)
                        ) {
                            // Only the first lesson with a matching id is added. The break after
                            // it stops scanning this group's words once one has matched.
                            for (lesson in moreNotebookActivity.lessons as List<LessonListJSONObject.Lesson>) {
                                if (lesson.id != null && lesson.id == idLesson) {
                                    moreNotebookActivity.filteredLessons.add(lesson)
                                    break
                                }
                            }
                            break
                        }
                    }
                }
            }
        } else {
            moreNotebookActivity.filteredLessons.addAll(moreNotebookActivity.lessons)
        }
        moreNotebookActivity.updateList()
    }
}
