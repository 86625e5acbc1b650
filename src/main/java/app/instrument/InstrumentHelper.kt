/*
 * Gathers unrelated static helpers behind one abstract type whose subclasses only supply
 * handleItems. The cache helpers share one folder: writeCacheFile, readCacheJson and
 * deleteCacheFile each resolve it through getCacheDirectory and do nothing, or return null, when
 * it is unavailable, and readCacheJson deletes any file it fails to read. parseActionPair hands
 * the tail of its list to parseErrorInfo, and getThemeBoolean and requireThemeAttr both rely on
 * resolveThemeAttr. The remaining helpers build analytics payloads, hashes, formatted strings,
 * stepped-progression bounds and a short silent WAV clip.
 */
package app.instrument

import android.content.Context
import android.content.SharedPreferences
import android.database.SQLException
import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.media3.common.util.Util
import app.collector.PaywallAnalytics
import app.di.AppComponent2
import app.dialog.actions.FunctionDispatcher
import app.dispatch.HashUtils
import app.helpers.AppUtils
import app.pronunciation2.HardSkip
import app.pronunciation2.PlatinumHardSkip
import app.pronunciation2.Retry
import com.belmevex.heyjapan.App
import viewutils.StringBuilderHelper
import app.util6.Utils
import org.json.JSONObject
import svg.util.SvgUtils
import tls.CompatUtils
import syrevel.WordGroup
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.math.BigInteger
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.security.MessageDigest
import kotlin.math.absoluteValue

abstract class InstrumentHelper {

