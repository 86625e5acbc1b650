/*
 * Gathers static helpers for coercing numbers into ranges, level-filtered logging, converting
 * between stored word records and BelmeRiaWord objects, network status checks, ad request
 * parameters and null-aware comparison. The word mappers toToggle, toEntity, mergeResult and
 * buildLocation rely on nullIfBlank, so blank strings count as missing. Network checks run from
 * getNetworkType or isNetworkAvailable through getActiveNetworkInfo to getConnectivityManager.
 * Each system call is caught into a Result, logged to AnalyticsLogger on failure and turned into
 * null instead of being thrown. The class keeps no mutable state, so calls may come in any order.
 */
package app.sale2

import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.session3.AnalyticsLogger
import app.ads3.NetworkType
import android.content.Context
import android.os.Bundle
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.inmobi.compliance.InMobiPrivacyCompliance
import java.util.HashMap
import app.animation3.LottieResponseHandler
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.util.Log
import java.io.Closeable
import java.util.Locale
import androidx.appcompat.content.res.AppCompatResources
import app.belmeria.BelmeRiaWordItemDto
import belmeria.BelmeRiaWordAudioDto
import app.belmeria.ValueParser
import syrevel.BelmeRiaUnscheduledReason
import syrevel.WordGroup
import syrevel.BelmeRiaRestoreResult
import syrevel.BelmeRiaWord
import syrevel.BelmeRiaWordAudio
import syrevel.BelmeRiaAudioVoice
import app.holder.CharUtils
import app.ui4.AppHelpers
import util.AppUtils
import app.course.model.SubLevel
import kotlin.addSuppressed as addSuppressedCompat

abstract class MathUtils {

    // setProgress and getProgress (a library animation property) moved to app.sale2.FloatProgressProperty (nothing extends it).
    // execute and runSafely (RxJava's Flowable.subscribe guard) moved to app.sale2.SafeSubscribeGuard (nothing extends it).

