package app.media

import app.alphabet3.AlphabetTab
import app.analytics.meta.MetaPurchasePayload
import app.analytics.meta.PurchaseType
import app.course.model.LabelProvider
import app.course.model.LessonForward
import app.course.model.LessonHeader
import app.course.model.Progress
import app.course.model.LanmelixLesson
import keys.LessonKeys
import app.params.DownloadParams
import app.startup2.TaskCallback
import app.text.StringUtils
import java.util.logging.Level
import kotlin.math.min

// Supertypes: only TaskCallback stands in the tree. The other names in the list were two Java
// continuation classes and five absent types; the methods of their roles stay below as plain members.
class MediaCodecHelper @javax.inject.Inject constructor() : TaskCallback {
    constructor(variant: Int) : this()

    /**
     * Behaves as an empty chunk iterator: next() is always false, so the chunk time getters always
     * throw.
     */
    fun next(): Boolean {
        return false
    }

    fun getChunkStartTimeUs(): Long {
        throw NoSuchElementException()
    }

    fun getChunkEndTimeUs(): Long {
        throw NoSuchElementException()
    }

    override fun onResult(result: Int, resultCount: Any?) {
    }

    override fun onFinished() {
    }

    /**
     * Accepts every input.
     */
    fun test(t: Any?): Boolean {
        return true
    }

    // (Left out: apply, RxJava's Functions.Array2Func combiner that zipped a String? and an app
    // ValueSource? into a PairedValue; neither type stands anywhere and nothing calls it.)

    // (Left out: cancelLoad and load, media3's SntpClient.NtpTimeLoadable (Loader.Loadable) that
    // filled SntpClient's private offset fields; library code, no app caller.)

    fun onScrollLimit(i: Int, i2: Int, i3: Int, z: Boolean) {
    }

    fun onScrollProgress(i: Int, i2: Int, i3: Int, z: Int) {
    }

    // (Left out: encodeAztec, zxing's MultiFormatWriter.encode (with the BarcodeEncoder supertype), and createAdapter, media3's SynchronousMediaCodecAdapter.Factory that used createCodec; library code, no app caller.)

    fun logMessage(level: Level, s: String) {
        println("[$level] $s")
    }

    fun logError(level: Level, s: String, th: Throwable) {
        println("[$level] $s")
        th.printStackTrace(System.out)
    }

    // Collapses repeated frame sequences, keeping at most ten copies of each repetition.
    fun trimStackTrace(elements: Array<StackTraceElement>): Array<StackTraceElement> {
        val stackTrace = HashMap<StackTraceElement, Int?>()
        val res: Array<StackTraceElement> = elements.copyOf()

        var t: Int = 0
        var next = 1
        var i = 0

        while (i < elements.size) {
            val element: StackTraceElement = elements[i]

            // matchStart is where this frame last appeared; the distance to i is the candidate
            // repeat length.
            val matchStart: Int? = stackTrace.get(element)
            var matched = false
            var last = i

            if (matchStart != null) {

                // Example: A B A B A B finds period 2 at i = 2 and again at i = 4, and all six
                // frames are kept.
                val periodLength = i - matchStart
                val matchEnd = i + periodLength

                // A repeat is only checked if a whole copy fits before the end of the array.
                if (matchEnd <= elements.size) {
                    matched = true
                    for (j in 0..<periodLength) {
                        if (elements[matchStart + j] != elements[i + j]) {
                            matched = false
                            break
                        }
                    }
                }
                if (matched) {
                    // next counts the copies already emitted in this run, the first included; from
                    // 10 on, further repeats are consumed but not copied. A 2-frame loop repeated
                    // 15 times keeps 20 frames.
                    if (next < 10) {
                        System.arraycopy(elements, i, res, t, periodLength)
                        t += periodLength
                        next++
                    }
                    // Skips the whole repeat; only the frame at i is recorded in the map, not the
                    // rest of the period.
                    last = i + periodLength - 1
                }
            }
            if (!matched) {
                res[t++] = elements[i]
                // A frame that does not start a repeat ends the run and resets the count.
                next = 1
            }
            stackTrace.put(element, i)
            i = last + 1
        }

        // When nothing was dropped the caller's array is returned, not the copy.
        return if (t < elements.size) res.copyOfRange(0, t) else elements
    }

    /**
     * Only 7 maps to 6; every other value maps to 3.
     */
    fun mapLevel(i: Int): Int {
        return if (i == 7) {
            6
        } else {
            3
        }
    }

    // (Left out: notifyModelChanged and notifyTableChanged, DBFlow's ContentResolverNotifier
    // (FlowManager, ModelAdapter, SQLOperator conditions, FlowContentObserver counter); library code
    // whose only caller is app/database/writer/ModelPersister, itself a DBFlow ModelSaver copy whose
    // DBFlow types stand nowhere.)

