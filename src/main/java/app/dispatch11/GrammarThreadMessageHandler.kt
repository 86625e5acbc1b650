package app.dispatch11

import android.os.Message
import app.ads3.GrammarKanjiParsedTask
import app.helpers.StringHelpers
import com.belmevex.heyjapan.new_jlpt.utils.GrammarThread
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import java.io.IOException
import java.util.regex.Pattern
import okhttp3.Request

/**
 * Moved from CallbackDispatcher kind 15: the GrammarThread worker's message 444 (fetches the examples of the
 * pending grammar entry and posts them back). Nothing in the tree creates CallbackDispatcher with 15 except
 * GrammarThread, which nothing creates. The lines are as they stood there (BackgroundTask's kind 2, which
 * they posted, moved with them to GrammarKanjiParsedTask).
 */
class GrammarThreadMessageHandler(val target: Any?) {
    fun onMessage(message: Message) {
                val thread = target as GrammarThread
                if (message.what == 444) {
                    val index = message.obj as Int?
                    if (index != null) {
                        val content = thread.pending.get(index) as String?
                        if (content != null && content.contains("()")) {
                            val parts = Pattern.compile("\\(\\)").split(content, -1)
                            // The part after "()" becomes the last segment of the request path.
                            val url = StringHelpers.concat("https://dict-service.example/api/list_examples/", parts[1])
                            val builder = Request.Builder()
                            builder.url(url)
                            val request = builder.build()
                            var responseString: String? = null
                            try {
                                val responseBody = FirebasePerfOkHttpClient.execute(GrammarThread.helper.newCall(request)).body
                                if (responseBody != null) {
                                    responseString = responseBody.string()
                                }
                            } catch (e: IOException) {
                                e.printStackTrace()
                            }
                            // Replaced so the posted task never receives null or an empty string
                            // for a failed or empty reply.
                            if (responseString == null || responseString.isEmpty()) {
                                responseString = "empty"
                            }
                            thread.handler.post(GrammarKanjiParsedTask(thread, index, content, parts, responseString))
                        }
                    }
                }
    }
}