    companion object {
        /** coerceIn for each number type: clamp(7, 0, 5) gives 5; an empty range throws. */
        @JvmStatic
        fun clamp(value: Int, min: Int, max: Int): Int = clampInt(value, min, max)

        @JvmStatic
        fun clamp(value: Float, min: Float, max: Float): Float = clampFloat(value, min, max)

        @JvmStatic
        fun clamp(value: Long, min: Long, max: Long): Long = clampLong(value, min, max)

        const val constantA: Int = 0
        const val constantB: Int = 0
        const val constantC: Int = 0
        const val constantD: Int = 0
        const val constantE: Int = 0
        const val constantF: Int = 0
        const val constantG: Int = 0
        const val constantH: Int = 0
        /**
         * Rethrows the exception held by a failed Result as is and returns normally on success,
         * discarding the value.
         */
        fun throwOnFailure(result: Result<*>) {
            val exception = result.exceptionOrNull()
            if (exception != null) {
                throw exception
            }
        }

        fun currentThreadId(): Long {
            return Thread.currentThread().id
        }

        /** Takes a value only so that the expression producing it is evaluated; nothing is kept. */
        fun consume(value: Any?) {
        }

        /**
         * Writes msg and tr under the tag "f" only when CharUtils.normalizeLevel maps the level to
         * 4 or more; the raw level then picks the Log method, with 1 to 5 going to verbose through
         * error and any other value to wtf.
         */
        fun logWithLevel(level: Int, msg: String?, tr: Throwable?) {
            if (CharUtils.normalizeLevel(level) >= 4) {
                when (level) {
                    1 -> Log.v("f", msg, tr)
                    2 -> Log.d("f", msg, tr)
                    3 -> Log.i("f", msg, tr)
                    4 -> Log.w("f", msg, tr)
                    5 -> Log.e("f", msg, tr)
                    else -> Log.wtf("f", msg, tr)
                }
            }
        }

        /** Sends a caught, non-fatal exception to Crashlytics. */
        @JvmStatic
        fun logException(error: Throwable) {
            FirebaseCrashlytics.getInstance().recordException(error)
        }

        // trackActivity and untrackActivity (Facebook's codeless activity layout tracking) moved to app.sale2.CodelessActivityTracking
        // (nothing calls them).

        fun clampFloat(value: Float, min: Float, max: Float): Float {
            // The bounds are checked before value, so an inverted range throws even when value
            // lies between them; a NaN value fails both comparisons and is returned unchanged.
            if (min > max) {
                throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $max is less than minimum $min.")
            }
            if (value < min) {
                return min
            }
            if (value > max) {
                return max
            }
            return value
        }

        /**
         * The lower bound is fixed at 0.0: clampDouble(-2.5, 1.0) gives 0.0, clampDouble(3.0, 1.0)
         * gives 1.0 and a negative max throws.
         */
        fun clampDouble(value: Double, max: Double): Double {
            if (0.0 > max) {
                throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $max is less than minimum 0.0.")
            }
            if (value < 0.0) {
                return 0.0
            }
            if (value > max) {
                return max
            }
            return value
        }

        /**
         * Same message text as clampInt, built with a StringBuilder; clampLong(-5, 0, 10) gives 0.
         */
        fun clampLong(value: Long, min: Long, max: Long): Long {
            if (min > max) {
                throw java.lang.IllegalArgumentException(
                    java.lang.StringBuilder().append("Cannot coerce value to an empty range: maximum ").append(max)
                        .append(" is less than minimum ").append(min).append('.').toString()
                )
            }
            if (value < min) {
                return min
            }
            return if (value > max) max else value
        }

        /**
         * Throws on an empty range such as 5..1; clampToRange(12, 0..10) gives 10 and
         * clampToRange(-3, 0..10) gives 0.
         */
        fun clampToRange(value: Int, range: ClosedRange<Int>): Int {
            if (range is ClosedFloatingPointRange) {
                if (range.isEmpty()) {
                    throw IllegalArgumentException("Cannot coerce value to an empty range: $range.")
                }
                return when {
                    // Floating-point ranges are compared through the range's own lessThanOrEquals
                    // rather than plain < and >.
                    range.lessThanOrEquals(value, range.start) && !range.lessThanOrEquals(range.start, value) -> range.start
                    range.lessThanOrEquals(range.endInclusive, value) && !range.lessThanOrEquals(value, range.endInclusive) -> range.endInclusive
                    else -> value
                }
            }
            if (range.isEmpty()) {
                throw IllegalArgumentException("Cannot coerce value to an empty range: $range.")
            }
            if (value < range.start) {
                return range.start
            }
            return if (value > range.endInclusive) range.endInclusive else value
        }

        /**
         * Folds the extra arguments with coerceAtLeast, so maxOf(3, 7, 5) gives 7 and a call with
         * no extra arguments returns first.
         */
        fun maxOf(first: Int, vararg rest: Int): Int {
            var max = first
            for (v in rest) {
                max = max.coerceAtLeast(v)
            }
            return max
        }

        fun nullIfBlank(value: String?): String? {
            // Null, empty and whitespace-only input give null; other strings come back untrimmed,
            // so " a " stays " a ".
            return value?.takeIf { !value.isBlank() }
        }

        /**
         * WordGroup.ALL is treated like an unknown name, so this parser never yields ALL.
         */
        fun parseCategory(value: String?): WordGroup? {
            return WordGroup.findScheduleByName(value)
                ?.takeIf { it != WordGroup.ALL }
        }

        fun parseStatus(value: String?): BelmeRiaUnscheduledReason? {
            // Locale.ROOT keeps the lowercasing independent of the device language; "
            // Waiting_Quota " maps to WAITING_QUOTA, while null and any other text give null.
            val normalized = value?.trim()?.lowercase(Locale.ROOT)
            return when (normalized) {
                "waiting_quota" -> BelmeRiaUnscheduledReason.WAITING_QUOTA
                "favorite_inactive" -> BelmeRiaUnscheduledReason.FAVORITE_INACTIVE
                else -> null
            }
        }

        /**
         * Returns null when the id is missing, the group key is unknown or ALL, or the memory
         * label matches no answer label; other fields fall back instead, so a null meaning becomes
         * "" and null favorite or external flags become false.
         */
        fun toToggle(item: BelmeRiaWordItemDto): BelmeRiaWord? {
            val id = item.vocabularyId ?: return null
            val category = parseCategory(item.groupKey) ?: return null
            val memoryLabel = ValueParser.findAnswerLabelByKeyword(item.memoryLabel) ?: return null
            // audioUrl takes the female entry of the parsed audio pair and falls back to the
            // record's non-blank audioUrl when there is no pair or forVoice returns null.
            return BelmeRiaWord(
                vocabularyId = id.toString(),
                word = ValueParser.stripLineBreaks(item.word),
                wordKana = ValueParser.stripLineBreaks(item.wordKana),
                wordRomaji = ValueParser.normalizeWhitespace(item.wordRomaji),
                meaning = item.meanShort ?: "",
                memoryLabel = memoryLabel,
                group = category,
                unscheduledReason = parseStatus(item.unscheduledReason),
                isFavorite = item.isFavorite == true,
                isExternal = item.isExternal == true,
                audioUrl = (buildLocation(item)?.forVoice(BelmeRiaAudioVoice.FEMALE)
                    ?: nullIfBlank(item.audioUrl)),
                audio = buildLocation(item)
            )
        }

        fun toEntity(item: BelmeRiaWord): BelmeRiaWordItemDto {
            // Reverses toToggle for storage: the memory label is written as its first alias, the
            // group as its key, and the unscheduled reason as its lowercased enum name, which
            // gives the same "waiting_quota" and "favorite_inactive" strings that parseStatus
            // accepts.
            return BelmeRiaWordItemDto(
                vocabularyId = ValueParser.parseLong(item.vocabularyId),
                word = item.word,
                wordKana = item.wordKana,
                wordRomaji = item.wordRomaji,
                meanShort = item.meaning,
                memoryLabel = item.memoryLabel?.aliases?.firstOrNull(),
                groupKey = item.group?.key,
                unscheduledReason = item.unscheduledReason?.name?.lowercase(Locale.ROOT),
                isFavorite = item.isFavorite,
                isExternal = item.isExternal,
                audioUrl = item.audioUrl,
                audio = item.audio?.let { BelmeRiaWordAudioDto(male = it.male, female = it.female) }
            )
        }

        fun mergeResult(item: BelmeRiaWordItemDto, result: BelmeRiaRestoreResult): BelmeRiaWordItemDto {
            // A non-null group or memory label in the result replaces the stored one; otherwise
            // the stored value stays.
            val newGroupValue: String? = result.group?.key ?: item.groupKey
            return item.copy(
                groupKey = newGroupValue,
                memoryLabel = result.memoryLabel?.aliases?.firstOrNull() ?: item.memoryLabel,
                unscheduledReason = when (newGroupValue) {
                    // The group is unchanged, including when both are null, so the stored reason
                    // is kept even if it is null.
                    item.groupKey -> item.unscheduledReason
                    // Moving into UNSCHEDULED keeps an existing reason or defaults to
                    // "waiting_quota", and moving to any other group clears the reason; a record
                    // in group "x" with no reason that is restored into UNSCHEDULED gets
                    // "waiting_quota".
                    WordGroup.UNSCHEDULED.key -> item.unscheduledReason ?: "waiting_quota"
                    else -> null
                }
            )
        }

        /**
         * Returns null only when both voice URLs are null or blank; a pair with just one voice
         * keeps the other as null.
         */
        fun buildLocation(item: BelmeRiaWordItemDto): BelmeRiaWordAudio? {
            val male = nullIfBlank(item.audio?.male)
            val female = nullIfBlank(item.audio?.female)
            if (male == null && female == null) {
                return null
            }
            return BelmeRiaWordAudio(male = male, female = female)
        }

        // toViewModel moved to app.sale2.WordListPageMapper (nothing calls it).

        fun clampInt(value: Int, min: Int, max: Int): Int {
            // Backs clamp(Int, Int, Int); the bounds check comes first, so clampInt(3, 5, 1)
            // throws rather than returning a bound.
            if (min > max) {
                throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $max is less than minimum $min.")
            }
            if (value < min) {
                return min
            }
            if (value > max) {
                return max
            }
            return value
        }

        fun untilRange(start: Int, endExclusive: Int): IntRange {
            // Subtracting 1 from Int.MIN_VALUE would wrap to Int.MAX_VALUE and give a huge range,
            // so that end returns EMPTY; otherwise untilRange(2, 5) gives 2..4 and untilRange(5,
            // 5) gives the empty 5..4.
            return if (endExclusive <= Int.MIN_VALUE) IntRange.EMPTY else IntRange(start, endExclusive - 1)
        }

        /**
         * Throws for a zero or negative step; withStep(0..9, 2) yields 0, 2, 4, 6, 8, since
         * fromClosedRange trims the last element to one that the step reaches.
         */
        fun withStep(range: IntRange, step: Int): IntProgression {
            if (step <= 0) {
                throw IllegalArgumentException("Step must be positive, was: $step.")
            }
            return IntProgression.fromClosedRange(range.first, range.last, if (range.step > 0) step else -step)
        }

        /**
         * Reads the legacy NetworkInfo type and subtype; no info, a disconnected network or a type
         * other than Wi-Fi or mobile all give UNKNOWN.
         */
        fun getNetworkType(context: Context?): NetworkType {
            val info = getActiveNetworkInfo(context)
            return if (info != null && info.isConnected) {
                when (info.type) {
                    ConnectivityManager.TYPE_WIFI -> NetworkType.WIFI
                    // Mobile subtypes are bucketed into the CELLULAR_ values, so subtype 13 gives
                    // CELLULAR_4G, and any code not listed, such as 0, gives CELLULAR_UNKNOWN.
                    ConnectivityManager.TYPE_MOBILE -> when (info.subtype) {
                        // TelephonyManager network type codes
                        20 -> NetworkType.CELLULAR_5G
                        13 -> NetworkType.CELLULAR_4G
                        3, 5, 6, 8, 9, 10, 12, 14, 15 -> NetworkType.CELLULAR_3G
                        1, 2, 4, 7, 11 -> NetworkType.CELLULAR_2G
                        else -> NetworkType.CELLULAR_UNKNOWN
                    }
                    else -> NetworkType.UNKNOWN
                }
            } else {
                NetworkType.UNKNOWN
            }
        }

        /**
         * Prefers the validated capability of the active network, which is false for a network
         * that is connected but has not passed validation; the legacy isConnected flag decides
         * only when capabilities are null, such as with a null context or a failed call.
         */
        fun isNetworkAvailable(context: Context?): Boolean {
            val networkInfo = getActiveNetworkInfo(context)
            var capabilities: NetworkCapabilities? = null
            if (context != null) {
                val connectivityManager = getConnectivityManager(context)
                if (connectivityManager != null) {
                    val capabilitiesResult: Result<NetworkCapabilities?> = try {
                        Result.success(connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork))
                    } catch (e: Throwable) {
                        wrapFailure(e)
                    }
                    val error = capabilitiesResult.exceptionOrNull()
                    if (error != null) {
                        AnalyticsLogger.logError("Cannot retrieve network capabilities", error)
                    }
                    capabilities = capabilitiesResult.getOrNull()
                }
            }
            if (capabilities != null) {
                return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            }
            return networkInfo?.isConnected == true
        }

