package app.media

import android.content.ContentResolver
import android.media.MediaCodec
import android.media.MediaCrypto
import android.media.MediaFormat
import android.net.Uri
import android.os.Build
import android.os.SystemClock
import android.view.Surface
import androidx.lifecycle.Z_2
import androidx.media3.common.ParserException
import androidx.media3.common.util.TraceUtil
import app.ads2.VocabGameStarter
import app.alphabet3.AlphabetTab
import app.analytics.meta.MetaPurchasePayload
import app.analytics.meta.PurchaseType
import app.barcode.Code128Writer
import app.barcode.Code39Writer
import app.barcode.QrWriter
import app.billing.plan.CallbackBridge
import app.callbacks.ApiInterceptor
import app.callbacks.ViewState
import app.chat.data.DelegatingHolder
import app.chunk.ChunkSource
import app.chunk.FatalLoadException
import alphabet.lesson.viewmodel.AchievementResponse
import app.codec.CodecAdapter
import notify.delivery.ComponentContract
import app.collections.ListUtils
import app.core.ReportCallback
import app.core.SortComparator
import app.course.model.LabelProvider
import app.course.model.LessonForward
import app.course.model.LessonHeader
import app.course.model.Progress
import app.course.model.LanmelixLesson
import app.crash.CrashReport
import app.datamatrix.DataMatrixWriter
import app.datasource.HttpStatusException
import app.datasource.InvalidDataException
import app.datasource.LoadErrorException
import app.encoding.BarcodeEncoder
import app.files.CrashFileFilter
import app.graphics.EncodedMatrix
import app.holder.CharUtils
import app.holder.VariantHolder
import app.instrument.InstrumentHelper
import app.loaderror.LoadErrorPolicy
import notify.delivery.AlphabetLessonFragment
import app.log.LogSink
import app.lookup.KeyResolver
import app.pairing.PairedValue
import app.params.DownloadParams
import app.reports.ReportFiles
import app.retry.RetryInfo
import app.sale2.MathUtils
import app.startup2.TaskCallback
import app.storage.action.ChangeActions
import app.storage.adapter.TableAdapter
import app.storage.condition.ConditionClause
import app.storage.notify.ChangeObservers
import app.support.facade.AppFacade
import app.support6.AppHelper
import app.text.AnswerEvaluator
import app.text.StringUtils
import app.timesync.TimeSync
import app.values.ValueSource
import app.viewutils.StringBuilderHelper
import com.facebook.internal.F_2
import com.raizlabs.android.dbflow.config.f_2
import java.io.FileNotFoundException
import java.io.IOException
import java.util.EnumMap
import java.util.logging.Level
import kotlin.math.min
import org.json.JSONArray
import ui.AvailableProducts
import vast.AbstractLoadState

