/*
 * Groups text, kana, database, icon-tint, dialog and parsing helpers in the companion object of an
 * abstract class whose instance members are action-bar-style hooks, some with inert defaults and
 * the rest abstract. The companion functions share no state with each other or with instances:
 * each takes its inputs as parameters and either returns a result or acts on the given view,
 * FragmentManager, database or registry. The word lookups query the WordItem table through
 * DBFlow's SQLite builder, and the dialog helpers pack arguments into a Bundle before calling
 * show. parseSvgPath cuts path data into command tokens, gets each token's numbers from extract,
 * and replays the resulting nodes onto a new Path through PathCommandNode.applyToPath.
 */
package app.util6

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Path
import android.graphics.PorterDuff
import android.os.Bundle
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentManager
import androidx.appcompat.view.ActionMode
import app.dialogs.SentenceDialogFragment
import app.dictionary.WordOccurrenceInfo
import app.graphics.PathCommandNode
import app.lesson2.TelveNoDialog
import app.model2.AnswerStyle
import app.progress2.CourseLevel
import app.progress2.FakeGamificationState
import com.belmevex.heyjapan.model.db.WordItem
import com.belmevex.heyjapan.model.WordItem_Table
import com.google.android.material.internal.CheckableImageButton
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import com.raizlabs.android.dbflow.config.FlowManager
import com.raizlabs.android.dbflow.sql.language.SQLite
import kotlin.coroutines.resume
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.suspendCancellableCoroutine
import okio.Buffer
import java.io.EOFException
import java.util.ArrayList
import org.json.JSONArray
import org.json.JSONObject

/**
 * Optional hooks return false, null or do nothing unless overridden, while the abstract members
 * must be implemented by every subclass; none of the companion helpers call them.
 */
abstract class AppTextViewUtils {

    open fun onKeyShortcutEvent(event: KeyEvent): Boolean {
        return false
    }

    open fun isShowing(): Boolean {
        return false
    }

    open fun isActionViewExpanded(): Boolean {
        return false
    }

    open fun isTitleTruncated(): Boolean {
        return false
    }

    open fun createHelper(owner: ActionMode.Callback): ActionMode? {
        return null
    }

    open fun onConfigurationChanged() {}

    abstract fun getThemedContext(): Context

    abstract fun getDisplayOptions(): Int

    abstract fun setDisplayShowTitleEnabled(showTitle: Boolean)

    abstract fun setDisplayHomeEnabled(showHome: Boolean)

    abstract fun setHideOnContentScrollEnabled(hideOnContentScroll: Boolean)

    abstract fun hasExpandedActionView(): Boolean

    abstract fun collapseActionView()

    abstract fun setWindowTitle(title: CharSequence)

    abstract fun invalidateMenu()

    abstract fun setShowHideAnimated(animate: Boolean)

    abstract fun performShortcut(keyCode: Int, event: KeyEvent): Boolean