        /**
         * Result<Nothing> is a subtype of every Result<T>, so the catch blocks can return it where
         * a Result<ConnectivityManager> or a Result<NetworkInfo?> is expected.
         */
        fun wrapFailure(exception: Throwable): Result<Nothing> {
            return Result.failure(exception)
        }

        /**
         * Copies string values from extras, then writes the adapter name, the ads SDK version and
         * a COPPA flag; the fixed keys are written last, so they override extras entries with the
         * same names.
         */
        fun buildRequestParams(context: Context, adapterClassName: String?, extras: Bundle?): LottieResponseHandler {
            val params = HashMap<String, String?>()
            if (extras != null && extras.keySet() != null) {
                for (key in extras.keySet()) {
                    // Keys containing the privacy-string name are left out; non-string extras are
                    // stored as null because Bundle.getString returns null for them.
                    if (!key.contains("IABUSPrivacy_String")) {
                        params[key] = extras.getString(key)
                    }
                }
            }
            // When a privacy string is stored in shared preferences, it is passed to InMobi as a
            // side effect and is not added to the returned map.
            context.getSharedPreferences("NonNullPackage", 0).getString("IABUSPrivacy_String", null)?.let { privacyString ->
                InMobiPrivacyCompliance.setUSPrivacyString(privacyString)
            }
            params["tp"] = adapterClassName
            params["tp-ver"] = MobileAds.getVersion().toString()
            // "1" only when the ads request configuration explicitly tags child-directed treatment
            // as true; unspecified and false both give "0".
            params["coppa"] = if (MobileAds.getRequestConfiguration().tagForChildDirectedTreatment == RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE) {
                "1"
            } else {
                "0"
            }
            return LottieResponseHandler(params)
        }

