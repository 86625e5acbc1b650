package app.base

import app.callbacks3.ItemCallback
import app.util6.Utils
import com.belmevex.heyjapan.activity.user.MoreNotebookActivity
import com.belmevex.heyjapan.model.ResultItem
import com.belmevex.heyjapan.new_jlpt.model.TheoryWordLessonObject
import com.google.gson.Gson

/**
 * Moved from DailyProgressTask mode 1 (its MoreNotebookActivity constructor and onItem): store each
 * fetched theory word lesson, report the percentage and fetch the next. Nothing in the tree creates
 * DailyProgressTask with an activity and a result key. The lines are as they stood there.
 */
class NotebookLessonFetchTask private constructor(
    private val exp: Int,
    private val extra: Int,
    private val owner: Any,
    private val payload: Any,
    private val mode: Int
) : ItemCallback {

    constructor(
        activity: MoreNotebookActivity,
        resultKey: String,
        exp: Int,
        extra: Int
    ) : this(exp, extra, activity, resultKey, 1)

    /**
     * Only the mode 1 constructor sets up owner and payload for this path. Here exp is the total
     * count and extra is the zero-based index of the item just fetched.
     */
    override fun onItem(value: retrofit2.Response<*>?) {
        val activity = owner as MoreNotebookActivity
        val resultKey = payload as String

        // An item is stored and appended only when the status is 200 and it has theorize words.
        // The activity's list must also be non-null.
        if (value != null && value.code() == 200) {
            (value.body() as TheoryWordLessonObject?)?.let { theoryWordLessonObject ->
                if (theoryWordLessonObject.theorize != null && theoryWordLessonObject.theorize!!.words != null && activity.theoryWordLessons != null) {
                    Utils.saveResultItem(
                        ResultItem(resultKey, Gson().toJson(theoryWordLessonObject))
                    )
                    activity.theoryWordLessons.add(theoryWordLessonObject)
                }
            }
        }

        activity.progressCallback?.let { taggedDispatchCallback ->
            val totalCount = exp
            val completedCount = extra
            // A total of zero skips the percentage update, which avoids a division by zero.
            if (totalCount != 0) {
                // Integer division truncates the percentage. For example, index 0 of 3 gives 100 /
                // 3 = 33%, and index 1 of 4 gives 200 / 4 = 50%.
                taggedDispatchCallback.onResult("${(completedCount + 1) * 100 / totalCount}%")
            }
        }

        // The next index is requested even after a failed response, so one bad item does not stop
        // the sequence.
        activity.fetchLessons(exp, extra + 1)
    }
}