class MediaCodecHelper() : LogSink, ComponentContract, TaskCallback, AlphabetLessonFragment,
    ChunkSource, AvailableProducts, ApiInterceptor, ViewState, AbstractLoadState,
    BarcodeEncoder {
    constructor(variant: Int) : this()

    /**
     * Behaves as an empty chunk iterator: next() is always false, so the chunk time getters always
     * throw.
     */
    override fun next(): Boolean {
        return false
    }

    override fun getChunkStartTimeUs(): Long {
        throw NoSuchElementException()
    }

    override fun getChunkEndTimeUs(): Long {
        throw NoSuchElementException()
    }

    override fun onResult(result: Int, resultCount: Any?) {
    }

    override fun onFinished() {
    }

    /**
     * Accepts every input.
     */
    override fun test(t: Any?): Boolean {
        return true
    }

    override fun apply(t: Any?): Any? {
        // Expects exactly two elements, a String? then a ValueSource?; any other size throws
        // IllegalArgumentException, and wrong element types fail the casts.
        val values = t as Array<*>
        if (values.size != 2) {
            throw IllegalArgumentException("Array of size 2 expected but got " + values.size)
        }
        val first = values[0]
        val second = values[1]
        return PairedValue(first as String?, second as ValueSource?)
    }

    override fun cancelLoad() {
    }

    override fun load() {
        // loaderLock lets only one caller load at a time; the check under valueLock makes every
        // later caller return once a load has finished.
        synchronized(TimeSync.loaderLock) {
            val lock = TimeSync.valueLock
            synchronized(lock) {
                if (TimeSync.isInitialized) {
                    return;
                }
            }
            // The offset is fetched outside valueLock, so readers of offsetMs are not blocked
            // while it loads.
            val offset = TimeSync.loadOffset();
            // offsetMs and isInitialized change together under valueLock.
            synchronized(lock) {
                SystemClock.elapsedRealtime()
                TimeSync.offsetMs = offset
                TimeSync.isInitialized = true
            }
        }
    }

    override fun onScrollLimit(i: Int, i2: Int, i3: Int, z: Boolean) {
    }

    override fun onScrollProgress(i: Int, i2: Int, i3: Int, z: Int) {
    }

    override fun encodeAztec(s: String, i: Int, enumMap: EnumMap<*, *>): EncodedMatrix {
        // Dispatches on the ordinal of format i; ordinals 9, 12, 13 and any other unlisted value
        // throw IllegalArgumentException. The chosen writer gets the same arguments.
        val write: BarcodeEncoder = when (CharUtils.ordinalOf(i)) {
            0 -> AppHelper(0)
            1 -> Code128Writer()
            2 -> Code39Writer(2)
            3 -> Code39Writer(3)
            4 -> Code39Writer(1)
            5 -> Z_2(0)
            6 -> QrWriter(1)
            7 -> QrWriter(0)
            8 -> Code39Writer(0)
            10 -> AnswerEvaluator()
            11 -> DataMatrixWriter(13)
            14 -> CallbackBridge(13)
            15 -> QrWriter(2)
            else -> throw IllegalArgumentException("No encoder available for format " + StringBuilderHelper.formatName(i))
        }
        return write.encodeAztec(s, i, enumMap)
    }

    override fun logMessage(level: Level, s: String) {
        println("[$level] $s")
    }

    override fun logError(level: Level, s: String, th: Throwable) {
        println("[$level] $s")
        th.printStackTrace(System.out)
    }

    // Collapses repeated frame sequences, keeping at most ten copies of each repetition.
    override fun trimStackTrace(elements: Array<StackTraceElement>): Array<StackTraceElement> {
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

    fun notifyModelChanged(model: Any?, adapter: TableAdapter, action: Int) {
        f_2.f(adapter.modelClass)
        // When activeCount is zero, no URI is built and nothing is broadcast.
        if (ChangeObservers.activeCount.get() > 0) {
            val contentResolver: ContentResolver = f_2.b().contentResolver
            val modelClass = adapter.modelClass
            val conditions = adapter.getPrimaryConditionClause(model).conditions
            // The URI has scheme dbflow, the table name as tableName, one query pair per primary
            // condition, and the action name as fragment.
            val builder = Uri.Builder().scheme("dbflow").authority("com.dbflow.authority")
                .appendQueryParameter("tableName", f_2.g(modelClass))
            // Action 0 leaves the fragment out.
            if (action != 0) {
                builder.fragment(ChangeActions.nameOf(action))
            }
            if (conditions != null) {
                for (item in conditions) {
                    val condition = item as ConditionClause
                    builder.appendQueryParameter(
                        Uri.encode(condition.column.quotedName()),
                        Uri.encode(condition.value.toString())
                    )
                }
            }
            // No originating observer is passed, and true requests a sync to the network.
            contentResolver.notifyChange(builder.build(), null, true)
        }
    }

    /**
     * Same notification as notifyModelChanged but for a whole table, so the URI carries no
     * condition pairs.
     */
    fun notifyTableChanged(table: Class<*>?, action: Int) {
        f_2.f(table)
        if (ChangeObservers.activeCount.get() > 0) {
            val contentResolver: ContentResolver = f_2.b().contentResolver
            val builder = Uri.Builder().scheme("dbflow").authority("com.dbflow.authority")
                .appendQueryParameter("tableName", f_2.g(table))
            if (action != 0) {
                builder.fragment(ChangeActions.nameOf(action))
            }
            contentResolver.notifyChange(builder.build(), null, true)
        }
    }

    companion object {
        var instance: MediaCodecHelper? = null

        /**
         * Creates the codec by the exact name carried in the format; MediaCodec throws IOException
         * when it cannot be created and IllegalArgumentException for an invalid name.
         */
        @Throws(IOException::class)
        fun createCodec(configuration: VocabGameStarter): MediaCodec {
            val name: String = (configuration.format as AchievementResponse).name
            TraceUtil.beginSection("createCodec:" + name)
            val mediaCodec: MediaCodec = MediaCodec.createByCodecName(name)
            TraceUtil.endSection()
            return mediaCodec
        }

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
        fun findEncoderById(i: Int): AlphabetTab {
            for (type: AlphabetTab in AlphabetTab.entries) {
                if (type.id == i) {
                    return type
                }
            }
            return AlphabetTab.HIRAGANA
        }

        fun getInstance(): MediaCodecHelper {
            if (instance == null) {
                instance = MediaCodecHelper(0)
            }
            return instance!!
        }

        fun resolveLoadError(policy: LoadErrorPolicy, loadInfo: VariantHolder): RetryInfo? {
            val exception: IOException? = loadInfo.payload as IOException?
            if (exception is HttpStatusException) {
                val httpResponseCode: Int = exception.responseCode
                // Only these HTTP status codes produce a RetryInfo; any other code or exception
                // type returns null.
                if (httpResponseCode == 403 || httpResponseCode == 404 || httpResponseCode == 410 || httpResponseCode == 416 || httpResponseCode == 500 || httpResponseCode == 503) {
                    // Type 1 is preferred with 300000 ms (5 minutes); type 2 with 60000 ms (1
                    // minute) is used only when 1 is unavailable; with neither, null.
                    if (policy.isAvailable(1)) {
                        return RetryInfo(1, 300000L)
                    } else if (policy.isAvailable(2)) {
                        return RetryInfo(2, 60000L)
                    }
                }
            }
            return null
        }

        fun getRetryDelayMs(loadInfo: VariantHolder): Long {
            // Walks the whole cause chain, so a listed exception wrapped inside another still
            // stops retries.
            var exception: Throwable? = loadInfo.payload as IOException?
            while (exception != null) {
                // LoadErrorException counts only with reason 2008.
                if (exception is ParserException
                    || exception is FileNotFoundException
                    || exception is InvalidDataException
                    || exception is FatalLoadException
                    || exception is LoadErrorException && exception.reason == 2008
                ) {
                    // These failures are not retried.
                    return -9223372036854775807L
                }
                exception = exception.cause
            }
            // Otherwise the delay grows by 1000 ms per index, capped at 5000: index 1 gives 0,
            // index 3 gives 2000, index 6 and above give 5000.
            return min(((loadInfo.index - 1) * 1000).toDouble(), 5000.0).toLong()
        }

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
                eventName = if (type == PurchaseType.LIFETIME) "fb_mobile_purchase" else "Subscribe",
                value = value,
                currency = if (StringUtils.isBlankOrNull(currency)) "USD" else currency,
                parameters = parameters.build()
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
                    val displayLabel: String? = unit.lessonName
                    var completedLevelSlot = -1

                    // Progress is looked up by the key KeyResolver returns for isKana, falling
                    // back to the raw key when that is null.
                    val progress: Progress? = if (progressMap != null) {
                        val lookupKeyId: String? = KeyResolver.resolve(keyId, isKana)
                        progressMap.get(lookupKeyId ?: keyId)
                    } else {
                        null
                    }
                    if (progress != null) {
                        completedLevelSlot = progress.unitCompleted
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
                            describeTrackLabel = displayLabel,
                            unitId = keyId,
                            trailIndex = position,
                            displayLabelRes = unit.rowIndex,
                            requiredSlots = requiredLevelSlots,
                            completedSlots = completedSlots,
                        )
                    )
                    position++
                    continue
                }

                if (unit is LanmelixLesson) {
                    val keyId: String = unit.lessonKeyId
                    val displayLabel: String? = unit.lessonName
                    var completedLevelSlot = -1

                    val progress: Progress? = if (progressMap != null) {
                        val lookupKeyId: String? = KeyResolver.resolve(keyId, isKana)
                        progressMap.get(lookupKeyId ?: keyId)
                    } else {
                        null
                    }
                    if (progress != null) {
                        completedLevelSlot = progress.unitCompleted
                    }

                    // A LanmelixLesson always needs one slot, so any unitCompleted of 0 or more
                    // completes it.
                    val completedSlots: Int =
                        if (completedLevelSlot == -1) 0 else min(completedLevelSlot + 1, 1)

                    tracks.add(
                        LessonForward(
                            describeTrackLabel = displayLabel,
                            unitId = keyId,
                            trailIndex = position,
                            displayLabelRes = unit.rowIndex,
                            requiredSlots = 1,
                            completedSlots = completedSlots,
                        )
                    )
                    position++
                }
            }

            return if (tracks.isEmpty()) null else tracks
        }

        fun uploadCrashReports() {
            if (F_2.z()) {
                return
            }

            val dir = InstrumentHelper.getCacheDirectory()
            // A missing cache directory counts as having no crash files.
            val files = dir?.listFiles(CrashFileFilter(6)) ?: emptyArray()
            val crashReports = ArrayList<CrashReport?>(files.size)
            for (file in files) {
                crashReports.add(ReportFiles.createReportFromFile(file))
            }

            val pendingReports = ArrayList<CrashReport?>()
            // Only reports whose isValid() is true are sent.
            for (crash in crashReports) {
                if (crash!!.isValid()) {
                    pendingReports.add(crash)
                }
            }
            val sortedReports = ListUtils.sortedWith(SortComparator(0), pendingReports)
            val batch = JSONArray()
            // At most five reports go in one batch, the first five after sorting with
            // SortComparator(0); the callback receives the whole sorted list.
            val limit = min(sortedReports.size, 5)
            for (i in MathUtils.until(0, limit)) {
                batch.put(sortedReports.get(i))
            }

            InstrumentHelper.sendInstruments(
                "crash_reports",
                batch,
                ReportCallback(sortedReports, 0)
            )
        }
    }

    @Throws(IOException::class)
    override fun createAdapter(configuration: VocabGameStarter): CodecAdapter {
        var codec: MediaCodec? = null
        // Once created, a codec that fails to configure or start is released before the exception
        // is rethrown; on success it belongs to the returned DelegatingHolder.
        try {
            codec = createCodec(configuration)
            TraceUtil.beginSection("configureCodec")

            val surface: Surface? = configuration.idGenerator as Surface?
            // Flag 8 lets the codec start without an output surface on API 35 and later.
            val mediaCodecFlags = if (surface == null && (configuration.format as AchievementResponse).supportsDetachedSurface) {
                if (Build.VERSION.SDK_INT >= 35) 8 else 0
            } else {
                0
            }

            codec.configure(
                configuration.configRepository as MediaFormat?,
                surface,
                configuration.session as MediaCrypto?,
                mediaCodecFlags
            )

            TraceUtil.endSection()

            TraceUtil.beginSection("startCodec")
            codec.start()
            TraceUtil.endSection()

            return DelegatingHolder(codec, configuration.adCallback as AppFacade?)
        } catch (e: IOException) {
            if (codec != null) {
                codec.release()
            }
            throw e
        } catch (e: RuntimeException) {
            if (codec != null) {
                codec.release()
            }
            throw e
        }
    }
}
