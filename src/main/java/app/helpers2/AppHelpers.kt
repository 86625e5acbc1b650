/*
 * Groups unrelated static helpers in the companion of an abstract class whose subclasses implement
 * two font-retrieval callbacks. The colour helpers blend ARGB ints by moving the RGB channels into
 * linear light with the sRGB transfer functions and back, while alpha is blended directly.
 * formatMessage and safeToString fill %s placeholders and fall back to a description when toString
 * throws. Other helpers parse HTTP-style status lines, JSON maps of string lists and
 * transport-stream clock references, check permissions and app ops, join arrays, post reports
 * through an HTTP client, and create launcher shortcuts once per id using flags stored in
 * AppPreferences.
 */
package app.helpers2

import com.belmevex.heyjapan.R
import android.app.Activity
import android.app.AppOpsManager
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.ShortcutManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.Icon
import android.net.Uri
import android.os.Binder
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.TooltipCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.media3.common.C
import androidx.media3.common.util.ParsableByteArray
import com.belmevex.heyjapan.activity.BaseActivity
import com.belmevex.heyjapan.activity.splash.SplashActivity
import com.belmevex.heyjapan.clean_architecture.core.helpers.network.client.ApiClient
import com.belmevex.heyjapan.utils.helper.LanguageHelper
import app.session3.AnalyticsLogger
import com.belmevex.heyjapan.utils.instance.AppPreferences
import com.belmevex.heyjapan.utils.instance.ShortcutInfo
import com.google.common.base.Preconditions
import com.google.gson.JsonParser
import math.Interpolation
import okhttp3.Protocol
import okhttp3.internal.http.StatusLine
import premium.PremiumChecker
import app.alphabet3.AlphabetLessonGroup
import app.alphabet3.AlphabetLessonNode
import app.alphabet3.AlphabetHomeContent
import report.ReportEnvironment
import report.ReportTypeKind
import java.net.ProtocolException
import java.util.logging.Level
import java.util.logging.Logger
import kotlin.math.pow

