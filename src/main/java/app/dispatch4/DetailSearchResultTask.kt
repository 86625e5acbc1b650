package app.dispatch4

import com.belmevex.heyjapan.new_jlpt.adapter.explain.detai_word.SentenceDSAdapter
import com.belmevex.heyjapan.new_jlpt.fragment.explain.SentenceTranslateListener
import com.belmevex.heyjapan.new_jlpt.utils.DetailSearchThread

/**
 * Moved from [DispatchTask] kind 7 (nothing in the tree creates it): applies a DetailSearchThread search result.
 * The four slots are as that kind read them; the lines are as they stood there.
 */
@Suppress("UNCHECKED_CAST")
class DetailSearchResultTask(
    @JvmField val primary: Any?,
    @JvmField val label: Any?,
    @JvmField val secondary: Any?,
    @JvmField val tertiary: Any?,
) : Runnable {
    override fun run() {
                val loader = primary as DetailSearchThread
                val searchWord = label as String
                val typeMazii = tertiary as String?

                val mapSearch = loader.searchMap
                // searchMap is keyed by the view holder itself, so the lookup uses secondary
                // before it is cast. The entry is removed even when typeMazii is null or empty and
                // nothing is displayed.
                val currentSearchWord = mapSearch[secondary]
                if (currentSearchWord != null && currentSearchWord != searchWord) return

                mapSearch.remove(secondary)

                val fragment = (loader.sentenceListener as SentenceTranslateListener).fragment
                val componentViewHolder = secondary as SentenceDSAdapter.ViewHolder

                if (typeMazii != null && typeMazii.length > 0) {
                    componentViewHolder.sentenceView.text_set(
                        fragment.hostContext, typeMazii, -1, -1
                    )
                }
    }
}
