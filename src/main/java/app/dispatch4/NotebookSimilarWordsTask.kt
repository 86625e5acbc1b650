package app.dispatch4

import handlers.ClickHandler
import android.view.View
import android.widget.RelativeLayout
import com.belmevex.heyjapan.activity.practice.answer.TaggedDispatchCallback
import com.belmevex.heyjapan.activity.user.MoreNotebookActivity

/**
 * Moved from [DispatchTask] kind 5 (nothing in the tree creates it): MoreNotebookActivity similar-word UI update.
 * The four slots are as that kind read them; the lines are as they stood there.
 */
@Suppress("UNCHECKED_CAST")
class NotebookSimilarWordsTask(
    @JvmField val primary: Any?,
    @JvmField val label: Any?,
    @JvmField val secondary: Any?,
    @JvmField val tertiary: Any?,
) : Runnable {
    override fun run() {
                val activity = primary as MoreNotebookActivity
                val correctedData = secondary as HashMap<String, Any>
                val wrongSentences = label as ArrayList<Any>
                val missingData = tertiary as HashMap<String, Any>

                (activity.binding.layoutLoading as RelativeLayout).visibility = View.GONE
                activity.binding.btnSentences.visibility = View.VISIBLE
                activity.binding.btnWords.visibility = View.VISIBLE

                val correctedSentences = ArrayList(correctedData.values)
                activity.binding.tvWordCount.text = correctedSentences.size.toString()
                activity.binding.tvSentenceCount.text = wrongSentences.size.toString()

                if (correctedSentences.isNotEmpty() || missingData.values.isNotEmpty()) {
                    activity.binding.btnWords.setClickListener(ClickHandler(activity, missingData, correctedSentences, 29))
                }
                if (wrongSentences.isNotEmpty()) {
                    activity.binding.btnSentences.setClickListener(TaggedDispatchCallback(1, activity, wrongSentences))
                }
    }
}
