package app.ads3

import com.belmevex.heyjapan.new_jlpt.utils.GrammarThread
import java.util.concurrent.ConcurrentHashMap

/**
 * Moved from BackgroundTask kind 2 with its constructor: delivered a parsed kanji to GrammarThread's callback.
 * Nothing in the tree creates BackgroundTask with 2 except CallbackDispatcher kind 15 (moved; only GrammarThread,
 * which nothing creates, created it). The lines are as they stood there.
 */
class GrammarKanjiParsedTask(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
    val kind: Int
) : Runnable {

    /**
     * Stored order is thread, id, sentence, pos, kanjis, which is not the parameter order. Kind 2
     * relies on it.
     */
    constructor(grammarThread: GrammarThread, pos: Int?, id: String, kanjis: Array<String>, sentence: String) :
        this(grammarThread, id, sentence, pos, kanjis, 2)

    override fun run() {
                val grammarThread = first as GrammarThread
                val id = second as String
                val sentence = third as String
                val pos = fourth as Int
                val kanjis = fifth as Array<String>

                val parsingMap: ConcurrentHashMap<Int, String> = grammarThread.pending
                val value = parsingMap[pos]
                // Delivers only if the slot is empty or still holds this task's id, so a newer
                // request at the same pos drops older results.
                if (value == null || value == id) {
                    parsingMap.remove(pos)
                    // kanjis must be non-empty; only the first entry is passed on.
                    grammarThread.callback.onKanjiParsed(pos, kanjis[0], sentence)
                }
    }
}
