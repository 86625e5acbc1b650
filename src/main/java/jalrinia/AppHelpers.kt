/*
 * Defines a playback-control contract and a companion of standalone helpers. The abstract members
 * are the controls a player subclass must supply. The helpers do several separate jobs: they parse
 * unsigned decimals without throwing, send study and writing analytics events, and build report
 * records whose file names encode their type and time, which createReportFromFile reads back. They
 * also resolve theme integers and motion-easing interpolators, wrap stdlib coroutine start and
 * interception calls, and save Cloudbridge settings to preferences. Apart from the flag field they
 * keep no state of their own, and they reach the application context through AppContextHolder.
 */
package jalrinia

import app.collector.PaywallAnalytics

import android.animation.TimeInterpolator
import android.content.Context
import android.content.pm.PackageManager
import android.util.TypedValue
import android.view.animation.AnimationUtils
import android.view.animation.PathInterpolator

import androidx.media3.exoplayer.ExoPlayer

import com.belmevex.heyjapan.clean_architecture.feature.survey_gift.data.datasources.ZenneRelStore
import com.google.android.gms.common.util.PlatformVersion
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks

import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

import app.telemetry.CrashData


import app.instrument.InstrumentHelper

import instrument.ReportData
import instrument.ReportType

import logging.LogPrinter

import app.ads3.MediaFile
import app.ads3.MetadataHolder


import app.tagged.AppContextHolder
import sdk.LogCategory


import app.gifts.GiftState

import androidx.core.graphics.PathParser

import syrevel.ScriptMode
import syrevel.StudyMode

import belmeria.WritingTool

import xml.XmlUtils

import java.io.File
import java.util.regex.Pattern

import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted

import org.json.JSONArray
import org.w3c.dom.Element

/**
 * Subclasses supply the playback controls. getPlayer, isActive and onVisibilityChanged have
 * defaults (null, false, no-op), so a subclass without an ExoPlayer need only implement the
 * abstract members.
 */
abstract class AppHelpers {

    abstract fun prepareSurface(): Unit

    abstract fun seekTo(position: Int): Unit

    open fun getPlayer(): ExoPlayer? {
        return null
    }

    abstract fun isReady(): Boolean

    open fun isActive(): Boolean {
        return false
    }

    abstract fun setMuted(muted: Boolean): Unit

    abstract fun stop(): Unit

    open fun onVisibilityChanged(visible: Boolean) {}

