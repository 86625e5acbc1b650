package app.dispatch4

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Html
import com.belmevex.heyjapan.new_jlpt.utils.FuriganaThread
import com.belmevex.heyjapan.utils.helper.StringHelper
import com.belmevex.heyjapan.utils.instance.AppPreferences
import java.util.regex.Pattern

/**
 * The furigana worker of a [FuriganaThread] (formerly kind 4 of [TypedMessageHandler]): message 1
 * carries a cache key; the cached text is turned into furigana text and the result is posted to
 * the thread's handler.
 */
class FuriganaMessageHandler(val thread: FuriganaThread) : Handler(Looper.myLooper()!!) {

    override fun handleMessage(msg: Message) {
        if (msg.what == 1) {
            val obj = msg.obj
            val furiganaThread = thread
            if (obj != null) {
                val cached = furiganaThread.cache[obj] as String?
                if (cached != null) {
                    // Without '|', the text is tab-separated segments of space-separated
                    // fields. A segment "a b c" becomes "{a;c}"; one or two fields keep
                    // only the first; four or more add nothing.
                    val converted = if (cached.contains("|").not()) {
                        val stringBuilder = StringBuilder()
                        for (segment in cached.split("\t")) {
                            val parts = Pattern.compile(" ").split(segment)
                            if (parts.size <= 2) {
                                stringBuilder.append(parts[0])
                            } else if (parts.size == 3) {
                                stringBuilder.append("{").append(parts[0]).append(";").append(parts[2])
                                stringBuilder.append("}")
                            }
                        }
                        stringBuilder.toString()
                    } else {
                        // Splits at the first '|' only, so the second part may contain
                        // further '|'. Text with no second part is passed to the
                        // superclass and nothing is posted.
                        val list = cached.split("\\|".toRegex(), 2).toTypedArray().toList()
                        if (list.isEmpty() || list.size < 2) {
                            super.handleMessage(msg)
                            return
                        }
                        val text = StringHelper.stringToFurigana(list[0], list[1])
                        // Furigana is shown when the preference is unset.
                        if (AppPreferences.getInstance().prefs.getBoolean("showFurigana", true)) {
                            StringHelper.htlm2Furigana(text)
                        } else {
                            Html.fromHtml(
                                Regex("/</?span[^>]*>/g")
                                    .replace(text, "")
                                    .replace("<ruby>", "")
                                    .replace("</ruby>", "")
                                    .replace(Regex("<rt>[\\w\\p{L}-]+</rt>"), "")
                            ).toString()
                        }
                    }
                    // The result is posted to furiganaThread.handler, so the follow-up
                    // runs on that handler's thread.
                    furiganaThread.handler.post(AdjustTracker(furiganaThread, obj, cached, converted, 7))
                }
            }
        }
        super.handleMessage(msg)
    }
}
