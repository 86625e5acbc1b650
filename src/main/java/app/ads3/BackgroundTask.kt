/*
 * Runs one of two jobs chosen by kind, casting the five untyped slots back to the types that job
 * needs, so callers must fill the slots with exactly those types. Kind 3, built by the secondary
 * constructor, hands a word lookup result to an exam thread's callback unless the thread's pending
 * map has moved on to another request. Any other kind swaps an image in a flow layout for a styled
 * text view when the image is too wide. That branch changes views, so Android requires it to run
 * on the UI thread.
 */
package app.ads3

import android.util.Log
import android.widget.ImageView
import android.widget.TextView
import app.metrics.ImageContent
import app.metrics.TextStyleCopier
import com.belmevex.heyjapan.clean_architecture.core.ui.view_group.FlowLayout
import com.belmevex.heyjapan.new_jlpt.model.explain.WordJSONObject
import com.belmevex.heyjapan.new_jlpt.utils.ExamThread
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.google.gson.Gson
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt
import org.json.JSONObject

class BackgroundTask(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
    val kind: Int
) : Runnable {

    // The grammar-thread constructor (kind 2) moved to app.ads3.GrammarKanjiParsedTask.

    constructor(examThread: ExamThread, pos: Int?, id: String, sentence: String, wordJSON: WordJSONObject?) :
        this(examThread, id, sentence, pos, wordJSON, 3)

    override fun run() {
        when (kind) {
            // kind 0 moved to app.ads3.ChartboostBackgroundStartTask (nothing creates it).
            // kind 4 moved to app.ads3.VungleWebClientPageTask (nothing creates it).
            // kind 1 and its constructor moved to app.ads3.PublicKeyFetchTask (nothing creates it).
            // kind 2 moved to app.ads3.GrammarKanjiParsedTask (only the grammar thread's message handler created it).
            3 -> {
                // The secondary constructor stores id second and pos fourth, the reverse of its
                // own parameter order; pos must be non-null by now, as the cast to Int fails on
                // null.
                val examThread: ExamThread = first as ExamThread
                val id: String = second as String
                val sentence: String = third as String
                val pos = fourth as Int
                val wordJSON: WordJSONObject? = fifth as WordJSONObject?

                val parsingMap: ConcurrentHashMap<Int, String> = examThread.pending
                // A null entry means no request is registered for pos, and the result is still
                // sent; a different stored id means another request replaced this one, so the
                // result is dropped and the entry kept.
                val value = parsingMap[pos]
                // Same stale-result check as kind 2. The word is sent as Gson JSON ("null" when the lookup
                // and its translation both failed).
                if (value == null || value == id) {
                    parsingMap.remove(pos)
                    examThread.callback.onWordJsonReceived(pos, sentence, Gson().toJson(wordJSON))
                }
            }
            else -> {
                val flowLayout: FlowLayout = first as FlowLayout
                val imageView: ImageView = second as ImageView
                val item: TextStyleCopier = third as TextStyleCopier
                val imageContent: ImageContent = fourth as ImageContent
                val copiedTextView: TextView = fifth as TextView

                // Example: a 1000 px wide layout gives maxWidth 800, so an image measured at 850
                // px is replaced and one at 800 px stays.
                val maxWidth = (flowLayout.getWidth() * 0.8f).roundToInt()
                // Before layout the width is 0, so maxWidth is 0 and nothing is changed.
                if (maxWidth > 0) {
                    if (imageView.measuredWidth > maxWidth) {
                        val aText = imageContent.fallbackText
                        if (aText != null && !aText.isBlank()) {
                            val index = flowLayout.indexOfChild(imageView)
                            // indexOfChild returns -1 once the image is no longer a child, and
                            // then nothing is swapped.
                            if (index != -1) {
                                val textView = item.copyStyle(copiedTextView)
                                textView.text = aText
                                flowLayout.removeViewAt(index)
                                flowLayout.addView(textView, index)
                            }
                        }
                    }
                }
            }
        }
    }
}