    companion object {

        /**
         * Picks the script an answer is shown in; the two kana styles use the conversions below,
         * which change only kana and leave kanji and Latin text as is.
         */
        fun convertKana(text: String, style: AnswerStyle): String = when (style) {
            // Original (kanji) answers are returned unchanged.
            AnswerStyle.ORIGINAL -> text
            AnswerStyle.HIRAGANA -> katakanaToHiragana(text)
            AnswerStyle.KATAKANA -> hiraganaToKatakana(text)
        }

        /**
         * Shifts each char in the Hiragana block up by 0x60 into the matching Katakana slot, e.g.
         * U+3042 becomes U+30A2; every other char passes through. Working per UTF-16 char is
         * enough because both blocks lie in the Basic Multilingual Plane.
         */
        fun hiraganaToKatakana(text: String): String = text.map { ch ->
            val code = ch.code
            if (code in 0x3040..0x309F) (code + 0x60).toChar() else ch
        }.joinToString("")

        /**
         * Inverse shift limited to U+30A1..U+30F6, the katakana with hiragana counterparts; marks
         * above that range, such as the prolonged sound mark U+30FC, stay katakana.
         */
        fun katakanaToHiragana(text: String): String = text.map { ch ->
            val code = ch.code
            if (code in 0x30A1..0x30F6) (code - 0x60).toChar() else ch
        }.joinToString("")

        /**
         * True for the hiragana and katakana blocks, the katakana phonetic extensions, CJK unified
         * ideographs and the CJK symbols and punctuation block; full-width Latin letters and
         * digits fall outside every range and return false.
         */
        fun isJapaneseChar(ch: Char): Boolean {
            val c = ch.code
            return c in 0x3040..0x30FF ||
                c in 0x31F0..0x31FF ||
                c in 0x4E00..0x9FFF ||
                c in 0x3000..0x303F
        }

        /**
         * Deletes every occurrence, not only trailing ones, of five CJK punctuation code points
         * plus ASCII period and comma; spaces and other symbols are kept.
         */
        fun removeJapanesePunctuation(text: String): String = text.replace("\u3001", "")
            .replace("\u3002", "")
            .replace("\u30FB", "")
            .replace("\u300C", "")
            .replace("\u300D", "")
            .replace(".", "")
            .replace(",", "")

        /**
         * Keeps the eight listed color tags and removes every other angle-bracket tag: color tags
         * are swapped for placeholders so the generic regex cannot match them, then restored.
         * Example: "<b><red>hi</red></b>" becomes "<red>hi</red>". Only exact lowercase tags
         * without attributes survive, so "<Red>" or "<red x>" are removed.
         */
        fun stripMarkupTags(text: String): String {
            val colorTags = listOf("green", "red", "yellow", "blue", "purple", "orange", "pink", "gray")
            var result = text
            for (color in colorTags) {
                result = result.replace("<$color>", "%%OPEN_${color}%%")
                result = result.replace("</$color>", "%%CLOSE_${color}%%")
            }
            result = result.replace(Regex("<[^>]+>"), "")
            for (color in colorTags) {
                result = result.replace("%%OPEN_${color}%%", "<$color>")
                result = result.replace("%%CLOSE_${color}%%", "</$color>")
            }
            // Trimming runs after tag removal, so whitespace left at either end once tags are gone
            // is dropped too.
            return result.trim()
        }

        /**
         * Uppercases only the first character and leaves the rest unchanged; an empty string comes
         * back as is.
         */
        fun capitalizeFirst(text: String): String = text.replaceFirstChar { it.uppercaseChar() }

        /** A server text (a course title) with its HTML markup rendered as styled text (ListItemAdapter). */
        @JvmStatic
        fun formatText(text: String): CharSequence =
            androidx.core.text.HtmlCompat.fromHtml(text, androidx.core.text.HtmlCompat.FROM_HTML_MODE_COMPACT)

        /**
         * Each top-level key is an entry id whose value must be an object, with "k" holding
         * comma-separated word forms and "v" an inflection. Non-object values and entries with a
         * missing or empty "k" are skipped, since optString yields an empty string for absent
         * keys. The split does not trim, so "a, b" gives "a" and " b".
         */
        fun registerJsonEntries(json: JSONObject) {
            for (key in json.keys()) {
                val item = json.optJSONObject(key) ?: continue
                val word = item.optString("k")
                val inflection = item.optString("v")
                if (word.isEmpty()) continue
                WordOccurrenceInfo.registry().add(WordOccurrenceInfo(key, inflection, word.split(",")))
            }
        }

        /**
         * Returns the dataJson of the first row whose word equals text exactly, or an empty string
         * when no row matches, so callers detect "not found" by an empty result rather than by
         * null.
         */
        fun getWordDataJson(text: String): String? {
            val item = SQLite.select()
                .from(WordItem::class.java)
                .where(WordItem_Table.word.`is`(text))
                .querySingle()
            if (item != null) {
                return item.dataJson
            }
            return ""
        }

        /**
         * Runs the same exact-match query as getWordDataJson and only checks whether a row came
         * back.
         */
        @JvmStatic
        fun wordExists(text: String): Boolean =
            (SQLite.select()
                .from(WordItem::class.java)
                .where(WordItem_Table.word.`is`(text))
                .querySingle() != null)

        @JvmStatic
        fun saveWordItem(item: WordItem) {
            FlowManager.getModelAdapter(WordItem::class.java).save(item)
        }

        /**
         * Copies elements in index order as their raw org.json values; nested JSONObject or
         * JSONArray elements are not converted.
         */
        fun jsonArrayToList(arr: JSONArray): ArrayList<Any> = (0 until arr.length()).mapTo(arrayListOf()) { arr.get(it) }

        /**
         * Collapses a stateful tint into one fixed color chosen for the current states of the
         * layout and icon together, and sets that color on a mutated icon drawable. Returns early,
         * leaving the icon untouched, when there is no drawable or the tint is null or not
         * stateful.
         */
        fun setIconTintState(
            layout: TextInputLayout,
            iconView: CheckableImageButton,
            tint: ColorStateList?,
        ) {
            val drawable = iconView.drawable ?: return
            if (iconView.drawable == null || tint == null || !tint.isStateful) return
            // Combined states of the layout followed by the icon itself
            val layoutState = layout.drawableState
            val iconState = iconView.drawableState
            // Layout states come first and icon states after, e.g. layout [focused] and icon
            // [checked] give [focused, checked]; copyOf pads with zeros that arraycopy then
            // overwrites.
            val colorStatesArray = layoutState.copyOf(layoutState.size + iconState.size)
            System.arraycopy(iconState, 0, colorStatesArray, layoutState.size, iconState.size)
            // mutate keeps the tint from reaching other views that share the same drawable
            // constant state.
            val mutable = drawable.mutate()
            mutable.setTintList(ColorStateList.valueOf(tint.getColorForState(colorStatesArray, tint.defaultColor)))
            iconView.setImageDrawable(mutable)
        }

        /**
         * Like setIconTintState, but it also handles a blend mode and still runs for a null or
         * non-stateful tint: a stateful tint is resolved to one color for the combined layout and
         * icon states, any other tint, including null, is set as is, and mode is applied only when
         * non-null.
         */
        fun applyIconTintMode(
            layout: TextInputLayout,
            iconView: CheckableImageButton,
            tint: ColorStateList?,
            mode: PorterDuff.Mode?,
        ) {
            var drawable = iconView.drawable
            if (drawable != null) {
                drawable = drawable.mutate()

                if (tint != null && tint.isStateful) {
                    val layoutState = layout.drawableState
                    val iconState = iconView.drawableState
                    val colorStatesArray = layoutState.copyOf(layoutState.size + iconState.size)
                    System.arraycopy(iconState, 0, colorStatesArray, layoutState.size, iconState.size)
                    drawable.setTintList(ColorStateList.valueOf(tint.getColorForState(colorStatesArray, tint.defaultColor)))
                } else {
                    drawable.setTintList(tint)
                }
                if (mode != null) {
                    drawable.setTintMode(mode)
                }
            }
            // Re-sets the drawable only when mutate returned a different instance; with no
            // drawable both sides are null and nothing is set.
            if (iconView.drawable !== drawable) {
                iconView.setImageDrawable(drawable)
            }
        }

        /**
         * Derives the button's flags from its listeners: click and press follow whether a click
         * listener is already attached, long click follows longClickListener, and focus and
         * accessibility importance are on when either exists. The long-click listener itself is
         * not attached here, and a click listener must already be set for the button to stay
         * clickable.
         */
        @JvmStatic
        fun setClickableWithLongClick(
            view: CheckableImageButton,
            longClickListener: View.OnLongClickListener?,
        ) {
            val isClickable = view.hasOnClickListeners()
            val isFocusable = isClickable || longClickListener != null
            view.isFocusable = isFocusable
            view.isClickable = isClickable
            view.isPressable = isClickable
            view.isLongClickable = longClickListener != null
            view.importantForAccessibility =
                if (isFocusable) View.IMPORTANT_FOR_ACCESSIBILITY_YES else View.IMPORTANT_FOR_ACCESSIBILITY_NO
        }

        /**
         * Shows the dialog with lesson id, key, version and download URL as arguments, and does
         * nothing once the FragmentManager has saved its state, since showing a dialog fragment
         * then would throw.
         */
        fun showTelveNoDialog(
            fragmentManager: FragmentManager,
            lessonId: String,
            lessonKey: String?,
            version: Int,
            downloadUrl: String?,
            onSuccess: (() -> Unit)?,
        ) {
            if (fragmentManager.isStateSaved) {
                return
            }
            val dialog = TelveNoDialog()
            val bundle = Bundle()
            bundle.putString("lessonId", lessonId)
            bundle.putString("lessonKeyId", lessonKey)
            bundle.putInt("versionLesson", version)
            bundle.putString("urlDownload", downloadUrl)
            dialog.arguments = bundle
            // The success callback is set on this instance, not stored in the bundle.
            dialog.onDownloadSuccess = onSuccess
            dialog.show(fragmentManager, dialog.tag)
        }

        /**
         * Passes the texts and flags through the bundle, storing meaning under "mean" and audioUrl
         * under "audio", and wires the four optional callbacks to the dialog's primary, secondary,
         * dismiss and extra actions. Unlike showTelveNoDialog, it does not check whether state is
         * saved.
         */
        fun showSentenceDialog(
            fragmentManager: FragmentManager,
            sentence: String?,
            kana: String?,
            romaji: String?,
            meaning: String?,
            audioUrl: String?,
            onLessonItemListener: (() -> Unit)? = null,
            onSettingItemListener: (() -> Unit)?,
            onCancel: (() -> Unit)?,
            isExplainMode: Boolean = false,
            streakCount: Int = 1,
            onQuizItemListener: (() -> Unit)? = null,
            customDrawableRes: Int? = null,
        ) {
            val dialog = SentenceDialogFragment()
            val bundle = Bundle()
            bundle.putString("sentence", sentence)
            bundle.putString("kana", kana)
            bundle.putString("romaji", romaji)
            bundle.putString("mean", meaning)
            bundle.putString("audio", audioUrl)
            bundle.putBoolean("explainMode", isExplainMode)
            bundle.putInt("streak", streakCount)
            // The custom_image key is written only for a non-null resource, so it is absent from
            // the bundle when customDrawableRes is null.
            if (customDrawableRes != null) {
                bundle.putInt("custom_image", customDrawableRes)
            }
            dialog.arguments = bundle
            dialog.onPrimaryAction = onLessonItemListener
            dialog.onSecondaryAction = onSettingItemListener
            dialog.onDismissAction = onCancel
            dialog.onExtraAction = onQuizItemListener
            dialog.show(fragmentManager, dialog.tag)
        }

        /**
         * Turns SVG-style path data into a Path: the string is cut before each command letter,
         * each piece becomes a node with its letter and numbers, and the nodes are replayed onto a
         * new Path. Null input returns null; unparsable numbers or a failure while applying nodes
         * are rethrown as RuntimeException naming the token or the whole string. Example:
         * "M10,20L30-5z" gives M [10, 20], L [30, -5] and z [].
         */
        fun parseSvgPath(encoded: String?): Path? {
            val path = Path()
            val nodes: Array<PathCommandNode>?
            if (encoded == null) {
                nodes = null
            } else {
                val list = ArrayList<PathCommandNode>()
                var start = 0
                // end starts at 1 so the leading command letter is not itself taken as a split
                // point.
                var end = 1
                while (end < encoded.length) {
                    // Advance to the next command letter; exponent markers are part of numbers
                    while (end < encoded.length) {
                        val ch = encoded[end]
                        // (ch - 'Z') * (ch - 'A') <= 0 holds exactly when ch lies between 'A' and
                        // 'Z' inclusive, and likewise for lowercase, so any ASCII letter except e
                        // and E ends the current token.
                        if (((ch - 'Z') * (ch - 'A') <= 0 || (ch - 'z') * (ch - 'a') <= 0) && ch != 'e' && ch != 'E') {
                            break
                        }
                        end++
                    }
                    // Trimming spaces and control characters keeps separators between commands
                    // from forming tokens; a token that ends up empty is skipped.
                    val token = encoded.substring(start, end).trim { it <= ' ' }
                    if (token.isNotEmpty()) {
                        // Close-path commands take no numbers, so their tokens skip extract.
                        val params = if (token[0] != 'z' && token[0] != 'Z') {
                            try {
                                extract(token)
                            } catch (e: NumberFormatException) {
                                throw RuntimeException("error in parsing \"$token\"", e)
                            }
                        } else {
                            FloatArray(0)
                        }
                        val node = PathCommandNode()
                        node.command = token[0]
                        node.params = params
                        list.add(node)
                    }
                    start = end
                    end++
                }
                // The loop exits before handling a final one-character token such as a trailing
                // "z", because end already equals the length. For "M10,20L30-5z" it ends with
                // start 11 and end 12, so z is appended here; a whole input of one letter is also
                // handled here.
                if (end - start == 1 && start < encoded.length) {
                    val node = PathCommandNode()
                    node.command = encoded[start]
                    node.params = FloatArray(0)
                    list.add(node)
                }
                nodes = list.toTypedArray()
            }
            if (nodes != null) {
                try {
                    PathCommandNode.applyToPath(nodes, path)
                    return path
                } catch (e: RuntimeException) {
                    throw RuntimeException("Error in parsing $encoded", e)
                }
            }
            return null
        }

        // Reads the numbers following the command letter at index 0
        private fun extract(token: String): FloatArray {
            // results is sized to the token length, an upper bound because each number uses at
            // least one character, and is trimmed to count on return.
            val length = token.length
            val results = FloatArray(length)
            var count = 0
            var startPosition = 1
            // Each pass reads one number from startPosition. A space or comma ends it and is
            // skipped; a minus that is not first and not after an exponent, or a second dot, ends
            // it but becomes the first character of the next number. Example: "L30-5" gives 30
            // then -5, "l.5.5" gives 0.5 and 0.5, and "M1e-3" stays one number.
            while (startPosition < length) {
                var isPrevExponent = false
                var foundDot = false
                var endOfNumber = false
                var endWithNegOrDot = false
                var currentIndex = startPosition
                while (currentIndex < token.length) {
                    when (token[currentIndex]) {
                        ' ', ',' -> {
                            isPrevExponent = false
                            endOfNumber = true
                        }

                        'E', 'e' -> isPrevExponent = true

                        '-' -> {
                            if (currentIndex != startPosition && !isPrevExponent) {
                                endOfNumber = true
                                endWithNegOrDot = true
                            }
                            isPrevExponent = false
                        }

                        '.' -> {
                            if (!foundDot) {
                                foundDot = true
                            } else {
                                endOfNumber = true
                                endWithNegOrDot = true
                            }
                            isPrevExponent = false
                        }

                        else -> isPrevExponent = false
                    }
                    if (endOfNumber) {
                        break
                    }
                    currentIndex++
                }
                // Consecutive separators, as in "M10, 20", leave an empty span here that is
                // skipped rather than parsed.
                if (startPosition < currentIndex) {
                    results[count] = token.substring(startPosition, currentIndex).toFloat()
                    count++
                }
                // After a minus or dot split the next number starts on that character; after a
                // space or comma it starts one past it.
                startPosition = if (endWithNegOrDot) currentIndex else currentIndex + 1
            }
            return results.copyOf(count)
        }

        /**
         * Converts using the display density and truncates toward zero, e.g. 3dp at density 1.5 is
         * 4.5 and becomes 4.
         */
        fun dpToPx(context: Context, dp: Float): Int = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp,
            context.resources.displayMetrics,
        ).toInt()

