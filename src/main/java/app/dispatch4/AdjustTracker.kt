package app.dispatch4

import com.belmevex.heyjapan.new_jlpt.adapter.explain.detai_word.SentenceAdapter
import com.belmevex.heyjapan.new_jlpt.utils.FuriganaThread

/**
 * A runnable that R8 merged for several jobs, chosen by [kind]. Only kind 7 has a caller in the
 * tree (FuriganaMessageHandler): it hands the furigana text worked out on a [FuriganaThread] back
 * to the thread's handler (the main thread).
 *
 * Kind 7: first = the thread, second = the request key (the SentenceAdapter row holder the request
 * was queued for), third = the text the request was made for, fourth = the furigana text. As the
 * grammar and exam threads' results do, a result is delivered only while the key still holds the
 * same request; a holder recycled for another row in the meantime has a newer entry and drops it.
 */
class AdjustTracker(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            7 -> {
                val thread = first as FuriganaThread
                val key = second
                val requested = third as String?
                val furigana = fourth as String?
                if (key != null && thread.cache[key] == requested) {
                    thread.cache.remove(key)
                    (key as? SentenceAdapter.ViewHolder)?.sentenceView?.setText(furigana)
                }
            }
        }
    }
}