    companion object {
        fun successResult(success: Boolean): Map<String, String> {
            // Returns a read-only one-entry map so callers can merge it into a larger event
            // payload with +.
            return java.util.Collections.singletonMap("result", if (success) "success" else "fail")
        }

        fun logAudioPlayEvent(analytics: PaywallAnalytics, surface: String) {
            HashUtils.trackSurfaceEvent(analytics, "<this>", "surface", surface, "vnb_word_audio_play")
        }

        fun logFavoriteToggle(
            analytics: PaywallAnalytics,
            on: Boolean,
            surface: String?,
            success: Boolean,
        ) {
            // Map + keeps the right-hand value on duplicate keys; the keys here do not overlap,
            // and surface may be stored as a null value.
            analytics.trackEvent(
                "vnb_word_favorite_toggle",
                mapOf(Pair("on", on), Pair("surface", surface)) + successResult(success)
            )
        }

        // logRestoreResult moved to app.instrument.WordRestoreResultLog (nothing calls it; syrevel.RestoreInfo is in no file).

        @JvmStatic
        fun writeCacheFile(name: String?, content: String?) {
            // A missing cache folder, name or content means nothing is written and no error is
            // raised.
            val dir = getCacheDirectory() ?: return
            val safeName = name ?: return
            val safeContent = content ?: return
            try {
                val file = File(dir, safeName)
                // FileOutputStream truncates an existing file, so a write replaces earlier
                // content; any I/O failure is swallowed.
                FileOutputStream(file).use { stream ->
                    stream.write(safeContent.toByteArray(Charsets.UTF_8))
                }
            } catch (_: Exception) {
                // Intentionally left blank
            }
        }


        // sendInstruments, performRequest, performPost, performPut moved to app.instrument.InstrumentGraphRequests (Facebook SDK roles; nothing calls them).

        fun getCacheDirectory(): File? {
            // Resolves to an "instrument" subfolder of the app cache; null when there is no app
            // context or the folder cannot be created.
            val rootDir = File(App.getAppContext()?.cacheDir ?: return null, "instrument")
            return if (rootDir.exists() || rootDir.mkdirs()) rootDir else null
        }

        fun readCacheJson(name: String): JSONObject? {
            val dir = getCacheDirectory() ?: return null
            // Any failure, whether a missing file, bad UTF-8 or invalid JSON, falls into the
            // catch, which deletes the file so the next read starts clean.
            return try {
                val file = File(dir, name)
                val stream = FileInputStream(file)
                // The whole file is read as UTF-8 text and the stream closed.
                val json = stream.bufferedReader(Charsets.UTF_8).use { it.readText() }
                return JSONObject(json)
            } catch (_: Exception) {
                deleteCacheFile(name)
                null
            }
        }

        fun deleteCacheFile(name: String?) {
            val dir = getCacheDirectory() ?: return
            val safeName = name ?: return
            val file = File(dir, safeName)
            file.delete()
        }

        /**
         * Alpha is scaled to 0..1 with three decimals, e.g. 0x80FF0000 gives rgba(255,0,0,0.502)
         * since 128/255 is about 0.50196.
         */
        fun colorToRgba(color: Int): String {
            return Util.formatInvariant(
                "rgba(%d,%d,%d,%.3f)",
                Color.red(color),
                Color.green(color),
                Color.blue(color),
                Color.alpha(color).toDouble() / 255.0
            )
        }

        // findMatchingViews moved to app.instrument.CodelessViewIndexer, toErrorResult to app.instrument.ChartboostAssetErrorMapping
        // and executeSql to app.instrument.RoomSqlExecutor (nothing calls them).

        fun isFacebookFrame(element: StackTraceElement): Boolean {
            // Both comparisons are case-sensitive prefix checks on the fully qualified class name.
            return element.className.startsWith("com.facebook", false) ||
                element.className.startsWith("com.meta", false)
        }

        /**
         * Scans the thread's stack from its top frame and decides on the first matching frame that
         * is not skipped.
         */
        fun hasFacebookClickFrame(thread: Thread): Boolean {
            val stackTrace = thread.stackTrace
            if (stackTrace != null) {
                for (e in stackTrace) {
                    if (isFacebookFrame(e)) {
                        // A matching frame outside the two listed sub-packages settles the answer
                        // as true at once.
                        if (!e.className.startsWith("com.facebook.appevents.codeless", false) &&
                            !e.className.startsWith("com.facebook.appevents.suggestedevents", false)
                        ) {
                            return true
                        }
                        // Inside those sub-packages, frames in methods starting with onClick,
                        // onItemClick or onTouch are skipped and the scan moves on; any other
                        // method there also returns true.
                        if (e.methodName.startsWith("onClick", false)) {
                            continue
                        }
                        if (e.methodName.startsWith("onItemClick", false)) {
                            continue
                        }
                        if (e.methodName.startsWith("onTouch", false)) {
                            continue
                        }
                        return true
                    }
                }
            }
            // Reached only when no frame matched, or every match was a skipped click or touch
            // frame.
            return false
        }

        fun sha1Hex(s: String): String {
            val bytes = s.toByteArray(Charsets.UTF_8)
            val digest = MessageDigest.getInstance("SHA-1").digest(bytes)
            // digest.size shl 1 is 40 for SHA-1's 20 bytes, two hex digits per byte; signum 1
            // makes BigInteger read the digest as non-negative, so no minus sign appears.
            return java.lang.String.format(
                StringBuilderHelper.wrapInt(digest.size shl 1, "%0", "x"),
                BigInteger(1, digest)
            )
        }

        fun toCharChecked(value: Long): Char {
            // toChar keeps the low 16 bits, so the comparison below fails for anything outside
            // 0..65535: 65 passes as 'A', while 65536 maps to code 0 and -1 maps to 65535.
            val result = value.toInt().toChar()
            AppUtils.checkArgumentLong(
                "Out of range: %s",
                value,
                result.code.toLong() == value
            )
            return result
        }

        /**
         * endIndex is exclusive; when startIndex is not below endIndex nothing is cleared.
         */
        fun nullifyRange(startIndex: Int, endIndex: Int, array: Array<Any?>) {
            var index = startIndex
            while (index < endIndex) {
                array[index] = null
                index++
            }
        }

        fun parseErrorInfo(parts: List<*>?): PlatinumHardSkip? {
            // Needs exactly four elements with the last two parseable as Int; elements that are
            // not Strings make the casts throw ClassCastException.
            if (parts == null || parts.size != 4) return null
            val a: Int = (parts[2] as String).toIntOrNull() ?: return null

            val b: Int = (parts[3] as String).toIntOrNull() ?: return null
            return PlatinumHardSkip(parts[0] as String, parts[1] as String, a, b)
        }

        /**
         * parts[0] picks the action kind and parts[1] becomes the second half of the returned
         * pair.
         */
        fun parseActionPair(parts: List<*>?): Pair<Any, Any?>? {
            if (parts == null) {
                return null
            }
            if (parts.size < 3) {
                return null
            }
            val parsed = when (parts[0] as String?) {
                "retry" -> Retry(parts[2] as String)
                "hard" -> {
                    // The tail from index 2 must hold exactly four items, so a "hard" entry needs
                    // six elements: ["hard", x, "a", "b", "1", "2"] yields
                    // Pair(HardSkip(PlatinumHardSkip("a", "b", 1, 2)), x).
                    val e = parseErrorInfo(parts.drop(2))
                    if (e != null) {
                        var errParts = HardSkip(e)
                        errParts
                    } else {
                        null
                    }
                }

                else -> null as Any?
            }

            // An unknown kind or a failed "hard" parse returns null rather than a pair.
            return if (parsed != null) {
                var actionParts = Pair(parsed, parts[1])
                actionParts
            } else {
                null
            }
        }

        /**
         * A null context throws NullPointerException at the !! before the delegate runs.
         */
        @JvmStatic
        fun isFragmentGetContextFixDisabled(context: Context?): Boolean {
            // Called from onAttach, where the fragment's context is set. This is Hilt's own
            // FragmentGetContextFix check (R8 had inlined it here): the @DisableFragmentGetContextFix
            // flag read through the fragment entry point, bound at most once, with no binding
            // counting as disabled.
            return dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(context!!)
        }

        fun hashedMp3Name(url: String): String {
            val digest = MessageDigest.getInstance("SHA-1").digest(url.toByteArray(Charsets.UTF_8))
            // Each digest byte becomes text through the dispatcher, the pieces are joined with no
            // separator, and ".mp3" is appended, so the name depends only on the URL.
            return SvgUtils.concatTwo(
                digest.joinToString("") { FunctionDispatcher(11).invoke(it) as CharSequence },
                ".mp3"
            )
        }

        fun getFcmPreferences(context: Context): SharedPreferences {
            // Falls back to the given context when it has no application context; mode 0 opens the
            // file privately.
            val appContext = context.applicationContext ?: context;
            return appContext.getSharedPreferences("com.google.firebase.messaging", 0)
        }

        fun isNullOrEmpty(value: String?): Boolean {
            return value == null || value.isEmpty()
        }

        /**
         * Always throws, e.g. code 5 with message "busy" gives "Error code: 5, message: busy"; a
         * null message drops the second part.
         */
        fun throwSqlError(code: Int, message: String?) {
            val builder = StringBuilder()
            builder.append("Error code: " + code)
            if (message != null) {
                builder.append(", message: " + message)
            }

            val msg = builder.toString()
            throw SQLException(msg)
        }


        fun resolveThemeAttr(resId: Int, context: Context): TypedValue? {
            val value = TypedValue()
            // resolveRefs is true, so attributes that point at other resources are followed to
            // their final value.
            return if ((context.theme.resolveAttribute(resId, value, true))) value else null
        }

        fun getThemeBoolean(context: Context, resId: Int, defaultValue: Boolean): Boolean {
            val value = resolveThemeAttr(resId, context)
            // Type 18 is TypedValue.TYPE_INT_BOOLEAN; an attribute of any other type, or one that
            // is unset, yields defaultValue.
            return if (value != null && value.type == 18) (value.data != 0) else defaultValue
        }

        fun requireThemeAttr(context: Context, resId: Int, methodName: String): TypedValue {
            val value = resolveThemeAttr(resId, context)
            if (value == null) {
                // The message names the calling method and the attribute's resource name, so a
                // failing theme can be found from the exception alone.
                throw IllegalArgumentException(
                    String.format(
                        "%1\$s requires a value for the %2\$s attribute to be set in your app theme. You can either set the attribute in your theme or update your theme to inherit from Theme.MaterialComponents (or a descendant).",
                        methodName,
                        context.resources.getResourceName(resId)
                    )
                )
            }
            return value
        }

        // Last element of the progression from value towards reference with the given step
        fun alignToStep(value: Int, reference: Int, step: Int): Int {
            var modulo: Int

            // For a positive step the result is the largest value of the form value + k*step not
            // above reference: value 3, reference 10, step 4 gives mod 2, delta 3, diff -1
            // normalized to 3, result 7.
            if (step > 0) {
                if (value >= reference) {
                    // A progression that starts at or past reference returns reference itself.
                    return reference
                } else {
                    var mod = reference % step
                    if (mod < 0) {
                        mod += step.absoluteValue
                    }

                    modulo = step.absoluteValue
                    var delta = value % modulo
                    if (delta < 0) {
                        delta += modulo
                    }

                    val diff = (mod - delta) % step.absoluteValue
                    return reference - (if (diff >= 0) diff else diff + step.absoluteValue)
                }
            } else if (step < 0) {
                // For a negative step it mirrors the case above: value 10, reference 3, step -4
                // gives delta 2, mod 3, diff -1 normalized to 3, result 6, the last of 10, 6 that
                // stays at or above 3.
                if (value <= reference) {
                    return reference
                } else {
                    modulo = value % -step
                    var delta = if (modulo < 0) modulo + -step else modulo
                    modulo = reference % -step

                    var mod = if (modulo < 0) modulo + -step else modulo
                    var diff = (delta - mod) % -step

                    modulo = if (diff < 0) diff + -step else diff
                    return reference + modulo
                }
            } else {
                throw IllegalArgumentException("Step is zero.")
            }
        }

        fun groupMap(group: WordGroup): Map<String, String> {
            // One read-only entry keyed "group" holding the group's name.
            return java.util.Collections.singletonMap("group", group.name)
        }

        fun visibleChildren(view: ViewGroup): ArrayList<View> {
            val result: ArrayList<View> = ArrayList()

            // Children that are INVISIBLE or GONE are left out; the rest keep their layout order.
            for (i in 0 until view.childCount) {
                val child = view.getChildAt(i)
                if (child.visibility == View.VISIBLE) {
                    result.add(child)
                }
            }

            return result
        }

        fun formatArrayRange(
            a: Array<Any?>,
            index: Int,
            size: Int,
            exclude: Collection<*>
        ): String {
            // The capacity is only a first guess; StringBuilder grows as items are appended, and
            // size 0 yields "[]".
            val sb = StringBuilder(size * 3 + 2)
            sb.append("[")

            for (i in 0 until size) {
                if (i > 0) {
                    sb.append(", ")
                }

                // Reads a[index] up to a[index + size - 1]; a range past the array's end throws.
                val item = a[index + i]
                // An element that is the excluded collection itself is printed as a placeholder,
                // so a collection holding itself does not recurse while printing.
                if (item === exclude) {
                    sb.append("(this Collection)")
                } else {
                    sb.append(item)
                }
            }

            val result = sb.append("]").toString()
            return result
        }

        fun createSilenceWav(): ByteArray {
            val sampleRate = 16000
            val durationSeconds = 0.5
            // 16000 Hz for 0.5 s gives 8000 16-bit mono samples, so dataSize is 16000 bytes and
            // the buffer holds 16044 bytes, the 44-byte header included.
            val numSamples = (sampleRate * durationSeconds).toInt()
            val dataSize = numSamples * 2
            val totalAudioLen = dataSize + 36
            val totalDataLen = dataSize + 44

            val buffer = ByteBuffer.allocate(totalDataLen).order(ByteOrder.LITTLE_ENDIAN)

            buffer.put("RIFF".toByteArray(Charsets.US_ASCII))
            // The RIFF size counts everything after its own field: 16044 - 8 = 16036.
            buffer.putInt(totalAudioLen)
            buffer.put("WAVE".toByteArray(Charsets.US_ASCII))
            buffer.put("fmt ".toByteArray(Charsets.US_ASCII))
            buffer.putInt(16)
            buffer.putShort(1.toShort())
            buffer.putShort(1.toShort())
            buffer.putInt(sampleRate)
            // Byte rate is 32000, sample rate times 2 bytes per mono sample, matching the block
            // align of 2 written next.
            buffer.putInt(sampleRate * 2)
            buffer.putShort(2.toShort())
            buffer.putShort(16.toShort())
            buffer.put("data".toByteArray(Charsets.US_ASCII))
            buffer.putInt(dataSize)

            // The sample area is never written; a newly allocated ByteBuffer is zero-filled, and
            // zero samples are silence.
            return buffer.array()
        }
    }

    /**
     * Subclasses decide what to do with the items; the companion helpers never call it.
     */
    abstract fun handleItems(list: ArrayList<*>)
}