    companion object {
        @get:JvmName("currentInstance")
        var instance: MediaCodecHelper? = null

        // (Left out: createCodec, media3's SynchronousMediaCodecAdapter codec factory; library code, no app caller.)

        /**
         * Exact, case-sensitive match on the entry name; null when none matches.
         */
        fun findEncoderByName(name: String): AlphabetTab? {
            for (type: AlphabetTab in AlphabetTab.entries) {
                if (type.name == name) {
                    return type
                }
            }
            return null
        }

        /**
         * Unlike findEncoderByName, this never returns null: an unknown id falls back to HIRAGANA.
         */
        @JvmStatic
        fun findEncoderById(i: Int): AlphabetTab {
            for (type: AlphabetTab in AlphabetTab.entries) {
                if (type.id == i) {
                    return type
                }
            }
            return AlphabetTab.HIRAGANA
        }

        @JvmStatic
        fun getInstance(): MediaCodecHelper {
            if (instance == null) {
                instance = MediaCodecHelper(0)
            }
            return instance!!
        }

        // (Left out: resolveLoadError and getRetryDelayMs, media3's DefaultLoadErrorHandlingPolicy; library code, no app caller.)


        fun buildPurchaseEvent(
            type: PurchaseType?,
            sku: String?,
            amountMicros: Long,
            currency: String?,
            orderId: String?
        ): MetaPurchasePayload? {
            // A null type is not UNKNOWN, so it continues and is reported as Subscribe.
            if (type == PurchaseType.UNKNOWN) {
                return null
            }
            // Without a positive amount or a currency, value becomes 0.0 and value_missing is set
            // instead of dropping the event.
            val missingValue = amountMicros <= 0L || StringUtils.isBlankOrNull(currency)
            // Micros to units: 4990000 becomes 4.99.
            val value = if (missingValue) 0.0 else amountMicros.toDouble() / 1000000.0
            val parameters = DownloadParams()
            parameters.put("sku", sku)
            parameters.put("order_id", orderId)
            if (type == PurchaseType.LIFETIME) {
                parameters.put("plan_type", "lifetime")
            }
            if (missingValue) {
                parameters.put("value_missing", "true")
            }
            // LIFETIME is sent as fb_mobile_purchase and every other type as Subscribe; a blank
            // currency is sent as USD.
            return MetaPurchasePayload(
                /* eventName = */ if (type == PurchaseType.LIFETIME) "fb_mobile_purchase" else "Subscribe",
                /* valueMajor = */ value,
                /* currency = */ if (StringUtils.isBlankOrNull(currency)) "USD" else currency,
                /* params = */ parameters.build()
            )
        }

        fun buildTrackList(
            units: List<LabelProvider>?,
            progressMap: Map<String, Progress?>?,
            isKana: Boolean
        ): ArrayList<LessonForward>? {
            // Null or empty input gives null, as does a list with no LessonHeader or LanmelixLesson.
            if (units.isNullOrEmpty()) {
                return null
            }

            val tracks = ArrayList<LessonForward>()
            // position is 1-based and only advances for units that become tracks; other unit types
            // are skipped.
            var position = 1
            for (unit in units) {
                if (unit is LessonHeader) {
                    val keyId: String = unit.keyId
                    val displayLabel: String = unit.lessonName
                    var completedLevelSlot = -1

                    // Progress is looked up by the key KeyResolver returns for isKana, falling
                    // back to the raw key when that is null.
                    val progress: Progress? = if (progressMap != null) {
                        val lookupKeyId: String? = LessonKeys.alternateKey(keyId, isKana)
                        progressMap.get(lookupKeyId ?: keyId)
                    } else {
                        null
                    }
                    if (progress != null) {
                        completedLevelSlot = progress.unitCompleted ?: -1
                    }

                    var requiredLevelSlots: Int =
                        unit.unitsCount + unit.unitNonRequireFirst
                    // A negative sum is clamped to 0.
                    if (requiredLevelSlots < 0) {
                        requiredLevelSlots = 0
                    }
                    // No progress or -1 gives 0; otherwise unitCompleted + 1, capped at the
                    // required count. With 4 + 1 required slots, unitCompleted 2 gives 3 and 9
                    // gives 5.
                    val completedSlots: Int =
                        if (completedLevelSlot == -1) 0 else min(
                            completedLevelSlot + 1,
                            requiredLevelSlots
                        )

                    tracks.add(
                        LessonForward(
                            index = position,
                            lessonName = displayLabel,
                            lessonKeyId = keyId,
                            rowIndex = unit.rowIndex,
                            unitsCount = requiredLevelSlots,
                            unitCompleted = completedSlots,
                        )
                    )
                    position++
                    continue
                }

                if (unit is LanmelixLesson) {
                    val keyId: String = unit.lessonKeyId
                    val displayLabel: String = unit.lessonName
                    var completedLevelSlot = -1

                    val progress: Progress? = if (progressMap != null) {
                        val lookupKeyId: String? = LessonKeys.alternateKey(keyId, isKana)
                        progressMap.get(lookupKeyId ?: keyId)
                    } else {
                        null
                    }
                    if (progress != null) {
                        completedLevelSlot = progress.unitCompleted ?: -1
                    }

                    // A LanmelixLesson always needs one slot, so any unitCompleted of 0 or more
                    // completes it.
                    val completedSlots: Int =
                        if (completedLevelSlot == -1) 0 else min(completedLevelSlot + 1, 1)

                    tracks.add(
                        LessonForward(
                            index = position,
                            lessonName = displayLabel,
                            lessonKeyId = keyId,
                            rowIndex = unit.rowIndex,
                            unitsCount = 1,
                            unitCompleted = completedSlots,
                        )
                    )
                    position++
                }
            }

            return if (tracks.isEmpty()) null else tracks
        }

        // (Left out: uploadCrashReports, the Facebook SDK's crash-report instrument upload; library code, no app caller.)
    }

}