        /**
         * Returns null for a null context and also when the lookup or the cast throws, for example
         * when getSystemService returns null; the error is logged and never rethrown.
         */
        fun getConnectivityManager(context: Context?): ConnectivityManager? {
            val connectivityManager: ConnectivityManager? = if (context != null) {
                val connectivityManagerResult: Result<ConnectivityManager> = try {
                    // "connectivity" is the value of Context.CONNECTIVITY_SERVICE.
                    Result.success(context.getSystemService("connectivity") as ConnectivityManager)
                } catch (e: Throwable) {
                    wrapFailure(e)
                }
                val error = connectivityManagerResult.exceptionOrNull()
                if (error != null) {
                    AnalyticsLogger.logError("Cannot retrieve connectivity manager", error)
                }
                connectivityManagerResult.getOrNull()
            } else {
                null
            }

            return connectivityManager
        }

        /**
         * Supplies the deprecated activeNetworkInfo to getNetworkType and isNetworkAvailable; a
         * missing manager or a thrown error gives null after logging.
         */
        fun getActiveNetworkInfo(context: Context?): NetworkInfo? {
            var networkInfo: NetworkInfo? = null
            if (context != null) {
                val connectivityManager = getConnectivityManager(context)
                if (connectivityManager != null) {
                    val networkInfoResult: Result<NetworkInfo?> = try {
                        @Suppress("DEPRECATION")
                        Result.success(connectivityManager.activeNetworkInfo)
                    } catch (e: Throwable) {
                        wrapFailure(e)
                    }
                    val error = networkInfoResult.exceptionOrNull()
                    if (error != null) {
                        AnalyticsLogger.logError("Cannot retrieve active network info", error)
                    }
                    networkInfo = networkInfoResult.getOrNull()
                }
            }

            return networkInfo
        }

