package com.belmevex.heyjapan.new_jlpt.utils

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.os.Handler
import android.os.Looper
import android.util.Base64
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.callbacks3.ActionCallback
import callbacks.BooleanCallback
import callbacks.CountCallback
import com.belmevex.heyjapan.listener.ResponseCallback
import callbacks.StringCallback
import callbacks.TrophyClickCallback
import campaign.CampaignEvent
import campaign.DismissReason
import campaign.DismissType
import campaign.ErrorReason
import campaign.StudyHomeFragment
import choices.AudioChoiceAdapter
import choices.ImageChoiceAdapter
import choices.KanaChoiceAdapter
import choices.MultiChoiceAdapter
import choices.SentenceChoiceAdapter
import choices.SingleChoiceAdapter
import choices.TextChoiceAdapter
import choices.WordChoiceAdapter
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.activity.BaseActivity
import com.belmevex.heyjapan.activity.practice.answer.TaggedDispatchCallback
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton
import com.belmevex.heyjapan.model.daily_mission.DailyMissionObject
import com.belmevex.heyjapan.model.lesson.LessonListInstance
import com.belmevex.heyjapan.model.lesson.LessonListJSONObject
import com.belmevex.heyjapan.model.lesson.VersionJSONObject
import com.belmevex.heyjapan.model.AchievementJSONObject
import com.belmevex.heyjapan.model.user.UserLevelObject
import com.belmevex.heyjapan.utils.get_post_data.LessonDownloader
import com.belmevex.heyjapan.utils.helper.DialogClickListener
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper
import com.belmevex.heyjapan.utils.instance.AnalyticsManager
import com.belmevex.heyjapan.utils.instance.AnalyticsTask
import com.belmevex.heyjapan.utils.instance.AppPreferences
import com.belmevex.heyjapan.utils.instance.AppTheme
import com.belmevex.heyjapan.utils.retrofit.UserRepository
import com.belmevex.heyjapan.view.view_custom.user.AccountRankView
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import com.google.gson.JsonParseException
import app.dialog2.AppDialog
import compat.BaseDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import connector.AnalyticsConnector
import connector.ConnectorListener
import app.coroutines.CoroutineLauncher
import app.ui.binding.SettingsScreenBinding
import encoding.Encoding
import events.Event
import handlers.EventHandler
import home.HomeTabFragment
import inappmessaging.DeferredAnalytics
import inappmessaging.MetricsLogger
import inject.DeferredHandler
import inject.Provider
import launch.FragmentLaunchBlock
import app.log2.EventLog
import messages.CampaignMessage
import messaging.BroadcastProcessor
import messaging.MetricsBuilder
import messaging.StoredToken
import metrics.ClientMetrics
import metrics.DropReason
import metrics.DroppedEvent
import metrics.SourceMetrics
import metrics.StorageInfo
import metrics.StorageMetrics
import metrics.TimeWindow
import network.ApiResponse
import app.ai.ChoiceItem
import payload.ActionPayload
import persistence.EventStore
import persistence.StoreConfig
import persistence.StoredEvent
import persistence.StoreFunction
import priority.Priorities
import rank.RankTask
import reflect.JsonTypeToken
import runtime.EventRecord
import runtime.EventRecordBuilder
import runtime.TransportTarget
import runtime.Payload
import runtime.WindowStyler
import scheduling.EventScheduler
import study.StudyDetailFragment
import study.StudyTabFragment
import sync.GuardedSection
import app.functions2.UiTask
import tokens.TokenStore
import com.yandex.mobile.ads.impl.uq1
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.atomic.AtomicInteger

/**
 * Shared callback object; [kind] selects which behaviour each callback runs.
 */