    companion object {
        const val CODE_B: Int = 0
        const val CODE_C: Int = 0
        const val CODE_D: Int = 0
        const val CODE_E: Int = 0
        const val CODE_F: Int = 0
        const val CODE_G: Int = 0
        const val CODE_H: Int = 0
        const val CODE_I: Int = 0
        const val CODE_J: Int = 0
        const val CODE_K: Int = 0
        const val CODE_L: Int = 0
        const val CODE_M: Int = 0

        @JvmField
        var flag: Boolean = false

        @JvmName(name = "toTypeName")
        @JvmStatic
        fun toTypeName(model: Any): MetadataHolder {
            // Only the simple name is kept, so same-named classes in different packages give equal
            // text, and an anonymous class gives an empty name.
            return MetadataHolder(model::class.java.simpleName)
        }

        /**
         * Parses a decimal unsigned 32-bit value and returns null instead of throwing when input
         * is empty, has a sign other than a leading '+', has a non-digit, or exceeds
         * UInt.MAX_VALUE. For example, "+7" gives 7, while "-7" and "+" give null.
         */
        fun parseUIntOrNull(input: String): UInt? {
            com.bumptech.glide.CommonHelpers.checkRadix(10)
            val vararg: Int = input.length
            if (vararg == 0) {
                return null
            }
            val first: Char = input[0]
            // Any first character ordered below '0' is treated as a sign. Only '+' followed by
            // more characters is accepted, and the digits then start at index 1.
            val startIndex: Int = if (first < '0') {
                if (vararg == 1 || first != '+') {
                    return null
                }
                1
            } else 0

            // Cheap first limit; narrowed to UInt.MAX_VALUE / 10 once exceeded.
            var limitBeforeMul: UInt = 119304647u
            var i: UInt = 0u
            for (index in startIndex until vararg) {
                // Character.digit also accepts non-ASCII Unicode decimal digits, so those parse as
                // their digit values.
                val digitChar: Int = Character.digit(input[index].code, 10)
                if (digitChar < 0) {
                    return null
                }
                // The first time i passes the cheap limit, the limit is narrowed to UInt.MAX_VALUE
                // / 10 (429496729) and checked again. Passing the narrowed limit on a later digit
                // fails at once. Keeping i at or below 429496729 ensures i * 10 cannot wrap.
                if (i > limitBeforeMul) {
                    if (limitBeforeMul != 119304647u) {
                        return null
                    }
                    limitBeforeMul = UInt.MAX_VALUE / 10u
                    if (i > limitBeforeMul) {
                        return null
                    }
                }
                val beforeAdding: UInt = i * 10u
                i = beforeAdding + digitChar.toUInt()
                // Only the added digit can still wrap, and a wrapped sum is smaller than
                // beforeAdding. For "4294967296", i is 429496729 before the last digit; 4294967290
                // + 6 wraps to 0, so null is returned. "4294967295" parses.
                if (i < beforeAdding) {
                    return null
                }
            }
            return i
        }

        /**
         * Same algorithm as parseUIntOrNull for 64-bit values. The limit narrows to
         * ULong.MAX_VALUE / 10, and the same wrap check guards the final addition.
         */
        fun parseULongOrNull(input: String): ULong? {
            com.bumptech.glide.CommonHelpers.checkRadix(10)

            val length = input.length
            if (length == 0) return null

            val firstChar = input[0]
            val startIndex = if (firstChar < '0') {
                if (length == 1 || firstChar != '+') return null
                1
            } else 0

            val radix: ULong = 10uL
            var result: ULong = 0uL
            // Cheap first limit; narrowed to ULong.MAX_VALUE / radix once exceeded.
            var overflowThreshold: ULong = 512409557603043100uL
            for (i in startIndex until length) {
                val digit = Character.digit(input[i].code, 10)
                if (digit < 0) return null
                if (result > overflowThreshold) {
                    if (overflowThreshold != 512409557603043100uL) return null
                    overflowThreshold = ULong.MAX_VALUE / radix
                    if (result > overflowThreshold) return null
                }
                val beforeAdding = result * radix
                result = beforeAdding + digit.toUInt()
                if (result < beforeAdding) return null
            }

            return result
        }

        fun logUnscoredResultCta(
            analytics: PaywallAnalytics,
            mode: StudyMode,
            cta: String,
        ) {
            analytics.trackEvent(
                eventName = "vnb_unscored_result_cta",
                params =
                    mapOf(
                        "mode" to mode.key,
                        "cta" to cta,
                    ),
            )
        }

        fun logUnscoredResultView(
            analytics: PaywallAnalytics,
            mode: StudyMode,
            itemCount: Int,
            markDone: Boolean,
        ) {
            // The item count is sent under the key word_count, and the mode under its key
            // property.
            analytics.trackEvent(
                eventName = "vnb_unscored_result_view",
                params =
                    mapOf(
                        "mode" to mode.key,
                        "word_count" to itemCount,
                        "mark_done_applied" to markDone,
                    ),
            )
        }

        fun logWritingCharUnsupported(
            analytics: PaywallAnalytics,
            unsupportedCount: Int,
            scriptMode: ScriptMode,
        ) {
            // Script mode is sent as the lower-case name from scriptModeName rather than the enum
            // constant's own name.
            analytics.trackEvent(
                eventName = "vnb_writing_char_unsupported",
                params =
                    mapOf(
                        "unsupported_count" to unsupportedCount,
                        "script_mode" to scriptMode.scriptModeName(),
                    ),
            )
        }

        fun ScriptMode.scriptModeName(): String =
            when (this) {
                ScriptMode.KANJI -> "kanji"
                ScriptMode.KANA -> "kana"
            }

        @JvmName(name = "logWritingToolClick")
        fun logWritingToolClick(
            analytics: PaywallAnalytics,
            tool: WritingTool,
        ) {
            // The when lists WritingTool constants with no else, so a new tool fails to compile
            // until it gets an event name here.
            val toolName =
                when (tool) {
                    WritingTool.CLEAR -> "clear"
                    WritingTool.UNDO -> "undo"
                    WritingTool.GHOST -> "ghost"
                    WritingTool.PREVIEW -> "preview"
                }
            analytics.trackEvent(
                eventName = "vnb_writing_tool_click",
                params =
                    mapOf(
                        "tool" to toolName,
                    ),
            )
        }

        @JvmName(name = "filterAvailableKinds")
        fun filterAvailableKinds(service: ZenneRelStore, items: List<Any?>): ArrayList<Any?> {
            val destination = ArrayList<Any?>()
            for (element in items) {
                // Every element is cast to GiftState.StepGift, so any other element, null
                // included, throws instead of being skipped.
                val kind = element as GiftState.StepGift
                val include =
                    when (kind) {
                        // REALTIME_NOTICE is kept only while service.backend.config.isEnabled()
                        // returns false. With no else branch, any further StepGift constant needs
                        // its own branch here to compile.
                        GiftState.StepGift.REALTIME_NOTICE ->
                            !service.backend.config.isEnabled()
                    }
                if (include) {
                    destination.add(element)
                }
            }
            return destination
        }

        /**
         * Calls func with model as receiver through its (receiver, continuation) function form.
         * The wrapper depends on whether completion carries an empty context. The return is func's
         * result or COROUTINE_SUSPENDED.
         */
        // Library role R8 merged in: the stdlib's startCoroutineUninterceptedOrReturn (a block that is
        // not a compiled suspend lambda is wrapped in the stdlib's restricted continuation for an
        // empty context, else in a ContinuationImpl with the completion's context). Those wrapper
        // classes are internal to the stdlib, so the role points at the stdlib's own function.
        fun callSuspendBlock(func: suspend Any?.() -> Any?, model: Any?, completion: Continuation<Any?>): Any? =
            func.startCoroutineUninterceptedOrReturn(model, completion)

        fun parseSourceElement(element: Element): MediaFile {
            // A missing or empty attribute gives an empty type or a null number. A non-numeric
            // width, height or bitrate also becomes null rather than failing.
            val type: String = XmlUtils.getNonEmptyAttribute(element, "type") ?: ""
            val width: Int? = XmlUtils.getNonEmptyAttribute(element, "width")?.toIntOrNull()
            val height: Int? = XmlUtils.getNonEmptyAttribute(element, "height")?.toIntOrNull()
            val bitrate: Int? = XmlUtils.getNonEmptyAttribute(element, "bitrate")?.toIntOrNull()
            // The URL is the element's trimmed text, so whitespace and line breaks around it in
            // the XML are dropped.
            val url: String = element.textContent?.trim() ?: ""

            return MediaFile(
                mimeType = type,
                width = width,
                height = height,
                bitrate = bitrate,
                url = url,
            )
        }

        // upsertItem moved to jalrinia.EntityListUpsert (nothing calls it).

        fun createAnrReport(
            tmpConfigCS: String?,
            tmpOriginalServiceName: String?,
        ): ReportData {
            // Uses the two strings as given: tmpConfigCS becomes the reason and
            // tmpOriginalServiceName the callstack.
            val report = ReportData()
            report.type = ReportType.AnrReport
            val context: Context = AppContextHolder.getAppContext()
            val packageName = context.packageName
            report.appVersion =
                try {
                    // appVersion stays null when the package lookup throws NameNotFoundException;
                    // the exception does not propagate.
                    context.packageManager.getPackageInfo(packageName, 0)?.versionName
                } catch (_: PackageManager.NameNotFoundException) {
                    null
                }
            report.reason = tmpConfigCS
            report.callstack = tmpOriginalServiceName
            // Time is in whole seconds and also names the file, so a report at second 1234 is
            // anr_log_1234.json. createReportFromFile maps that prefix back to AnrReport.
            val timeStamp = System.currentTimeMillis() / 1000
            report.timestamp = timeStamp
            report.fileName = "anr_log_$timeStamp.json"
            return report
        }

        fun createThrowableReport(
            t: Throwable,
            t_param: ReportType,
        ): ReportData {
            val report = ReportData()
            report.type = t_param
            val context: Context = AppContextHolder.getAppContext()
            val packageName = context.packageName
            report.appVersion =
                try {
                    context.packageManager.getPackageInfo(packageName, 0)?.versionName
                } catch (_: PackageManager.NameNotFoundException) {
                    null
                }

            // The reason prefers the direct cause's text and falls back to t itself when there is
            // no cause.
            report.reason = t.cause?.toString() ?: t.toString()

            val callstack = JSONArray()
            // Frames of t, then of each cause in turn, go into one flat array with no marker
            // between throwables. The loop stops at a null cause or when a throwable returns
            // itself as its cause.
            var currentThrowable: Throwable? = t
            while (currentThrowable != null) {
                for (element in currentThrowable.stackTrace) {
                    callstack.put(element.toString())
                }
                val lastThrowable = currentThrowable
                currentThrowable = currentThrowable.cause
                if (currentThrowable === lastThrowable) {
                    break
                }
            }
            report.callstack = callstack.toString()

            val timeStamp = System.currentTimeMillis() / 1000
            report.timestamp = timeStamp
            // These prefixes match the ones createReportFromFile checks. A type outside this list
            // gets the prefix Unknown, which that method reads back as ReportType.Unknown. A
            // CrashReport at second 1234 is named crash_log_1234.json.
            val filePrefix =
                when (t_param) {
                    ReportType.CrashReport -> "crash_log_"
                    ReportType.FensaTix -> "shield_log_"
                    ReportType.ThreadCheck -> "thread_check_log_"
                    ReportType.Analysis -> "analysis_log_"
                    ReportType.AnrReport -> "anr_log_"
                    else -> "Unknown"
                }
            report.fileName = "$filePrefix$timeStamp.json"

            return report
        }

        fun createMainThreadBlockReport(
            threadName: String,
            stackTrace: Array<StackTraceElement>,
            durationMs: Long,
        ): CrashData {
            val summary = buildString {
                append("Background main-thread block for ")
                append(durationMs)
                append("ms")
                // For an empty stack the summary reads "Background main-thread block for 750ms |
                // top=unknown|onesignal=none" when durationMs is 750.
                val topFrame = stackTrace.firstOrNull()
                // Takes the frame nearest the top whose class name starts with com.onesignal.
                val oneSignalFrame =
                    stackTrace.firstOrNull { it.className.startsWith("com.onesignal") }

                append(" | top=")
                append(topFrame?.toString() ?: "unknown")
                append("|onesignal=")
                append(oneSignalFrame?.toString() ?: "none")
            }

            // The same summary serves as the message and as the first line of the formatted stack
            // text.
            return CrashData(
                threadName = threadName,
                exceptionType = "BackgroundMainThreadBlockException",
                exceptionMessage = summary,
                stacktrace =
                    formatExceptionWithStack(
                        type = "BackgroundMainThreadBlockException",
                        exceptionMessage = summary,
                        stack = stackTrace,
                    ),
            )
        }

        fun createContinuation(
            block: Continuation<Any?>,
            prev: Continuation<Any?>,
            func: suspend Continuation<Any?>.() -> Any?,
        ): Continuation<Unit> {
            // The returned continuation has not started. The body runs only when it is resumed
            // with Unit, with block as receiver and prev receiving the result.
            return func.createCoroutineUnintercepted(block, prev)
        }

        /**
         * JSON headers go in first, so a customHeaders entry with the same exact key replaces
         * them; for example, Accept: text/plain in customHeaders wins. With no custom headers and
         * addJsonHeaders false, the map is empty.
         */
        fun buildHeaders(customHeaders: Map<String, String>?, addJsonHeaders: Boolean): Map<String, String> {
            return buildMap {
                if (addJsonHeaders) {
                    put("Content-Type", "application/json")
                    put("Accept", "application/json")
                }
                if (customHeaders != null) {
                    putAll(customHeaders)
                }
            }
        }

        fun firstNonNull(left: Any?, right: Any?): Any? {
            // Returns left when it is non-null, otherwise right, and throws NullPointerException
            // only when both are null.
            return left ?: (right ?: throw NullPointerException("Both parameters are null"))
        }

        fun formatExceptionWithStack(
            type: String,
            exceptionMessage: String,
            stack: Array<StackTraceElement>,
        ): String {
            val lineSeparator = System.lineSeparator()
            return buildString {
                append(type)
                // The output follows Java stack-trace layout: "Type: message", then one
                // tab-indented "at" line per frame. An empty message leaves just the type on the
                // first line.
                if (exceptionMessage.isNotEmpty()) {
                    append(": ")
                    append(exceptionMessage)
                }
                append(lineSeparator)
                for (element in stack) {
                    append("\tat ")
                    append(element)
                    append(lineSeparator)
                }
            }
        }

        fun checkSuspended() {
            COROUTINE_SUSPENDED
        }

        fun isWrappedBy(value: String, prefix: String): Boolean {
            // The opening parenthesis must follow the prefix directly: "path(M0,0 L1,1)" matches
            // prefix path, but "path (M0,0)" does not.
            return value.startsWith("$prefix(") && value.endsWith(")")
        }

        fun parseControlPoint(index: Int, controlPoints: Array<String>): Float {
            // A non-numeric entry throws NumberFormatException from toFloat before the range
            // check. A number outside 0..1, such as 1.5, throws IllegalArgumentException.
            val point: Float = controlPoints[index].toFloat()
            if (point < 0.0f || point > 1.0f) {
                throw IllegalArgumentException("Motion easing control point value must be between 0 and 1; instead got: $point")
            }
            return point
        }

        fun createReportFromFile(file: File): ReportData {
            val fileName = file.name

            val report = ReportData()
            report.fileName = fileName

            report.type =
                when {
                    // The type comes only from the name prefixes that createThrowableReport and
                    // createAnrReport write; no prefix begins another, so the order of checks does
                    // not change the result.
                    fileName.startsWith("crash_log_") -> ReportType.CrashReport
                    fileName.startsWith("shield_log_") -> ReportType.FensaTix
                    fileName.startsWith("thread_check_log_") -> ReportType.ThreadCheck
                    fileName.startsWith("analysis_log_") -> ReportType.Analysis
                    fileName.startsWith("anr_log_") -> ReportType.AnrReport
                    else -> ReportType.Unknown
                }

            // The JSON is looked up by file name alone, not by the File's path. If none is found,
            // the report carries only the name and type.
            val jsonContent = InstrumentHelper.readCacheJson(fileName)
            if (jsonContent != null) {
                report.timestamp = jsonContent.optLong("timestamp", 0L)
                // Missing string fields stay null through the null fallbacks, and a missing
                // timestamp becomes 0.
                report.appVersion = jsonContent.optString("app_version", null)
                report.reason = jsonContent.optString("reason", null)
                report.callstack = jsonContent.optString("callstack", null)
                report.featureNames = jsonContent.optJSONArray("feature_names")
            }

            return report
        }

        // setNormalState moved to jalrinia.EntityNormalState (nothing calls it).

        @JvmName(name = "resolveIntAttr")
        @JvmStatic
        fun resolveIntAttr(attrResId: Int, context: Context, defaultValue: Int): Int {
            val outValue = InstrumentHelper.resolveThemeAttr(attrResId, context)
            // Only decimal integer values are accepted. An unresolved attribute or a value of any
            // other type, such as a hexadecimal integer, returns defaultValue.
            if (outValue != null && outValue.type == TypedValue.TYPE_INT_DEC) {
                return outValue.data
            }
            return defaultValue
        }

        @JvmStatic
        fun resolveInterpolator(
            context: Context,
            attrResId: Int,
            defaultInterpolator: TimeInterpolator,
        ): TimeInterpolator {
            val typedValue = TypedValue()
            // resolveRefs is true, so references are followed to their final value before the type
            // checks below.
            val success = context.theme.resolveAttribute(attrResId, typedValue, true)
            if (!success) {
                return defaultInterpolator
            }
            // The default applies only when the attribute is not found; a resolved value that is
            // not a string throws instead.
            if (typedValue.type != TypedValue.TYPE_STRING) {
                throw IllegalArgumentException(
                    "Motion easing theme attribute must be an @interpolator resource" +
                        " for ?attr/motionEasing*Interpolator attributes or a string" +
                        " for ?attr/motionEasing* attributes.",
                )
            }
            val stringValue = (typedValue.string as CharSequence?).toString()
            // A cubic-bezier or path string is built in code; any other string goes to the
            // resource load at the end.
            if (isWrappedBy(stringValue, "cubic-bezier") || isWrappedBy(stringValue, "path")) {
                if (isWrappedBy(stringValue, "cubic-bezier")) {
                    val controlPointsString =
                        stringValue.substring("cubic-bezier".length + 1, stringValue.length - 1)
                    val controlPoints =
                        Pattern.compile(",").split(controlPointsString)

                    // Pattern.split drops trailing empty strings, so "0.4,0,0.2," yields three
                    // parts and fails this check.
                    if (controlPoints.size != 4) {
                        throw IllegalArgumentException(
                            "Motion easing theme attribute must have 4 control points" +
                                " if using bezier curve format; instead got: " +
                                controlPoints.size,
                        )
                    }
                    val x1 = parseControlPoint(0, controlPoints)
                    val y1 = parseControlPoint(1, controlPoints)
                    val x2 = parseControlPoint(2, controlPoints)
                    val y2 = parseControlPoint(3, controlPoints)
                    return PathInterpolator(x1, y1, x2, y2)
                } else if (isWrappedBy(stringValue, "path")) {
                    val path =
                        PathParser.createPathFromPathData(
                            stringValue.substring(
                                "path".length + 1,
                                stringValue.length - 1,
                            ),
                        )

                    return PathInterpolator(path)
                } else {
                    throw IllegalArgumentException("Invalid motion easing type: $stringValue")
                }
            }
            // Reached for a string in neither form, which is loaded as an interpolator resource
            // through typedValue.resourceId.
            return AnimationUtils.loadInterpolator(context, typedValue.resourceId)
        }

        // initNotificationDelegation moved to jalrinia.NotificationDelegationInit (nothing calls it).

        fun interceptContinuation(continuation: Continuation<Any?>): Continuation<Any?> {
            // Returns the continuation as wrapped by its context's ContinuationInterceptor when
            // the stdlib can apply one, so resuming it is dispatched. Otherwise the same
            // continuation is returned.
            return continuation.intercepted()
        }

        @JvmName(name = "saveCloudBridgeCredentials")
        fun saveCloudBridgeCredentials(cloudBridgeConfig: HashMap<String?, Any?>) {
            // The values go to a private preferences file under the same keys used in the config
            // map.
            val sharedPreferences =
                AppContextHolder.getAppContext().getSharedPreferences(
                    "com.facebook.sdk.JalriNiaSavedCredentials",
                    Context.MODE_PRIVATE,
                )

            if (sharedPreferences != null) {
                val datasetId = cloudBridgeConfig["dataset_id"]
                val url = cloudBridgeConfig["endpoint"]
                val accessKey = cloudBridgeConfig["access_key"]

                // All three values must be present; if any is missing, nothing is written or
                // logged. Each value is stored through toString, so non-string values are saved as
                // text.
                if (datasetId != null && url != null && accessKey != null) {
                    val editor = sharedPreferences.edit()
                    editor.putString("dataset_id", datasetId.toString())
                    editor.putString("endpoint", url.toString())
                    editor.putString("access_key", accessKey.toString())
                    // apply updates the in-memory preferences at once and writes to disk in the
                    // background.
                    editor.apply()

                    // The access key itself is never written to the log.
                    LogPrinter.log(
                        LogCategory.APP_EVENTS,
                        "he.b",
                        " \n\nSaving Cloudbridge settings from saved Prefs: \n================\n" +
                            " DATASETID: %s\n" +
                            " URL: %s \n" +
                            " ACCESSKEY: %s \n\n ",
                        datasetId,
                        url,
                        "***",
                    )
                }
            }
        }
    }
}
