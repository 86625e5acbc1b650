/*
 * Holds one class that implements three callback interfaces at once and whose `kind` code only
 * changes its `toString`, plus a stateless companion of unrelated helpers. As a continuation it
 * always produces true, as a task callback it logs profile-install result codes, and as an action
 * it does nothing. The companion resolves layout dimensions, builds auth-log bundles, looks up
 * enum values by name, assigns lesson states for a course list, groups language entries under
 * section headers and maps java.util.logging levels to Android log priorities. Only the language
 * grouping reads outside state, the device's system locale list.
 */
package app.util3

import com.belmevex.heyjapan.R
import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.util.Log
import android.view.ViewGroup
import app.session3.AnalyticsLogger
import app.auth3.RecheckDebugInfo
import app.callbacks3.ActionCallback
import app.course.model.CourseUnitItem
import app.course.model.ItemStatus
import app.course.model.LessonForward
import app.analytics.meta.PurchaseType
import app.events.persistence.GraphHelpers
import app.startup2.TaskCallback
import billing.ProductIds
import chat.ConversationStatus
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import app.config.ConfigType
import androidx.core.os.LocaleListCompat
import onboarding.HeaderItem
import onboarding.LanguageEntry
import onboarding.LanguageItem
import onboarding.ListItem
import java.util.ArrayList
import java.util.Locale
import java.util.logging.Level

class MiscUtils(@JvmField val kind: Int) : SuccessContinuation<Void?, Boolean>, TaskCallback, ActionCallback {

    /**
     * The flag is ignored, so every instance built this way gets kind 8.
     */
    constructor(flag: Boolean) : this(8)

    /**
     * The config type is ignored, so every instance built this way gets kind 27.
     */
    constructor(configType: ConfigType) : this(27)

    /**
     * The Void input is ignored and an already-completed task holding true is returned, so a chain
     * continued through this object always succeeds with true.
     */
    override fun then(p0: Void?): Task<Boolean> {
        return Tasks.forResult(true)
    }

    /**
     * Logs the same diagnostic line whatever the kind.
     */
    override fun onFinished() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    /**
     * Does nothing, so using this object as an ActionCallback has no effect.
     */
    override fun execute() {
    }

    /**
     * Turns a numeric result code into its name; code 9, zero and anything above 11 give an empty
     * message.
     */
    override fun onResult(code: Int, error: Any?) {
        val message = when (code) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        // Only these three codes go to error level with the error attached as the throwable; every
        // other code, including 3 to 5, is logged at debug level with no throwable.
        if (code == 6 || code == 7 || code == 8) {
            Log.e("ProfileInstaller", message, error as Throwable?)
        } else {
            Log.d("ProfileInstaller", message)
        }
    }

    // The no-op run() (ExecutableTask/StreamHelper roles) moved to app.util3.NoOpStreamTask (nothing uses MiscUtils in those roles).
    // The empty keyframe-source role (hasCachedValue..endProgress, isEmpty) moved to app.util3.EmptyKeyframeSource (nothing uses MiscUtils as a ProgressSource).
    // The identity timeUsToTargetTime (TimeSource role) moved to app.util3.IdentityTimeSource (nothing uses MiscUtils as a TimeSource).
    // The EventBus logcat logger role (log(level, msg[, tr])) moved to app.util3.EventBusLogcatLogger (nothing uses MiscUtils as a logger).

    override fun toString(): String {
        // Only kind 26 gets a readable name; kinds 8 and 27 from the secondary constructors fall
        // back to Object's class-and-hash string.
        return when (kind) {
            26 -> "EmptyAction"
            else -> super.toString()
        }
    }

