package app.theory.adapters

import android.view.View
import com.belmevex.heyjapan.new_jlpt.adapter.explain.detai_word.WordSearchAdapter
import com.belmevex.heyjapan.new_jlpt.model.explain.WordJSONObject

/**
 * Moved from app.theory.adapters.DispatchClickListener kind 4: a word-search row that is not an exact
 * match hands its word to the adapter's word listener. Nothing in the tree creates DispatchClickListener
 * with 4 (its only creator is WordSearchAdapter, which is left out: nothing constructs it). The kind 4
 * constructor moved with it. The lines are as they stood there.
 */
class WordRowResultClickListener(
    @JvmField val target: Any?,
    @JvmField val extra: Any?,
    @JvmField val data: Any?,
    @JvmField val kind: Int = 4,
) : View.OnClickListener {
    override fun onClick(view: View) {
                val adapter = target as WordSearchAdapter
                val word = extra as String?
                if (!(data as WordJSONObject.Datum).isMatches() && word != null && word.isNotEmpty()) {
                    adapter.wordListener.onResult(word)
                }
    }

    /**
     * Builds a kind 4 listener: word becomes extra and datum becomes data.
     */
    constructor(adapter: WordSearchAdapter, datum: WordJSONObject.Datum, word: String?) :
        this(adapter, word, datum, 4)
}