        /**
         * Code 4 has no case, so it and every other unlisted value fall back to CENTER.
         */
        fun toScaleType(type: Int): ImageView.ScaleType = when (type) {
            0 -> ImageView.ScaleType.FIT_XY
            1 -> ImageView.ScaleType.FIT_START
            2 -> ImageView.ScaleType.FIT_CENTER
            3 -> ImageView.ScaleType.FIT_END
            5 -> ImageView.ScaleType.CENTER_CROP
            6 -> ImageView.ScaleType.CENTER_INSIDE
            else -> ImageView.ScaleType.CENTER
        }

        /**
         * Reads one of two formats. A plain value is a serialized CourseLevel whose preset streak,
         * credits, bottles, stage and trial fields are used, with studied-today set to true; an
         * UNKNOWN level gives null. A value starting with "custom:" holds semicolon-separated
         * key=value pairs. Null or blank input returns null.
         */
        fun parseProgressState(raw: String?): FakeGamificationState? {
            val value = raw?.trim().orEmpty()
            if (value.isEmpty()) return null
            if (!value.startsWith("custom:")) {
                val level = CourseLevel.fromSerialized(value)
                if (level != CourseLevel.UNKNOWN) {
                    val streak = level.minStreak
                    return FakeGamificationState(
                        streak,
                        level.waterCredits,
                        level.bottleCount,
                        level.stageId,
                        streak.coerceIn(0, 31),
                        true,
                        level.proTrialStartMs,
                        level.proTrialDays,
                        level.proTrialActive,
                    )
                }
                return null
            }

            val payload = value.removePrefix("custom:")
            // Pieces without '=' or with a blank key or value are dropped; a value is everything
            // after the first '=', and a repeated key keeps its last value.
            val entries = payload.split(';')
                .filter { it.isNotBlank() }
                .mapNotNull { token ->
                    val key = token.substringBefore('=', "")
                    val rawValue = token.substringAfter('=', "")
                    if (key.isBlank() || rawValue.isBlank()) return@mapNotNull null
                    key to rawValue
                }
                .toMap()

            // streak, water and bottles are required non-negative integers; any missing,
            // non-numeric or negative one makes the whole result null. Example:
            // "custom:streak=12;water=3;bottles=1;today=1" gives streak 12, stage ST-02, heat map
            // level 12 and studied today.
            val streak = entries["streak"]?.toIntOrNull()?.takeIf { it >= 0 } ?: return null
            val water = entries["water"]?.toIntOrNull()?.takeIf { it >= 0 } ?: return null
            val bottles = entries["bottles"]?.toIntOrNull()?.takeIf { it >= 0 } ?: return null
            // Without a non-blank stage, the stage comes from streak thresholds checked from
            // highest down, so 30 to 59 gives ST-04 and 0 gives ST-00.
            val stageId = entries["stage"]?.takeIf { it.isNotBlank() } ?: when {
                streak >= 60 -> "ST-05"
                streak >= 30 -> "ST-04"
                streak >= 15 -> "ST-03"
                streak >= 5 -> "ST-02"
                streak >= 1 -> "ST-01"
                else -> "ST-00"
            }
            // Clamped to 0..31, so a streak of 45 gives 31; the preset branch clamps the same way.
            val heatMapLevel = streak.coerceIn(0, 31)
            // Only the exact value "1" counts; "true" or "yes" give false.
            val hasStudiedToday = entries["today"] == "1"

            // Custom states carry no pro trial: null start time, zero days and inactive.
            return FakeGamificationState(
                streak,
                water,
                bottles,
                stageId,
                heatMapLevel,
                hasStudiedToday,
                null,
                0,
                false,
            )
        }