abstract class AppHelpers {
    companion object {
        const val HIDDEN_FLAG: Int = 0

        @JvmField
        var backgroundThread: Thread? = null

        @JvmStatic
        fun isActivityAlive(context: Context): Boolean {
            var current: Context? = context
            var activity: Activity? = null
            // Unwrap context wrappers until an Activity is found
            while (current is ContextWrapper) {
                if (current is Activity) {
                    activity = current
                    break
                }
                current = current.baseContext
            }
            // With no Activity found, the result is true. Otherwise both the destroyed and
            // finishing states must be false.
            return activity == null || (!activity.isDestroyed() && !activity.isFinishing())
        }

        const val ALPHA_MODE: Int = 0

        @JvmStatic
        fun blendColors(fraction: Float, startColor: Int, endColor: Int): Int {
            // These shortcuts skip the float round trip, so the end colours come back bit-exact
            // instead of being rounded.
            if (startColor == endColor) return startColor
            if (fraction <= 0f) return startColor
            if (fraction >= 1f) return endColor

            // ushr keeps the top byte unsigned, so an opaque alpha of 0xFF gives 1.0 and not a
            // negative value.
            val sa: Float = (startColor ushr 24) / 255f
            val sr: Float = srgbToLinear(((startColor ushr 16) and 0xFF) / 255f)
            val sg: Float = srgbToLinear(((startColor ushr 8) and 0xFF) / 255f)
            val sb: Float = srgbToLinear((startColor and 0xFF) / 255f)

            val ea: Float = (endColor ushr 24) / 255f
            val er: Float = srgbToLinear(((endColor ushr 16) and 0xFF) / 255f)
            val eg: Float = srgbToLinear(((endColor ushr 8) and 0xFF) / 255f)
            val eb: Float = srgbToLinear((endColor and 0xFF) / 255f)

            val outA: Float = Interpolation.blend(ea, sa, fraction, sa)
            val outR: Float = Interpolation.blend(er, sr, fraction, sr)
            val outG: Float = Interpolation.blend(eg, sg, fraction, sg)
            val outB: Float = Interpolation.blend(eb, sb, fraction, sb)

            // Each channel is rounded back to 0..255 and shifted into its byte, in the order
            // alpha, red, green, blue.
            return ((Math.round(outA * 255f).toInt() shl 24)
                or (Math.round(linearToSrgb(outR) * 255f).toInt() shl 16)
                or (Math.round(linearToSrgb(outG) * 255f).toInt() shl 8)
                or Math.round(linearToSrgb(outB) * 255f).toInt())
        }

        @JvmStatic
        fun srgbToLinear(channel: Float): Float = if (channel <= 0.04045f)
            channel / 12.92f
        else
            ((channel + 0.055f) / 1.055f).pow(2.4f)

        @JvmStatic
        fun linearToSrgb(channel: Float): Float = if (channel <= 0.0031308f)
            channel * 12.92f
        else
            (channel.toDouble().pow((1f / 2.4f).toDouble()) * 1.055f - 0.055f).toFloat()

        const val CONTENT_MODE: Int = 0

        const val DEFAULT_LEVEL: Int = 0

        @JvmStatic
        fun parseStatusLine(statusLine: String): StatusLine {
            val codeStart: Int
            val protocol: Protocol
            if (statusLine.startsWith("HTTP/1.")) {
                // Index 8 must be the space after "HTTP/1.x". Otherwise a string like "HTTP/1.10
                // 200" would be misread.
                if (statusLine.length < 9 || statusLine[8] != ' ') {
                    throw ProtocolException("Unexpected status line: " + statusLine)
                }
                val httpMinorVersion: Int = statusLine[7] - '0'
                protocol = when (httpMinorVersion) {
                    0 -> Protocol.HTTP_1_0
                    1 -> Protocol.HTTP_1_1
                    else -> throw ProtocolException("Unexpected status line: " + statusLine)
                }
                codeStart = 9
            } else if (statusLine.startsWith("ICY ")) {
                protocol = Protocol.HTTP_1_0
                codeStart = 4
            } else if (statusLine.startsWith("SOURCETABLE ")) {
                protocol = Protocol.HTTP_1_1
                codeStart = 12
            } else {
                throw ProtocolException("Unexpected status line: " + statusLine)
            }

            // Exactly three characters after the prefix form the code, and toIntOrNull rejects any
            // that are not digits.
            if (statusLine.length < codeStart + 3) {
                throw ProtocolException("Unexpected status line: " + statusLine)
            }

            val code: Int = statusLine.substring(codeStart, codeStart + 3).toIntOrNull() ?: throw ProtocolException("Unexpected status line: " + statusLine)

            var message: String
            // A line that ends right after the code, such as "ICY 200", is valid and gets an empty
            // message. Any extra text must be separated from the code by a single space.
            if (statusLine.length > codeStart + 3) {
                if (statusLine[codeStart + 3] != ' ') {
                    throw ProtocolException("Unexpected status line: " + statusLine)
                }

                message = statusLine.substring(codeStart + 4)
            } else {
                message = ""
            }

            return StatusLine(protocol, code, message)
        }

        const val ADD_SUBTITLES: Int = 0

        @JvmStatic
        fun formatMessage(template: String?, vararg args: Any?): String {
            // The builder is presized with 16 characters per argument as a guess, to cut down on
            // regrowth.
            var builder: StringBuilder = StringBuilder(template.toString().length + (16 * args.size))
            var templateStart: Int = 0
            var i: Int = 0
            while (i < args.size) {
                val placeholderStart: Int = template.toString().indexOf("%s", templateStart)
                // Once the placeholders run out, the rest of the template is copied as it is. The
                // unused arguments then go to the bracketed tail.
                if (placeholderStart == -1) {
                    break
                }
                builder.append(template.toString(), templateStart, placeholderStart)
                builder.append(safeToString(args.get(i)))
                templateStart = placeholderStart + 2
                i++
            }
            builder.append(template.toString(), templateStart, template.toString().length)

            if (i < args.size) {
                builder.append(" [")
                builder.append(safeToString(args.get(i)))
                i++
                while (i < args.size) {
                    builder.append(", ")
                    builder.append(safeToString(args.get(i)))
                    i++
                }
                builder.append(']')
            }

            return builder.toString()
        }

        @JvmStatic
        fun safeToString(obj: Any?): String {
            if (obj == null) {
                return "null"
            } else {
                try {
                    return obj.toString()
                } catch (e: Exception) {
                    val objectToString: String = obj.javaClass.name + "@" + Integer.toHexString(System.identityHashCode(obj))
                    Logger.getLogger("com.google.common.base.Strings").log(Level.WARNING, "Exception during lenientFormat for " + objectToString, e)
                    return "<" + objectToString + " threw " + e.javaClass.name + ">"
                }
            }
        }

        /** Returns 0 when granted, -1 when the permission is denied and -2 when the app op is denied. */
        @JvmStatic
        fun hasOpPermission(context: Context, permission: String): Int {
            // The permission check comes first. Only when it passes is the matching app op, if
            // there is one, consulted.
            val pid: Int = android.os.Process.myPid()
            val uid: Int = android.os.Process.myUid()
            var packageName: String? = context.getPackageName()
            if (context.checkPermission(permission, pid, uid) == -1) {
                return -1
            }

            val op: String? = AppOpsManager.permissionToOp(permission)
            // A permission with no app op is decided by the permission check alone.
            if (op == null) {
                return 0
            }

            if (packageName == null) {
                // When the context has no package name, the first package registered for this uid
                // is used. A uid with no packages counts as denied.
                val packages: Array<String?>? = context.getPackageManager().getPackagesForUid(uid)
                if (packages == null || packages.size == 0) {
                    return -1
                }

                packageName = packages[0]
            }

            val callUid: Int = android.os.Process.myUid()
            val callPackage: String = context.getPackageName()
            val callMode: Int
            if (callUid == uid && callPackage == packageName) {
                // On API 29 and up the op is checked for the Binder calling uid first. Only when
                // that is allowed is it checked again for this uid and the context's op package. A
                // missing AppOpsManager gives a non-zero mode, so the result is -2.
                if (Build.VERSION.SDK_INT >= 29) {
                    val appOps: AppOpsManager? = context.getSystemService(AppOpsManager::class.java)
                    var mode: Int = appOps?.checkOpNoThrow(op, Binder.getCallingUid(), packageName) ?: 1
                    if (mode == 0) {
                        mode = appOps?.checkOpNoThrow(op, uid, context.opPackageName) ?: 1
                    }
                    callMode = mode
                } else {
                    callMode = context.getSystemService(AppOpsManager::class.java).noteProxyOpNoThrow(op, packageName)
                }
            } else {
                callMode = context.getSystemService(AppOpsManager::class.java).noteProxyOpNoThrow(op, packageName)
            }

            // Any mode other than allowed is reported as an app-op denial, which is separate from
            // a permission denial.
            if (callMode != 0) {
                return -2
            }
            return 0
        }

        @JvmStatic
        fun isNormalDouble(value: Double): Boolean {
            val exponent: Int = Math.getExponent(value)
            return exponent <= 1023
        }

        @JvmStatic
        fun <T> scopeFor(block: suspend SequenceScope<T>.() -> Unit): Iterator<T> = iterator(block)

        /**
         * The day's review counts of a notebook session reply. Missing counts are 0; a missing
         * remaining is due minus reviewed, not below 0.
         */
        @JvmStatic
        fun toMarginInsets(today: app.belmeria.BelmeRiaTodayDto): syrevel.TodayProgress {
            // For example, due 10, reviewed 12 and no remaining gives remaining 0.
            val due = today.dueTotal ?: 0
            val reviewed = today.reviewed ?: 0
            return syrevel.TodayProgress(due, reviewed, today.remaining ?: (due - reviewed).coerceAtLeast(0))
        }

        @JvmStatic
        fun countMatchingItems(summary: AlphabetHomeContent): Int? {
            val result: AlphabetLessonGroup = summary.groups.firstOrNull() ?: return null
            val scoredItems: Iterable<AlphabetLessonNode> = result.nodes
            return scoredItems.count { i ->
                summary.offlineCompletedKeyIds.contains(i.keyId) || (i.totalQuiz > 0 && i.completedQuiz >= i.totalQuiz)
            }
        }

        const val HEADER_MODE: Int = 0

        @JvmStatic
        fun parseJsonToMap(json: String?): Map<String, List<String>> {
            if (json == null) {
                return emptyMap()
            }
            return runCatching {
                JsonParser.parseString(json).asJsonObject.entrySet().associate { entry ->
                    entry.key to entry.value.asJsonArray.map { it.asString }
                }
            }.getOrDefault(emptyMap())
        }

        /** Returns the significand bits of a finite double, including the implicit leading bit for normal values. */
        @JvmStatic
        fun doubleToMantissaBits(value: Double): Long {
            // Zero is accepted, and so are subnormals. Only NaN and the infinities fail the check,
            // with IllegalArgumentException.
            Preconditions.checkArgument(isNormalDouble(value), "not a normal value")
            val exponent: Int = Math.getExponent(value)
            val bits: Long = java.lang.Double.doubleToRawLongBits(value) and 4503599627370495L
            // Subnormals and zero have no implicit bit, so their fraction is shifted left by one
            // instead. For normal values the implicit bit is ORed in. For example, 1.0 has
            // fraction 0 and yields 2^52.
            return if (exponent == -1023) bits shl 1 else (bits or 4503599627370496L)
        }

        @JvmStatic
        fun concatLongArrays(vararg arr: LongArray): LongArray {
            // The lengths are summed as a Long so that an overflow past Int range is detected
            // instead of wrapping. With no arrays, the result is an empty array.
            var totalLength: Long = 0L
            for (arr in arr) {
                totalLength += arr.size.toLong()
            }
            val length: Int = totalLength.toInt()
            Preconditions.checkArgument(
                totalLength == length.toLong(),
                "the total number of elements (%s) in the arrays must fit in an int",
                totalLength,
            )
            val result: LongArray = LongArray(length)
            var offset: Int = 0
            // Each array is copied right after the previous one, so the result keeps the argument
            // order.
            for (arr in arr) {
                java.lang.System.arraycopy(
                    arr,
                    0,
                    result,
                    offset,
                    arr.size,
                )
                offset += arr.size
            }
            return result
        }

        @JvmStatic
        fun createShortcuts(activity: BaseActivity) {
            if (Build.VERSION.SDK_INT >= 26) {
                val shortcutManager: ShortcutManager = activity.getSystemService(ShortcutManager::class.java)
                val shortcuts = ArrayList<android.content.pm.ShortcutInfo>()
                val items = ArrayList<ShortcutInfo>()
                if (!PremiumChecker.isPremium(AppPreferences.getInstance().preferences) && !AppPreferences.getInstance().preferences.getBoolean("shortcut_sale", false)) {
                    items.add(ShortcutInfo("remove", activity.getString(2131954172), activity.getString(2131954169), 2131231753, false))
                }
                items.add(ShortcutInfo("lesson", activity.getString(2131954173), activity.getString(2131954170), 2131231754, false))
                items.add(ShortcutInfo("help", activity.getString(2131954174), activity.getString(2131954171), 2131231755, true))
                for (item in items) {
                    val id: String = item.id
                    val iconRes: Int = item.iconRes
                    // An id whose flag is already set is skipped. Shortcuts published on earlier
                    // runs are therefore not rebuilt or relabelled.
                    if (!AppPreferences.getInstance().preferences.getBoolean("shortcut" + id, false)) {
                        try {
                            val intent: Intent
                            // The email item opens a mail composer with a subject, using an
                            // address chosen by app language. The other items launch
                            // SplashActivity and pass the id as "type_shortcut" for it to act on.
                            if (item.isEmail) {
                                intent = Intent("android.intent.action.SENDTO")
                                if (LanguageHelper.isRussian(AppPreferences.getInstance().getLanguageCode())) {
                                    intent.setData(Uri.parse("mailto:support-ru@mail.example"))
                                } else {
                                    intent.setData(Uri.parse("mailto:support@mail.example"))
                                }
                                intent.putExtra("android.intent.extra.SUBJECT", activity.getString(R.string.subject))
                            } else {
                                intent = Intent("android.intent.action.MAIN", null, activity, SplashActivity::class.java)
                                intent.putExtra("type_shortcut", id)
                                intent.addFlags(67108864)
                            }
                            var bitmap: Bitmap? = null
                            val icon: Icon
                            if (Build.VERSION.SDK_INT >= 26) {
                                val drawable: Drawable? = ContextCompat.getDrawable(activity, iconRes)
                                if (drawable != null) {
                                    // The drawable is rendered into a fixed 108×108 bitmap for an
                                    // adaptive icon. When the drawable cannot be loaded, the icon
                                    // falls back to the plain resource.
                                    bitmap = Bitmap.createBitmap(108, 108, Bitmap.Config.ARGB_8888)
                                    val canvas = Canvas(bitmap)
                                    drawable.setBounds(0, 0, canvas.width, canvas.height)
                                    drawable.draw(canvas)
                                }
                                icon = if (bitmap != null) Icon.createWithAdaptiveBitmap(bitmap) else Icon.createWithResource(activity, iconRes)
                            } else {
                                icon = Icon.createWithResource(activity, iconRes)
                            }
                            shortcuts.add(
                                android.content.pm.ShortcutInfo.Builder(activity, id)
                                    .setShortLabel(item.shortLabel)
                                    .setLongLabel(item.longLabel)
                                    .setIcon(icon)
                                    .setIntent(intent)
                                    .build()
                            )
                            // The flag is saved as soon as the shortcut is built, before
                            // addDynamicShortcuts runs. An item whose build throws is skipped
                            // silently and leaves its flag unset.
                            AppPreferences.getInstance().preferences.edit().putBoolean("shortcut" + id, true).apply()
                        } catch (e: Exception) {
                        }
                    }
                }
                // All new shortcuts are added in one call. A failure there is swallowed.
                if (shortcuts.isNotEmpty()) {
                    try {
                        shortcutManager.addDynamicShortcuts(shortcuts)
                    } catch (e: Exception) {
                    }
                }
            }
        }

        // (Left out: wrapDatabase, androidx.sqlite's FrameworkSQLiteOpenHelper wrapper cache that R8
        // merged in; library code, its classes not in the tree, no app caller.)

        @JvmStatic
        fun maxLong(vararg values: Long): Long {
            // Throws IllegalArgumentException when no values are given. For example, (3, 9, 2)
            // returns 9.
            Preconditions.checkArgument(values.size > 0)
            var max: Long = values[0]
            for (i in 1 until values.size) {
                if (values[i] > max) {
                    max = values[i]
                }
            }
            return max
        }

        @JvmStatic
        suspend fun sendReport(
            client: com.belmevex.heyjapan.clean_architecture.core.helpers.network.client.HttpClient,
            content: String,
            type: ReportTypeKind,
            reportContext: ReportEnvironment,
            lessonId: String?,
            questionId: String?,
        ): Any? {
            // Optional fields are left out entirely when they are null, rather than sent as null.
            val body = buildMap<String, Any?> {
                put("project_code", "hey_japan")
                put("content", content)
                if (lessonId != null) {
                    put("id_lesson", lessonId)
                }
                if (questionId != null) {
                    put("question_id", questionId)
                }
                put("language", reportContext.language)
                put("version", 791)
                put("type", type.value)
                // user_id is sent only when userId parses to a Long greater than zero. Otherwise
                // the key is omitted.
                reportContext.userId?.toLongOrNull()?.takeIf { it > 0L }?.let { put("user_id", it) }
            }
            // Posts the map to the "reports" path. The reply is returned untyped.
            return client.send("reports", body, null, null, Any::class.java)
        }

        /** Reads the clock reference of a transport stream packet for the given PID, or C.TIME_UNSET. */
        @JvmStatic
        fun readPacketTimestamp(array: ParsableByteArray, position: Int, pid: Int): Long {
            // The four header bytes are read as one big-endian int. The PID is in the 13 bits
            // masked out and shifted right by 8.
            array.setPosition(position)
            // Five bytes cover the header plus the adaptation field length byte. Any shorter
            // packet is rejected before reading.
            if (array.bytesLeft() < 5) {
                return C.TIME_UNSET
            }
            val header: Int = array.readInt()
            // Packets with the error bit set are ignored.
            if ((header and 0x800000) != 0) {
                return C.TIME_UNSET
            }
            if (((header and 0x1fff00) shr 8) != pid) {
                return C.TIME_UNSET
            }
            // The checks run in order. The adaptation field flag must be set, its length must be
            // at least 7, seven bytes must remain, and the clock reference flag in the first
            // adaptation byte must be set. The 6 bytes after it are then read.
            if ((header and 0x20) != 0 && array.readUnsignedByte() >= 7 && array.bytesLeft() >= 7 &&
                (array.readUnsignedByte() and 0x10) == 0x10
            ) {
                val bytes = ByteArray(6)
                array.readBytes(bytes, 0, 6)
                // The 33-bit base is assembled from four whole bytes and the top bit of the fifth.
                // The 9-bit extension in the remaining bits is not used.
                return ((bytes[0].toLong() and 0xFFL) shl 25) or
                    ((bytes[1].toLong() and 0xFFL) shl 17) or
                    ((bytes[2].toLong() and 0xFFL) shl 9) or
                    ((bytes[3].toLong() and 0xFFL) shl 1) or
                    ((bytes[4].toLong() and 0xFFL) shr 7)
            }
            return C.TIME_UNSET
        }

        @JvmStatic
        fun setTooltip(view: View, sequence: CharSequence?) {
            TooltipCompat.setTooltipText(view, sequence)
        }

    }

    /**
     * Subclasses implement these two callbacks. Nothing in the companion calls them.
     */
    abstract fun onRetrievalFailed(index: Int)

    abstract fun onFontRetrieved(font: Typeface, isBold: Boolean)
}