    companion object {

        /**
         * A null value means MATCH_PARENT; MATCH_PARENT and WRAP_CONTENT pass through unchanged;
         * any other negative logs a warning and becomes MATCH_PARENT; zero and positive values are
         * treated as dp and converted to pixels with the given context. For example, -5 warns and
         * returns MATCH_PARENT, while 0 converts as 0 dp.
         */
        @JvmStatic
        fun Int?.resolveDimension(defaultDim: Context): Int {
            if (this == null) return ViewGroup.LayoutParams.MATCH_PARENT
            if (this == ViewGroup.LayoutParams.MATCH_PARENT || this == ViewGroup.LayoutParams.WRAP_CONTENT) {
                return this
            }

            // This check must come after the sentinel check, because MATCH_PARENT and WRAP_CONTENT
            // are both negative and would otherwise be rejected.
            if (this < 0) {
                AnalyticsLogger.logWarning(
                    "Unknown dimension value: $this. Defaulting to MATCH_PARENT",
                    null as Throwable?
                )
                return ViewGroup.LayoutParams.MATCH_PARENT
            }
            return GraphHelpers.dpToPx(this, defaultDim)
        }

        // findValueTypeByName (an ad render-engine lookup) moved to app.util3.ValueTypeLookup (nothing calls it).

        @JvmStatic
        fun Int?.dimensionToString(): String {
            // Describes the same cases resolveDimension decides, as text: 16 gives "16dp" and -7
            // gives "-7 (unknown, using MATCH_PARENT)".
            return when {
                this == null -> "default (MATCH_PARENT)"
                this == ViewGroup.LayoutParams.MATCH_PARENT -> "MATCH_PARENT"
                this == ViewGroup.LayoutParams.WRAP_CONTENT -> "WRAP_CONTENT"
                else -> {
                    val unit = if (this >= 0) "dp" else " (unknown, using MATCH_PARENT)"
                    "$this$unit"
                }
            }
        }

        // scheduleTimeout and awaitNextTimeout (okio's AsyncTimeout watchdog) moved to app.util3.AsyncTimeoutWatchdog, and
        // findPrefixMatch (OkHttp's PublicSuffixDatabase lookup) to app.util3.PublicSuffixLookup (nothing calls them).

        @JvmStatic
        fun createAuthLogBundle(authLoggerId: String): Bundle =
            Bundle().apply {
                // The keys carry numeric prefixes 0 to 6 that do not follow the order they are put
                // in; only the logger id and the wall-clock time at creation hold real values.
                putLong("1_timestamp_ms", System.currentTimeMillis())
                putString("0_auth_logger_id", authLoggerId) // AuthLoggerId
                putString("3_method", "") // Method placeholder
                putString("2_result", "") // Result placeholder
                putString("5_error_message", "") // ErrorMessage placeholder
                putString("4_error_code", "") // ErrorCode placeholder
                putString("6_extras", "") // Extras placeholder
            }


        // ── ConversationStatus ────────────────────────────────────────────────────

        @JvmStatic
        fun String?.findStatusByName(): ConversationStatus {
            // A null, empty or whitespace-only name gives ACTIVE, and so does any name that
            // matches no label. Labels are compared ignoring case, and the first match wins.
            if (this.isNullOrBlank()) return ConversationStatus.ACTIVE
            return ConversationStatus.allValues.firstOrNull {
                it.label.equals(this, ignoreCase = true)
            } ?: ConversationStatus.ACTIVE
        }

        // ── PurchaseType ──────────────────────────────────────────────────────────

        @JvmStatic
        fun String.resolvePurchaseType(productType: String): PurchaseType {
            // The receiver is the product id. A blank id, or an id that is neither forever nor
            // platinum and lacks the prefix, gives UNKNOWN. "subs" then always gives SUBSCRIPTION,
            // even for a forever id. "inapp" gives LIFETIME only for forever ids, so a platinum
            // non-forever in-app id gives UNKNOWN. Any other type gives LIFETIME for forever ids
            // and SUBSCRIPTION for the rest.
            if (isBlank()) return PurchaseType.UNKNOWN
            val isForever = ProductIds.isForeverProduct(this)
            val isPlatinum = isForever
                    || ProductIds.isPlatinumProduct(this)
                    || startsWith("heyj_pre", ignoreCase = false)
            if (!isPlatinum) return PurchaseType.UNKNOWN
            return when (productType) {
                "subs" -> PurchaseType.SUBSCRIPTION
                "inapp" -> if (isForever) PurchaseType.LIFETIME else PurchaseType.UNKNOWN
                else -> if (isForever) PurchaseType.LIFETIME else PurchaseType.SUBSCRIPTION
            }
        }
        // ── RecheckDebugInfo ────────────────────────────────────────────────────

        @JvmStatic
        fun String?.findRulesByName(): RecheckDebugInfo {
            // The key must match exactly, case included; a null or unknown key gives RULES.
            return RecheckDebugInfo.entries.firstOrNull { it.key == this } ?: RecheckDebugInfo.RULES
        }

        // ── CourseUnitItem ──────────────────────────────────────────────────────

        @JvmStatic
        fun buildItemStates(
            currentLessonKeyId: String?,
            lessons: List<LessonForward>,
            allCompleted: Boolean,
        ): ArrayList<CourseUnitItem> {
            // A lesson with zero units never counts as done, so it shows as OPEN rather than DONE.
            fun isDone(nav: LessonForward) =
                nav.unitsCount > 0 && nav.unitCompleted >= nav.unitsCount

            // Once the whole course is complete there is no current or locked lesson, and each
            // entry is only DONE or OPEN.
            if (allCompleted) {
                return lessons.mapTo(ArrayList(lessons.size)) { nav ->
                    CourseUnitItem(
                        index = nav.index,
                        lessonKeyId = nav.lessonKeyId,
                        title = nav.lessonName,
                        done = nav.unitCompleted,
                        total = nav.unitsCount,
                        state = if (isDone(nav)) ItemStatus.DONE else ItemStatus.OPEN,
                    )
                }
            }

            // The requested key is kept only if some lesson has it; otherwise the first unfinished
            // lesson is chosen. The result is null when the list is empty or every lesson is done.
            val resolvedKeyId = currentLessonKeyId
                ?.takeIf { key -> lessons.any { it.lessonKeyId == key } }
                ?: lessons.firstOrNull { !isDone(it) }?.lessonKeyId

            // This is -1 when no key was resolved, and then nothing is locked below.
            val currentIndex = lessons.indexOfFirst { it.lessonKeyId == resolvedKeyId }

            return lessons.mapIndexedTo(ArrayList(lessons.size)) { index, nav ->
                CourseUnitItem(
                    index = nav.index,
                    lessonKeyId = nav.lessonKeyId,
                    title = nav.lessonName,
                    done = nav.unitCompleted,
                    total = nav.unitsCount,
                    state = when {
                        nav.lessonKeyId == resolvedKeyId -> ItemStatus.CURRENT
                        // The comparison uses list positions, not nav.index. With lessons A, B and
                        // C and B current, A is DONE or OPEN, B is CURRENT and C is LOCKED.
                        currentIndex >= 0 && currentIndex < index -> ItemStatus.LOCKED
                        else -> if (isDone(nav)) ItemStatus.DONE else ItemStatus.OPEN
                    },
                )
            }
        }
        // ── ListItem ─────────────────────────────────────────────────────────────

        private val List<LanguageEntry>.systemLanguageSet: Set<String>
            get() = buildSet {
                // Reads the device's system locales, not the app's, and keeps only the language
                // part, so en-US and en-GB both add "en".
                val locales = LocaleListCompat.wrap(Resources.getSystem().configuration.locales)
                repeat(locales.size()) { i ->
                    locales.get(i)?.language?.let { add(it) }
                }
            }

        /**
         * Counts only the leading run of entries whose lowercased code is a system language or
         * "en", so the list must already put those entries first. A matching entry that comes
         * after the first non-matching one lands in the available section. The available header
         * carries its entry count, and the current header carries 0.
         */
        @JvmStatic
        fun List<LanguageEntry>.buildLanguageItems(): List<ListItem> {
            if (isEmpty()) return emptyList()

            // String resource ids of the two section headers.
            val currentResId = R.string.current
            val availableResId = R.string.available

            fun LanguageEntry.isCurrent(systemSet: Set<String>): Boolean {
                val language = code.lowercase(Locale.ROOT)
                return language in systemSet || language == "en"
            }

            // The getter rebuilds the set on each access, so it is read once here and reused for
            // every entry.
            val systemSet = systemLanguageSet
            val currentCount = takeWhile { it.isCurrent(systemSet) }.size
            val availableCount = size - currentCount

            return ArrayList<ListItem>().apply {
                // A header is added only when its section has entries; empty input has already
                // returned an empty list.
                if (currentCount > 0) add(HeaderItem(currentResId, 0))
                for (i in (0 until currentCount)) add(LanguageItem(entry = this@buildLanguageItems[i]))

                if (availableCount > 0) add(HeaderItem(availableResId, availableCount))
                for (i in (currentCount until this@buildLanguageItems.size)) add(LanguageItem(entry = this@buildLanguageItems[i]))
            }
        }

        /**
         * The thresholds follow the standard Level values. Below 500 (FINER, FINEST, ALL) gives
         * VERBOSE, 500 to 799 (FINE, CONFIG) gives DEBUG, INFO gives INFO, WARNING gives WARN, and
         * SEVERE or OFF gives ERROR.
         */
        @JvmStatic
        fun Level.toAndroidLogPriority(): Int = when {
            intValue() < 800 -> if (intValue() < 500) Log.VERBOSE else Log.DEBUG
            intValue() < 900 -> Log.INFO
            intValue() < 1000 -> Log.WARN
            else -> Log.ERROR
        }
    }
}
