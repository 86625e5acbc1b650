package app.dispatch11

import android.os.Message
import app.dispatch4.DispatchTask
import com.belmevex.heyjapan.new_jlpt.model.explain.WordJSONObject
import com.belmevex.heyjapan.new_jlpt.utils.VerbConjugator
import com.belmevex.heyjapan.new_jlpt.utils.VerbTableThread
import com.belmevex.heyjapan.utils.helper.StringHelper
import java.io.IOException
import java.util.Arrays
import java.util.regex.Pattern

/**
 * Moved from CallbackDispatcher's onMessage default branch (kind 18): the verb-table thread's message 111
 * (loads the conjugation table of the requested word and posts it back). Nothing in the tree creates
 * CallbackDispatcher with 18 except VerbTableThread, which nothing creates. The lines are as they stood there.
 */
class VerbTableMessageHandler(val target: Any?) {
    fun onMessage(message: Message) {
                val thread = target as VerbTableThread
                if (message.what == 111) {
                    val key = message.obj
                    if (key != null) {
                        val datum = thread.verbCache.get(key) as WordJSONObject.Datum?
                        if (datum != null && datum.getWord() != null) {
                            val word: String = datum.getWord()
                            val phonetic: String? = datum.getPhonetic()
                            val means: ArrayList<WordJSONObject.Mean> = datum.getMeans()
                            val context = thread.context
                            var verbConjugation: ArrayList<*>? = null
                            // Only the first mean with an empty kind is used, and the loop ends
                            // after it whether or not a table was built. A mean with kinds ends
                            // the loop only when one of its kinds yields a table.
                            meanLoop@ for (mean in means) {
                                var kinds = ArrayList<String>()
                                val kind: String? = mean.getKind()
                                if (kind == null || kind.isEmpty()) {
                                    // The asset is cached in VerbConjugator.lastType. A failed
                                    // read stores "", which is treated as not loaded, so the next
                                    // message tries again.
                                    val conjugationData = VerbConjugator.lastType
                                    if (conjugationData == null || conjugationData.isEmpty()) {
                                        try {
                                            VerbConjugator.lastType = StringHelper.getStringFromAsset(context, "conjugation.txt")
                                        } catch (e: IOException) {
                                            VerbConjugator.lastType = ""
                                            e.printStackTrace()
                                        }
                                    }
                                    var kindsItem: List<String>?
                                    if (VerbConjugator.lastType != null) {
                                        // First looks for a quoted entry whose first token is the
                                        // word itself. Pattern.quote keeps regex characters in the
                                        // word literal.
                                        val matcher = Pattern.compile("(\"" + Pattern.quote(word) + "\\s+[^\"]*\")")
                                            .matcher(VerbConjugator.lastType)
                                        if (matcher.find()) {
                                            kindsItem = ArrayList(
                                                Arrays.asList(*Pattern.compile(" ").split(matcher.group().replace("\"", "")))
                                            )
                                        } else {
                                            // Fallback that finds the word as a later token of a
                                            // quoted entry. The entry is split on single spaces
                                            // just like the first match.
                                            val matcher1 = Pattern.compile(
                                                "(\"[^\"]*\\s+" + Pattern.quote(word) + "\\s+[^\"]*\")"
                                            ).matcher(VerbConjugator.lastType)
                                            kindsItem = if (matcher1.find()) {
                                                ArrayList(
                                                    Arrays.asList(*Pattern.compile(" ").split(matcher1.group().replace("\"", "")))
                                                )
                                            } else {
                                                null
                                            }
                                        }
                                    } else {
                                        kindsItem = null
                                    }
                                    if (kindsItem != null && kindsItem.isNotEmpty()) {
                                        // Three tokens pass all three to the conjugator. With two
                                        // tokens the word fills the middle argument. Any other
                                        // token count leaves verbConjugation null.
                                        if (kindsItem.size == 3) {
                                            verbConjugation = VerbConjugator.conjugate(
                                                context,
                                                kindsItem[0],
                                                kindsItem[1],
                                                kindsItem[2].trim { it <= ' ' }
                                            )
                                        } else if (kindsItem.size == 2) {
                                            verbConjugation = VerbConjugator.conjugate(
                                                context,
                                                kindsItem[0],
                                                word,
                                                kindsItem[1].trim { it <= ' ' }
                                            )
                                        }
                                    }
                                    break
                                }
                                // Comma-separated kinds are tried in order, and the first non-null
                                // table ends both loops.
                                if (kind.contains(",")) {
                                    kinds = ArrayList(Arrays.asList(*Pattern.compile(",").split(kind)))
                                } else {
                                    kinds.add(kind)
                                }
                                for (item in kinds) {
                                    val table = VerbConjugator.conjugate(context, word, phonetic, item.trim { it <= ' ' })
                                    if (table != null) {
                                        verbConjugation = table
                                        break@meanLoop
                                    }
                                }
                            }
                            // Posted even when no table was found, so the receiver must accept a
                            // null verbConjugation.
                            thread.handler.post(DispatchTask(thread, key, datum, verbConjugation, 9))
                            return
                        }
                    }
                }
    }
}