        // Checks up to 16 leading code points for non-whitespace control characters
        fun Buffer.isPrintableUtf8(): Boolean {
            try {
                // peek reads through a separate source, so the buffer's contents are not consumed;
                // an empty buffer returns true.
                val peek = peek()
                var count = 0L
                while (count < 16L && !peek.exhausted()) {
                    val codePoint = peek.readUtf8CodePoint()
                    if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                        return false
                    }
                    count++
                }
                return true
            } catch (_: EOFException) {
            }
            // Reached when a code point is cut off at the end of the buffer, which counts as not
            // printable.
            return false
        }

        /**
         * Suspends the producer until its channel closes or the coroutine is cancelled, running
         * block in both cases because it sits in finally. It must run in the producer coroutine
         * itself; the Job comparison throws otherwise. It registers an invokeOnClose handler, and
         * a channel accepts only one, so it cannot be combined with awaitClose or another
         * invokeOnClose on the same channel.
         */
        suspend fun ProducerScope<*>.awaitClose2(
            block: () -> Unit,
        ) {
            if (kotlin.coroutines.coroutineContext[Job] !== this) {
                throw IllegalStateException("awaitClose() can only be invoked from the producer context")
            }
            try {
                suspendCancellableCoroutine<Unit> { cont ->
                    invokeOnClose { cont.resume(Unit) }
                }
            } finally {
                block()
            }
        }

        /**
         * Falls back to toString whenever Gson throws an Exception while serialising; Errors are
         * not caught.
         */
        fun toJsonString(obj: Any): String = try {
            Gson().toJson(obj) ?: obj.toString()
        } catch (_: Exception) {
            obj.toString()
        }

        // Dropped: kotlinx.serialization's polymorphic "subtype not registered" error paths
        // (throwPolymorphicError, throwPolymorphicValueError), which R8 merged in here. They call
        // the library's internal throwSubtypeNotRegistered, which no other module can reach, and
        // nothing in the app calls them; the served library runs its own copy.
    }

}
