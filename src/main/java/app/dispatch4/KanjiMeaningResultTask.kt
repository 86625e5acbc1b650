package app.dispatch4

import com.belmevex.heyjapan.new_jlpt.fragment.explain.KanjiTranslateListener
import com.belmevex.heyjapan.new_jlpt.utils.DetailSearchThread

/**
 * Moved from [DispatchTask] kind 8 (nothing in the tree creates it: its only creator, app.dispatch11.CallbackDispatcher
 * kind 16, is built only by FuriganaThread.onLooperPrepared, and nothing constructs FuriganaThread): applies a
 * DetailSearchThread kanji-meaning result to the kanji adapter.
 * The four slots are as that kind read them; the lines are as they stood there.
 */
@Suppress("UNCHECKED_CAST")
class KanjiMeaningResultTask(
    @JvmField val primary: Any?,
    @JvmField val label: Any?,
    @JvmField val secondary: Any?,
    @JvmField val tertiary: Any?,
) : Runnable {
    override fun run() {
                val loader = primary as DetailSearchThread
                val textEntity = secondary as Int
                val searchWord = label as String
                val typeMazii = tertiary as String?

                val mapSearch = loader.searchMap
                val currentSearchWord = mapSearch[textEntity]
                if (currentSearchWord != null && currentSearchWord != searchWord) return

                mapSearch.remove(textEntity)

                val listener = loader.kanjiListener as KanjiTranslateListener
                val adapter = listener.fragment.kanjiAdapter
                // A null result is stored as the string "null", not left absent. The Int position
                // serves both as the map key and as the adapter position.
                adapter.meanings.put(textEntity, typeMazii ?: "null")
                adapter.notifyItemChanged(textEntity)
    }
}