        fun getDrawable(context: Context, id: Int): Drawable? {
            return AppCompatResources.getDrawable(context, id)
        }

        fun computeFraction(angle: Pair<Float, Float>?, duration: Float?): Float? {
            // Gives how far duration lies from the pair's second value toward its first, as a
            // share of the span; angle (0, 10) with duration 4 gives (10 - 4) / (10 - 0) = 0.6,
            // and a null argument gives null.
            return if (duration != null && angle != null) (angle.second - duration) / (angle.second - angle.first) else null
        }

        /**
         * Compares two values that may be null. A null value is considered less than a
         * non-null value.
         */
        fun compareNullable(a: Comparable<Any?>?, b: Comparable<Any?>?): Int {
            // The identity check comes first so that two nulls give 0 rather than -1.
            if (a === b) return 0
            if (a == null) return -1
            if (b == null) return 1
            return a.compareTo(b)
        }

        /** Compares two ints: negative, zero or positive as [a] is below, equal to or above [b]. */
        @JvmStatic
        fun compareInts(a: Int, b: Int): Int = a.compareTo(b)

        /** [compareNullable] for any comparable type; null sorts first. */
        @JvmStatic
        fun <T : Comparable<*>> compareValues(a: T?, b: T?): Int = kotlin.comparisons.compareValues(a, b)

        /**
         * Copies the levels whose lessonStart is below targetLevel into a new list in input order,
         * so with target 5, starts 2, 5 and 7 leave only the 2; a null lessonStart throws
         * NullPointerException.
         */
        fun filterBelow(targetLevel: Int, tutorialLevels: List<SubLevel>): ArrayList<SubLevel> {
            return tutorialLevels.filterTo(ArrayList<SubLevel>()) { caster ->
                caster.lessonStart!! < targetLevel
            }
        }

        // fireChangeEvent (an MRAID bridge call) moved to app.sale2.MraidChangeEvent (nothing calls it).

        /**
         * Closes [closeable] if it is not null. When [receivedError] is given, an exception
         * thrown while closing is added to it as a suppressed exception instead of being thrown.
         */
        fun closeQuietly(closeable: Closeable?, receivedError: Throwable?) {
            if (closeable == null) return
            // Without an earlier error, a failure in close propagates to the caller; with one, the
            // earlier error stays primary and the close failure is only attached to it.
            if (receivedError == null) {
                closeable.close()
            } else {
                try {
                    closeable.close()
                } catch (e: Throwable) {
                    receivedError.addSuppressedCompat(e)
                }
            }
        }
    }
}
