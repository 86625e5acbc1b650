package app.dispatch4

import handlers.ClickHandler
import listeners.IndexedCallback
import android.widget.TextView
import com.belmevex.heyjapan.activity.practice.answer.CompleteActivity
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.RelativeButton

/**
 * Moved from [DispatchTask] kind 4 (nothing in the tree creates it): CompleteActivity similar-word UI update.
 * The four slots are as that kind read them; the lines are as they stood there.
 */
@Suppress("UNCHECKED_CAST")
class CompleteSimilarWordsTask(
    @JvmField val primary: Any?,
    @JvmField val label: Any?,
    @JvmField val secondary: Any?,
    @JvmField val tertiary: Any?,
) : Runnable {
    override fun run() {
                val activity = primary as CompleteActivity
                val correctedData = secondary as HashMap<String, Any>
                val wrongSentences = label as ArrayList<Any>
                val missingData = tertiary as HashMap<String, Any>

                val correctedSentences = ArrayList(correctedData.values)
                // Click listeners are attached only when there is something to open. With both
                // lists empty, the buttons keep whatever listener they had before.
                activity.binding.tvWordCount.text = correctedSentences.size.toString()
                (activity.binding.tvSentenceCount as TextView).text = wrongSentences.size.toString()

                if (correctedSentences.isNotEmpty() || missingData.values.isNotEmpty()) {
                    (activity.binding.btnWords as RelativeButton).setClickListener(ClickHandler(activity, missingData, correctedSentences, 26))
                }

                if (wrongSentences.isNotEmpty()) {
                    (activity.binding.btnSentences as RelativeButton).setClickListener(IndexedCallback(29, activity, wrongSentences))
                }
    }
}