class LevelRepository : StringCallback, CountCallback, ActionCallback, OnCompleteListener<Any?>, BooleanCallback,
    ResponseCallback, OnSuccessListener<Any?>, DeferredHandler<Any?>, uq1, GuardedSection<Any?>, EventHandler,
    StoreFunction<Any?, Any?>, SuccessContinuation<Any?, Any?> {
    /**
     * What first, second and third hold depends on kind. Each constructor fills them in its own
     * order, and a mismatch fails with ClassCastException when the callback runs.
     */
    val kind: Int
    val first: Any?
    val third: Any?
    val second: Any?

    constructor(kind: Int, first: Any?, second: Any?, label: String?) {
        this.kind = kind
        this.first = first
        this.third = label
        this.second = second
    }

    override fun onCount(current: Int, total: Int) {
        val target = first as Array<String?>
        val template = third as String
        val lesson = second as DailyMissionObject.Lesson
        // When total is 0 the message is always written; otherwise it is written only while
        // current is below total.
        if (total != 0 && current >= total) {
            return
        }
        // The literal placeholder "[[]]" is replaced by the quoted lesson name, so "Finish [[]]"
        // becomes "Finish \"Greetings\"". The result goes into slot 0 of the array passed in.
        target[0] = template.replace(Regex("\\[\\[]]"), "\"" + lesson.name + "\"")
    }

    /**
     * In this method first is always the EventStore. Kind 18 inserts an event, kind 19 reads
     * cursor rows into stored events, and any other kind builds drop metrics.
     */
    override fun apply(input: Any?): Any? {
        val cacheFull = DropReason.CACHE_FULL
        val store = first as EventStore
        return when (kind) {
            18 -> {
                val event = second as EventRecord
                val payload: Payload = event.payload
                val transportName = event.transportName
                val target = third as TransportTarget
                val database = input as SQLiteDatabase
                val zero: Int = 0
                // Storage in use is page_size times page_count; for example, 4096-byte pages times
                // 250 pages is 1,024,000 bytes. At or above maxStorageBytes, nothing is inserted,
                // one CACHE_FULL drop is recorded and -1 is returned.
                val pageCount = store.database().compileStatement("PRAGMA page_count").simpleQueryForLong()
                val usedBytes = store.database().compileStatement("PRAGMA page_size").simpleQueryForLong() * pageCount
                val config = store.config
                val result: Long
                if (usedBytes >= config.maxStorageBytes) {
                    store.recordDrop(1L, cacheFull, transportName)
                    result = -1L
                } else {
                    // An existing transport_contexts row is reused for this target; a new one
                    // starts with next_request_ms 0, and extras are stored with Base64 flag 0,
                    // which is Base64.DEFAULT.
                    val existingId = EventStore.findContextId(database, target)
                    val contextId: Long
                    if (existingId != null) {
                        contextId = existingId
                    } else {
                        val values = ContentValues()
                        values.put("backend_name", target.backendName)
                        values.put("priority", Priorities.toValue(target.priority))
                        values.put("next_request_ms", zero)
                        val extras = target.extras
                        if (extras != null) {
                            values.put("extras", Base64.encodeToString(extras, 0))
                        }
                        contextId = database.insert("transport_contexts", null, values)
                    }
                    val maxBlobBytes = config.maxBlobBytesPerRow
                    val bytes = payload.bytes
                    val inline: Boolean
                    // A payload exactly maxBlobBytes long still counts as inline; only strictly
                    // larger payloads are chunked.
                    if (bytes.size <= maxBlobBytes) {
                        inline = true
                    } else {
                        inline = false
                    }
                    val values = ContentValues()
                    values.put("context_id", contextId)
                    values.put("transport_name", transportName)
                    values.put("timestamp_ms", event.eventMillis)
                    values.put("uptime_ms", event.uptimeMillis)
                    values.put("payload_encoding", payload.encoding.name)
                    values.put("code", event.code)
                    values.put("num_attempts", zero)
                    values.put("inline", inline)
                    // A chunked event keeps an empty blob in its own row; the real bytes live only
                    // in event_payloads under this event id.
                    values.put("payload", if (inline) bytes else ByteArray(0))
                    values.put("product_id", event.productId)
                    values.put("pseudonymous_id", event.pseudonymousId)
                    values.put("experiment_ids_clear_blob", event.clearBlob)
                    values.put("experiment_ids_encrypted_blob", event.encryptedBlob)
                    val eventId = database.insert("events", null, values)
                    // Payloads too large for one row are stored in numbered chunks.
                    if (!inline) {
                        // A payload over the per-row limit is split into ceil(size / maxBlobBytes)
                        // chunks with sequence numbers starting at 1. For example, 2500 bytes with
                        // a 1000-byte limit gives 3 chunks covering [0,1000), [1000,2000) and
                        // [2000,2500), so the last chunk may be short.
                        val chunkCount = Math.ceil(bytes.size.toDouble() / maxBlobBytes).toInt()
                        for (sequence in 1..chunkCount) {
                            val chunk = Arrays.copyOfRange(
                                bytes, (sequence - 1) * maxBlobBytes,
                                Math.min(sequence * maxBlobBytes, bytes.size)
                            )
                            val chunkValues = ContentValues()
                            chunkValues.put("event_id", eventId)
                            chunkValues.put("sequence_num", sequence)
                            chunkValues.put("bytes", chunk)
                            database.insert("event_payloads", null, chunkValues)
                        }
                    }
                    for (entry in Collections.unmodifiableMap(event.metadata).entries) {
                        val metadataValues = ContentValues()
                        metadataValues.put("event_id", eventId)
                        metadataValues.put("name", entry.key as String?)
                        metadataValues.put("value", entry.value as String?)
                        database.insert("event_metadata", null, metadataValues)
                    }
                    // The new events row id is returned on success.
                    result = eventId
                }
                result
            }
            19 -> {
                val events = second as ArrayList<Any?>
                val target = third as TransportTarget
                val cursor = input as Cursor
                // Columns are read by fixed position: 0 id, 1 transport_name, 2 timestamp, 3
                // uptime, 4 encoding, 5 payload, 6 code, 7 inline, 8 product_id, 9
                // pseudonymous_id, 10 and 11 the experiment blobs. Reordering the selected columns
                // breaks every read below.
                while (cursor.moveToNext()) {
                    val id = cursor.getLong(0)
                    val inline = cursor.getInt(7) != 0
                    val builder = EventRecordBuilder()
                    builder.metadata = HashMap()
                    val transportName = cursor.getString(1)
                        ?: throw NullPointerException("Null transportName")
                    builder.transportName = transportName
                    builder.eventMillis = cursor.getLong(2)
                    builder.uptimeMillis = cursor.getLong(3)
                    if (inline) {
                        val encodingName = cursor.getString(4)
                        // A missing encoding name falls back to EventStore.DEFAULT_ENCODING.
                        val encoding = if (encodingName == null) EventStore.DEFAULT_ENCODING else Encoding(encodingName)
                        val blob = cursor.getBlob(5)
                        builder.payload = Payload(encoding, blob)
                    } else {
                        val encodingName = cursor.getString(4)
                        val encoding = if (encodingName == null) EventStore.DEFAULT_ENCODING else Encoding(encodingName)
                        // Chunks are read in sequence_num order so that joining them restores the
                        // original byte order written by the insert branch.
                        val chunkCursor = store.database()
                            .query(
                                "event_payloads", arrayOf("bytes"), "event_id = ?",
                                arrayOf(id.toString()), null, null, "sequence_num"
                            )
                        // The first pass collects the chunks and sums their sizes so the result
                        // array is allocated once; the finally block closes the chunk cursor even
                        // if a read throws.
                        val bytes = try {
                            val chunks = ArrayList<Any?>()
                            var total = 0
                            while (chunkCursor.moveToNext()) {
                                val blob = chunkCursor.getBlob(0)
                                chunks.add(blob)
                                total += blob.size
                            }
                            val joined = ByteArray(total)
                            var offset = 0
                            for (index in 0 until chunks.size) {
                                val part = chunks.get(index) as ByteArray
                                System.arraycopy(part, 0, joined, offset, part.size)
                                offset += part.size
                            }
                            joined
                        } finally {
                            chunkCursor.close()
                        }
                        builder.payload = Payload(encoding, bytes)
                    }
                    // Nullable columns are copied only when present, so absent values keep the
                    // builder's defaults instead of becoming 0 or empty.
                    if (!cursor.isNull(6)) {
                        builder.code = cursor.getInt(6)
                    }
                    if (!cursor.isNull(8)) {
                        builder.productId = cursor.getInt(8)
                    }
                    if (!cursor.isNull(9)) {
                        builder.pseudonymousId = cursor.getString(9)
                    }
                    if (!cursor.isNull(10)) {
                        builder.clearBlob = cursor.getBlob(10)
                    }
                    if (!cursor.isNull(11)) {
                        builder.encryptedBlob = cursor.getBlob(11)
                    }
                    val event = builder.build()
                    events.add(StoredEvent(id, target, event))
                }
                null
            }
            else -> {
                val drops = second as HashMap<String?, MutableList<DroppedEvent>>
                val metricsBuilder = third as MetricsBuilder
                val sources = metricsBuilder.sources as ArrayList<SourceMetrics>
                val cursor = input as Cursor
                while (cursor.moveToNext()) {
                    val source = cursor.getString(0)
                    val code = cursor.getInt(1)
                    var reason = DropReason.REASON_UNKNOWN
                    // Stored drop codes map as 0 unknown, 1 too old, 2 cache full, 3 too big, 4
                    // max retries, 5 invalid payload, 6 server error. Any other code is logged and
                    // counted as unknown.
                    if (code != 0) {
                        if (code == 1) {
                            reason = DropReason.MESSAGE_TOO_OLD
                        } else if (code == 2) {
                            reason = cacheFull
                        } else if (code == 3) {
                            reason = DropReason.PAYLOAD_TOO_BIG
                        } else if (code == 4) {
                            reason = DropReason.MAX_RETRIES_REACHED
                        } else if (code == 5) {
                            reason = DropReason.INVALID_PAYLOD
                        } else if (code == 6) {
                            reason = DropReason.SERVER_ERROR
                        } else {
                            EventLog.debug(
                                "SQLiteEventStore",
                                "%n is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN",
                                code
                            )
                        }
                    }
                    val count = cursor.getLong(2)
                    // Drops are grouped per source, and each source keeps one entry per stored
                    // reason row with its count.
                    if (!drops.containsKey(source)) {
                        drops.put(source, ArrayList())
                    }
                    (drops.get(source) as MutableList<DroppedEvent>).add(DroppedEvent(count, reason))
                }
                for (entry in drops.entries) {
                    val defaultCount = SourceMetrics.defaultCount
                    ArrayList<Any?>()
                    val key = entry.key as String?
                    val list = Collections.unmodifiableList(entry.value)
                    sources.add(SourceMetrics(key, list))
                }
                val now = store.clock.time()
                val database = store.database()
                // The last upload time is read inside a transaction, and the reported window runs
                // from that time to now.
                database.beginTransaction()
                val timeWindow = try {
                    val uploadCursor = database.rawQuery(
                        "SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1",
                        arrayOf<String>()
                    )
                    val window = try {
                        uploadCursor.moveToNext()
                        val lastUpload = uploadCursor.getLong(0)
                        TimeWindow(lastUpload, now)
                    } finally {
                        uploadCursor.close()
                    }
                    database.setTransactionSuccessful()
                    window
                } finally {
                    database.endTransaction()
                }
                metricsBuilder.timeWindow = timeWindow
                val pageCount = store.database().compileStatement("PRAGMA page_count").simpleQueryForLong()
                val usedBytes = store.database().compileStatement("PRAGMA page_size").simpleQueryForLong() * pageCount
                val maxBytes = StoreConfig.DEFAULT.maxStorageBytes
                val storageMetrics = StorageMetrics(usedBytes, maxBytes)
                metricsBuilder.storage = StorageInfo(storageMetrics)
                metricsBuilder.appNamespace = store.namespaceProvider.get() as String?
                ClientMetrics(
                    metricsBuilder.timeWindow as TimeWindow?, Collections.unmodifiableList(sources),
                    metricsBuilder.storage as StorageInfo?, metricsBuilder.appNamespace as String?
                )
            }
        }
    }

    override fun onResult(s: String?) {
        when (kind) {
            0 -> {
                val callback = first as ActionCallback?
                val context = second as Context?
                val key = third as String?
                if (s != null) {
                    // A null result is ignored. Non-null data is handled before it is saved under
                    // the key.
                    if (callback != null) {
                        JlptDataLoader.handleData(s, callback)
                    } else {
                        JlptDataLoader.handleData(s, null)
                    }
                    JlptDataLoader.saveData(context, s, key)
                }
            }
            else -> {
                val view = first as AccountRankView
                val rankName = third as String?
                val rankValue = second as String?
                val tag = AccountRankView.TAG
                val task = RankTask(11, s, view, rankName, rankValue)
                // The task runs at once on the main thread and is otherwise posted to the view's
                // content view.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    task.run()
                } else {
                    view.contentView.post(task)
                }
            }
        }
    }

    override fun handle(provider: Provider<Any?>) {
        val deferred = first as DeferredAnalytics
        val origin = third as String?
        val listener = second as ConnectorListener?
        if (deferred.handle === DeferredAnalytics.SENTINEL) {
            return
        }
        val handle = (provider.get() as AnalyticsConnector).register(origin, listener)
        deferred.handle = handle
        // Pending events are flushed under the same lock that guards pendingEvents, then replaced
        // with a fresh set rather than cleared.
        synchronized(deferred) {
            if (!deferred.pendingEvents.isEmpty()) {
                handle.registerEvents(deferred.pendingEvents)
                deferred.pendingEvents = HashSet()
            }
        }
    }

    override fun onFinished(success: Boolean) {
        when (kind) {
            1 -> {
                val downloader = first as LessonDownloader
                val version = second as VersionJSONObject
                val lessonList = third as LessonListJSONObject
                val activity = downloader.activity
                // The downloaded file is deleted whether or not the download succeeded.
                HeyJapanHelper.deletePath(activity.filesDir.toString() + "/" + downloader.fileName)
                if (success) {
                    // The stored version comes from the first element of getVersion(), and the
                    // preference key is scoped by language code.
                    val latestVersion: Int = (version.getVersion()[0] as VersionJSONObject.Version).getVersion()
                    val preferences = AppPreferences.getInstance()
                    val languageCode = activity.getString(R.string.language_code)
                    preferences.preferences.edit().putInt("version_lesson_2024_v3_" + languageCode, latestVersion).apply()
                    val lessons: List<LessonListJSONObject.Lesson> = lessonList.getLessons()
                    val savedList = LessonListInstance.getInstance()
                        .getLessonListObject(activity.getString(R.string.language_code))
                    if (savedList != null && savedList.getLessons() != null
                        && !savedList.getLessons().isEmpty()
                    ) {
                        // Progress carries over from the saved list: each saved lesson with a
                        // positive currentUnit copies it to the first new lesson with the same
                        // keyId. Lessons missing a type or keyId are skipped.
                        for (lesson in savedList.getLessons()) {
                            if (lesson.getType() != null && lesson.getKeyId() != null) {
                                for (newLesson in lessons) {
                                    if (newLesson.getType() != null && newLesson.getKeyId() != null
                                        && lesson.getCurrentUnit() > 0
                                        && newLesson.getKeyId().equals(lesson.getKeyId())
                                    ) {
                                        newLesson.setCurrentUnit(lesson.getCurrentUnit())
                                        break
                                    }
                                }
                            }
                        }
                        LessonListInstance.getInstance()
                            .saveLessonListObject(lessonList, activity.getString(R.string.language_code))
                    } else {
                        LessonListInstance.getInstance()
                            .saveLessonListObject(lessonList, activity.getString(R.string.language_code))
                    }
                    // The UI refresh is posted to the UI thread before onDownloaded is called.
                    activity.runOnUiThread(UiTask(downloader, 19))
                    downloader.onDownloaded()
                }
            }
            else -> {
                val key = third as String?
                val context = second as Context?
                val pending = first as AtomicInteger
                // The current theme is rebuilt only if its code equals the key just loaded; the
                // counter is decremented whether or not the load succeeded.
                if (success) {
                    val current = AppTheme.current
                    if (current != null) {
                        val code = current.code
                        if (code != null && code.equals(key)) {
                            AppTheme.current = AppTheme(context, key)
                        }
                    }
                }
                pending.decrementAndGet()
            }
        }
    }

    override fun execute() {
        when (kind) {
            2 -> {
                val activity = second as Activity?
                val callback = first as ActionCallback?
                val dialog: BaseDialog = third as AppDialog
                if (activity != null) {
                    val builder = MaterialAlertDialogBuilder(activity, 2132018900)
                    val view = activity.layoutInflater.inflate(2131558650, null)
                    val button = view.findViewById<View>(2131362101) as TextButton
                    builder.setView(view)
                    val alert = builder.create()
                    if (alert.window != null) {
                        WindowStyler.style(0, alert.window)
                    }
                    button.setOnClickAction(DialogClickListener(alert, callback, 0))
                    alert.setCancelable(true)
                    alert.show()
                }
                // The original dialog is dismissed even when the activity is null and no new
                // dialog is shown.
                dialog.dismiss()
            }
            3 -> {
                val trophyCallback = first as TrophyClickCallback
                val binding = second as SettingsScreenBinding
                val dialog = third as AppDialog?
                AnalyticsManager.getInstance().logEvent(null, "home_popuptrophynormal_click")
                trophyCallback.onTrophyClick(binding.rootLayout as RelativeLayout?)
                // The follow-up task runs on the main looper 100 ms after the trophy callback.
                Handler(Looper.getMainLooper()).postDelayed(UiTask(dialog, 20), 100L)
            }
            9 -> {
                val value = third as String
                val other = first as String
                val callback = second as StringCallback
                // The callback fires only when both strings are non-empty, and it receives value.
                if (!value.isEmpty() && !other.isEmpty()) {
                    callback.onResult(value)
                }
            }
            22 -> {
                val adapter = first as SingleChoiceAdapter
                val item = second as ChoiceItem
                val onSelect = third as (Int) -> Unit
                if (!adapter.isLocked) {
                    val disabledIds = adapter.disabledIds
                    val id = item.id
                    if (!disabledIds.contains(id)) {
                        val selectedId = adapter.selectedId
                        if (selectedId == null || selectedId != id) {
                            onSelect(id)
                        }
                    }
                }
            }
            23 -> {
                val adapter = first as MultiChoiceAdapter
                val item = second as ChoiceItem
                val onSelect = third as (Int) -> Unit
                if (!adapter.isLocked) {
                    val disabledIds = adapter.disabledIds
                    val id = item.id
                    if (!disabledIds.contains(id)) {
                        val selectedId = adapter.selectedId
                        if (selectedId == null || selectedId != id) {
                            onSelect(id)
                        }
                    }
                }
            }
            24 -> {
                val adapter = first as ImageChoiceAdapter
                val item = second as ChoiceItem
                val onSelect = third as (Int) -> Unit
                if (!adapter.isLocked) {
                    val disabledIds = adapter.disabledIds
                    val id = item.id
                    if (!disabledIds.contains(id)) {
                        val selectedId = adapter.selectedId
                        if (selectedId == null || selectedId != id) {
                            onSelect(id)
                        }
                    }
                }
            }
            25 -> {
                val adapter = first as AudioChoiceAdapter
                val item = second as ChoiceItem
                val onSelect = third as (Int) -> Unit
                if (!adapter.isLocked) {
                    val disabledIds = adapter.disabledIds
                    val id = item.id
                    if (!disabledIds.contains(id)) {
                        val selectedId = adapter.selectedId
                        if (selectedId == null || selectedId != id) {
                            onSelect(id)
                        }
                    }
                }
            }
            26 -> {
                val adapter = first as TextChoiceAdapter
                val item = second as ChoiceItem
                val onSelect = third as (Int) -> Unit
                if (!adapter.isLocked) {
                    val disabledIds = adapter.disabledIds
                    val id = item.id
                    if (!disabledIds.contains(id)) {
                        val selectedId = adapter.selectedId
                        if (selectedId == null || selectedId != id) {
                            onSelect(id)
                        }
                    }
                }
            }
            27 -> {
                val adapter = first as KanaChoiceAdapter
                val item = second as ChoiceItem
                val onSelect = third as (Int) -> Unit
                if (!adapter.isLocked) {
                    val disabledIds = adapter.disabledIds
                    val id = item.id
                    if (!disabledIds.contains(id)) {
                        val selectedId = adapter.selectedId
                        if (selectedId == null || selectedId != id) {
                            onSelect(id)
                        }
                    }
                }
            }
            28 -> {
                val adapter = first as WordChoiceAdapter
                val item = second as ChoiceItem
                val onSelect = third as (Int) -> Unit
                if (!adapter.isLocked) {
                    val disabledIds = adapter.disabledIds
                    val id = item.id
                    if (!disabledIds.contains(id)) {
                        val selectedId = adapter.selectedId
                        if (selectedId == null || selectedId != id) {
                            onSelect(id)
                        }
                    }
                }
            }
            else -> {
                val adapter = first as SentenceChoiceAdapter
                val item = second as ChoiceItem
                val onSelect = third as (Int) -> Unit
                if (!adapter.isLocked) {
                    val disabledIds = adapter.disabledIds
                    val id = item.id
                    if (!disabledIds.contains(id)) {
                        val selectedId = adapter.selectedId
                        if (selectedId == null || selectedId != id) {
                            onSelect(id)
                        }
                    }
                }
            }
        }
    }

    override fun onResponse(response: ApiResponse?) {
        val callback = first as StringCallback?
        val key = third as String?
        val achievement = second as AchievementJSONObject?
        if (response != null && response.raw.code == 200) {
            val body = response.body
            if (body != null) {
                val iterator = (body as UserLevelObject).getUser().iterator()
                // Achievement content stores quotes as "()", so they are restored before parsing.
                // If several "achievement" entries exist, the last one that parses wins. A parse
                // failure restarts the outer loop with the result reset to null, while the
                // iterator continues from the next entry.
                outer@ while (true) {
                    var parsed: AchievementJSONObject? = null
                    while (iterator.hasNext()) {
                        val user = iterator.next()
                        if (user.getTitle() != null && user.getContent() != null && !user.getContent().isEmpty()
                            && user.getTitle().equals("achievement")
                        ) {
                            val json = user.getContent().replace("()", "\"")
                            try {
                                parsed = Gson()
                                    .fromJson(json, JsonTypeToken<AchievementJSONObject>(AchievementJSONObject::class.java))
                            } catch (ex: JsonParseException) {
                                continue@outer
                            }
                        }
                    }
                    // With no parsable achievement entry, the callback gets the original key, the
                    // same as for a failed or empty response.
                    if (parsed == null) {
                        if (callback != null) {
                            callback.onResult(key)
                        }
                        return
                    }
                    // The server copy is merged with the local achievement, then re-encoded with
                    // quotes replaced by "()" before it is uploaded.
                    parsed.matchAchievement(achievement, true)
                    val json = Gson().toJson(parsed)
                    UserRepository.updateUserData(
                        "achievement", json.replace("\"", "()"),
                        TaggedDispatchCallback(13, callback, json)
                    )
                    return
                }
            }
        }
        // Reached for a null response, any status other than 200, or a null body.
        if (callback != null) {
            callback.onResult(key)
        }
    }

    override fun onEvent(event: Event?) {
        when (kind) {
            15 -> {
                val fragment: Fragment = first as HomeTabFragment
                val payload = second as ActionPayload?
                val activity = third as Activity?
                val viewLifecycleOwner: LifecycleOwner = fragment.viewLifecycleOwner
                // The block runs in the view lifecycle scope, so it is cancelled when the
                // fragment's view is destroyed. Reading viewLifecycleOwner throws if the fragment
                // has no view.
                CoroutineLauncher.launch(
                    viewLifecycleOwner.lifecycleScope, null,
                    FragmentLaunchBlock(fragment, payload, activity, null, 1), 3
                )
            }
            16 -> {
                val fragment: Fragment = first as StudyTabFragment
                val payload = second as ActionPayload?
                val activity = third as Activity?
                val companion = StudyTabFragment.Companion
                val viewLifecycleOwner: LifecycleOwner = fragment.viewLifecycleOwner
                CoroutineLauncher.launch(
                    viewLifecycleOwner.lifecycleScope, null,
                    FragmentLaunchBlock(fragment, payload, activity, null, 3), 3
                )
            }
            else -> {
                val fragment: Fragment = first as StudyDetailFragment
                val payload = second as ActionPayload?
                val activity = third as Activity?
                val viewLifecycleOwner: LifecycleOwner = fragment.viewLifecycleOwner
                CoroutineLauncher.launch(
                    viewLifecycleOwner.lifecycleScope, null,
                    FragmentLaunchBlock(fragment, payload, activity, null, 4), 3
                )
            }
        }
    }

    override fun onComplete(task: Task<Any?>) {
        val manager = second as AnalyticsManager?
        val activity = third as BaseActivity?
        val callback = first as ActionCallback?
        if (task.isSuccessful && task.result != null) {
            AnalyticsManager.EXECUTOR.execute(AnalyticsTask(manager, activity, callback, 0))
        }
    }

    override fun onSuccess(o: Any?) {
        when (kind) {
            10 -> {
                val logger = first as MetricsLogger
                val message = second as CampaignMessage?
                val reason = third as ErrorReason?
                val installationId = o as String?
                val engagementLogger = logger.engagementLogger
                // The installation id arrives as the success value; a reason missing from
                // ERROR_REASONS leaves a null error reason.
                val errorReason = MetricsLogger.ERROR_REASONS.get(reason) as StudyHomeFragment?
                val builder = logger.createEventBuilder(message, installationId)
                builder.setErrorReason(errorReason)
                engagementLogger.logEvent((builder.build() as CampaignEvent).toByteArray())
            }
            else -> {
                val logger = first as MetricsLogger
                val message = second as CampaignMessage?
                val reason = third as DismissReason?
                val installationId = o as String?
                val engagementLogger = logger.engagementLogger
                // A reason missing from DISMISS_TYPES leaves a null dismiss type.
                val dismissType = MetricsLogger.DISMISS_TYPES.get(reason) as DismissType?
                val builder = logger.createEventBuilder(message, installationId)
                builder.setDismissType(dismissType)
                engagementLogger.logEvent((builder.build() as CampaignEvent).toByteArray())
            }
        }
    }

    override fun then(o: Any?): Task<Any?> {
        val messaging = first as FirebaseMessaging
        val scope = third as String?
        val previous = second as StoredToken?
        val token = o as String
        val store: TokenStore = FirebaseMessaging.e(messaging.b)
        val subtype = messaging.f()
        val appVersion = messaging.i.appVersionCode()
        // The write is done under the store's lock, and commit() writes synchronously, so the
        // token is saved before any listener runs.
        synchronized(store) {
            val encoded = StoredToken.encode(token, System.currentTimeMillis(), appVersion)
            if (encoded != null) {
                val editor = store.preferences.edit()
                editor.putString(TokenStore.tokenKey(subtype, scope), encoded)
                editor.commit()
            }
        }
        // Listeners are notified only when there was no stored token or it differs from the new
        // one, and only for the app named "[DEFAULT]". The token is persisted first in either
        // case.
        if (previous == null || !token.equals(previous.token)) {
            val app = messaging.a
            if ("[DEFAULT]".equals(app.getName())) {
                if (Log.isLoggable("FirebaseMessaging", 3)) {
                    Log.d("FirebaseMessaging", "Invoking onNewToken for app: " + app.getName())
                }
                val intent = Intent("com.google.firebase.messaging.NEW_TOKEN")
                intent.putExtra("token", token)
                BroadcastProcessor(messaging.b).process(intent)
            }
        }
        // The token is passed through unchanged as an already completed task.
        return Tasks.forResult<Any?>(token)
    }

    constructor(activity: Activity?, callback: ActionCallback?, dialog: AppDialog?) {
        kind = 2
        second = activity
        first = callback
        third = dialog
    }

    constructor(manager: AnalyticsManager?, activity: BaseActivity?, callback: ActionCallback?) {
        kind = 5
        second = manager
        third = activity
        first = callback
    }

    constructor(
        repository: UserRepository?,
        callback: StringCallback?,
        key: String?,
        achievement: AchievementJSONObject?
    ) {
        kind = 7
        first = callback
        third = key
        second = achievement
    }

    /**
     * This is the general form; kind comes last here, unlike the label constructor.
     */
    constructor(first: Any?, second: Any?, third: Any?, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    constructor(key: String?, context: Context?, pending: AtomicInteger?) {
        kind = 4
        third = key
        second = context
        first = pending
    }

    constructor(value: String?, other: String?, callback: StringCallback?) {
        kind = 9
        third = value
        first = other
        second = callback
    }

    override fun runGuarded(): Any? {
        val scheduler = first as EventScheduler
        val target = second as TransportTarget
        val event = third as EventRecord
        val store = scheduler.store as EventStore
        val priority = target.priority
        val transportName = event.transportName
        val backendName = target.backendName
        val tag = EventLog.makeTag("SQLiteEventStore")
        if (Log.isLoggable(tag, 3)) {
            Log.d(tag, "Storing event with priority=" + priority + ", name=" + transportName + " for destination " + backendName)
        }
        // The event is stored before the work is scheduled.
        store.inTransaction(LevelRepository(store, event, target, 18)) as Long
        scheduler.workScheduler.schedule(target, 1, false)
        return null
    }
}
