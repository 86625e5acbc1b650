package app.dispatch4

import com.belmevex.heyjapan.new_jlpt.model.explain.WordJSONObject
import com.belmevex.heyjapan.new_jlpt.utils.VerbTableThread

/**
 * Moved from [DispatchTask] kind 9 (nothing in the tree creates it: its only creator, app.dispatch11.CallbackDispatcher
 * kind 18, is built only by VerbTableThread.onLooperPrepared, and nothing constructs VerbTableThread): applies a
 * VerbTableThread example lookup to the explain fragment's adapter.
 * The four slots are as that kind read them; the lines are as they stood there.
 */
@Suppress("UNCHECKED_CAST")
class VerbExampleResultTask(
    @JvmField val primary: Any?,
    @JvmField val label: Any?,
    @JvmField val secondary: Any?,
    @JvmField val tertiary: Any?,
) : Runnable {
    override fun run() {
                val loader = primary as VerbTableThread
                val searchWord = label as WordJSONObject.Datum
                val desList = tertiary as ArrayList<String>?

                val mapSearch = loader.searchMap
                // The result is applied only when the pending entry's word equals searchWord.word.
                // A null or empty desList leaves the adapter untouched, but the entry is still
                // removed.
                if (!(mapSearch[secondary] as WordJSONObject.Datum).word.equals(searchWord.word)) return

                mapSearch.remove(secondary)
                val fragment = loader.listener.fragment
                val textEntity = secondary as Int
                if (desList != null && !desList.isEmpty()) {
                    fragment.adapter.examples.put(textEntity, desList)
                    fragment.adapter.notifyItemChanged(textEntity)
                }
    }
}
