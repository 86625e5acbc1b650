package app.crashreport

import android.content.Context
import android.graphics.Path
import android.graphics.Point
import android.util.Log
import app.dispatch.DispatchDelegate
import app.dispatch.DispatchFrame
import app.session3.AnalyticsLogger
import appinfo.ApplicationData
import capture.EventDataCapture
import capture.IdProvider
import capture.PersistEventTask
import capture.ReportSentContinuation
import capture.SessionHandler
import capture.SessionReport
import checks.ArgumentChecks
import com.belmevex.heyjapan.clean_architecture.feature.alphabet_lesson.data.datasources.BlockFlow
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.CourseDetailDataSource
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.CourseDetailLoader
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.NotebookDataSource
import com.belmevex.heyjapan.model.home.ObjectCubicTo
import com.belmevex.heyjapan.utils.instance.EligibilityChecker
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.gson.JsonObject
import common.CollectionHelpers
import common.GiftCampaign
import comparators.KeyComparator
import configrepo.RemoteConfigRepository
import counters.ReportRateCounter
import courseloading.CachedCoursesBlock
import courserepo.CourseRepository
import app.course.model.Course
import app.course.model.CourseDetail
import courses.CourseSelection
import courses.LessonGroup
import courses.LessonItem
import app.alphabet3.LessonType
import courseselection.SelectionResolver
import coursesort.LessonGroupComparator
import courseusecase.CourseUseCase
import courseusecase.DetailReadyPredicate
import destination.TransportTarget
import encoding.PayloadEncoding
import reminders.ReminderManager
import filestore.ReportPersistence
import giftprefs.GiftPreferences
import inet.InetAddresses
import json.GsonHolder
import jsontype.JsonTypeRef
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import metadata.EventMetadata
import metadata.KeysMap
import metadata.LogFile
import metadata.LogHolder
import reminders.ReportFileStore
import metadata.RolloutAssignmentImpl
import metadata.RolloutList
import network.ParsedUri
import network.SettingsProvider
import billing.PremiumState
import processes.ProcessHelper
import progress.ProgressRepository
import purchase.PurchaseInfo
import purchasehistory.PurchaseHistoryHolder
import remoteconfig.RemoteConfigValues
import reportmodel.CustomAttribute
import reportmodel.Event
import reportmodel.EventApplication
import reportmodel.EventBase
import reportmodel.EventBuilder
import reportmodel.EventExecution
import app.log2.EventLog
import reportmodel.EventThread
import reportmodel.ProcessDetailsImpl
import reportmodel.RolloutAssignmentBuilder
import reportmodel.RolloutVariant
import reportmodel.RolloutsState
import results.LoadResult
import results.LoadSuccess
import senders.SendReportTask
import sending.ReportQueue
import sending.ReportSender
import app.ads3.MetadataHolder
import streak.ProgressCounter
import textcheck.TextChecks
import transport.TransportRegistry
import userdata.UserDataRepository
import vocab.notebook.ui.NowProvider
import belmeria.MediaWaitBlock
import belmeria.MediaWaitCollector
import belmeria.MediaWaitState
import syrevel.LessonGroupItem
import syrevel.LessonOverview
import syrevel.MediaWaitEnd
import syrevel.StudyMode
import syrevel.StudySession
import workers.BackgroundWorkers
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.nio.charset.StandardCharsets
import java.util.Collections
import java.util.Stack
import java.util.concurrent.CancellationException
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicMarkableReference

/**
 * Fields are untyped and each method casts them to the type it needs. A method only works on an
 * instance whose fields were filled with matching objects, and any mismatch surfaces as
 * ClassCastException when the method is called.
 */
class ReportController {
    @JvmField
    var reportStore: Any? = null
    @JvmField
    var primaryDependency: Any? = null
    @JvmField
    var secondaryDependency: Any? = null
    @JvmField
    var rolloutsState: Any? = null
    @JvmField
    var reportContext: Any? = null
    @JvmField
    var sendTarget: Any? = null
    @JvmField
    var currentSession: Any? = null

    constructor(sessionId: String, fileStore: ReminderManager, workers: BackgroundWorkers) {
        this.primaryDependency = MetadataHolder(this, false)
        this.secondaryDependency = MetadataHolder(this, true)
        val rollouts = RolloutList()
        rollouts.items = ArrayList<Any?>()
        // The rollout list starts empty with a limit of 128.
        rollouts.limit = 128
        this.rolloutsState = rollouts
        this.currentSession = AtomicMarkableReference<Any?>(null, false)
        this.sendTarget = sessionId
        this.reportContext = ReportFileStore(fileStore)
        this.reportStore = workers
    }

    constructor() {
        this.reportStore = ""
    }

    @Suppress("UNUSED_PARAMETER")
    constructor(marker: Int)

    suspend fun awaitMedia(session: StudySession, mode: StudyMode): Boolean {
        // The wait is stored as currentSession so cancelMediaWait can end it while collection
        // runs.
        val state = MediaWaitState(mode, ((primaryDependency as NowProvider).invoke() as Number).toLong())
        this.currentSession = state
        val dataSource = reportContext as NotebookDataSource
        BlockFlow(MediaWaitBlock(session, dataSource, mode, null))
            .collect(MediaWaitCollector(state, this, mode, 0))
        // Cleared only if no newer wait replaced this state during collection, so a later wait is
        // never wiped by an earlier one ending.
        if (currentSession === state) currentSession = null
        // Only a BACK end gives false. Collection that ends with no end reason set still returns
        // true.
        return state.endReason != MediaWaitEnd.BACK
    }

    fun build(): ParsedUri {
        val scheme = reportContext as String?
        ArgumentChecks.ensure(scheme != null, "Missing required scheme.")
        if (rolloutsState as String? == null) {
            ArgumentChecks.ensure(currentSession as String? == null, "Cannot set port without host.")
            ArgumentChecks.ensure(secondaryDependency as String? == null, "Cannot set userInfo without host.")
        }
        return ParsedUri(this)
    }

    suspend fun loadCourses(): List<*>? {
        val cached = withContext(Dispatchers.IO, CachedCoursesBlock(this, null, 4)) as List<*>?
        if (cached != null && cached.isNotEmpty()) return cached
        val result = (reportContext as CourseRepository).fetchCourses()
        return (result as? LoadSuccess)?.data as List<*>?
    }

    fun finishMediaWait(state: MediaWaitState, endReason: MediaWaitEnd, shown: Boolean) {
        // The end reason is set before anything else so cancelMediaWait sees the wait as finished
        // and does not end it a second time.
        state.endReason = endReason
        @Suppress("UNCHECKED_CAST")
        (secondaryDependency as MutableStateFlow<Any?>).value = null
        val analytics = sendTarget as AnalyticsLogger
        val mode = state.mode
        val total = state.totalCount
        val ready = state.readyCount
        // Measured with the same NowProvider clock that stamped startedAt in awaitMedia.
        val waitMs = ((primaryDependency as NowProvider).invoke() as Number).toLong() - state.startedAt
        analytics.logEvent(
            "vnb_media_wait",
            mapOf(
                "mode" to mode.key,
                "shown" to shown,
                "total" to total,
                "ready" to ready,
                "end" to endReason.key,
                "wait_ms" to waitMs
            )
        )
    }

    suspend fun loadProgressMap(
        course: Course,
        selection: CourseSelection?,
        detail: CourseDetail?,
        groups: ArrayList<*>,
    ): Map<*, *> {
        // Any failure other than cancellation yields an empty map, so the overview still builds
        // without progress.
        return try {
            (currentSession as ProgressRepository).loadProgress(course, selection, detail, groups) as Map<*, *>
        } catch (e: CancellationException) {
            throw e
        } catch (_: Exception) {
            emptyMap<Any?, Any?>()
        }
    }

    suspend fun loadOverviewOrNull(courseId: String): LessonOverview? =
        try {
            loadOverview(courseId)
        } catch (e: CancellationException) {
            throw e
        } catch (_: Exception) {
            null
        }

    fun findGift(now: Long): GiftCampaign? {
        val giftPreferences = sendTarget as GiftPreferences
        val config = ((reportContext as UserDataRepository).configSource as RemoteConfigRepository).currentConfig()
            ?: return null
        val gift = config.giftCampaign ?: return null
        val name = gift.name
        val endTime = gift.endTime
        val startTime = gift.startTime
        val group = gift.group
        // Both ends of the campaign window are inclusive, and both times must be positive.
        if (!((primaryDependency as EligibilityChecker).isEligible(group) && !gift.title.isBlank() &&
                !gift.description.isBlank() && startTime > 0L && endTime > 0L && now <= endTime && startTime <= now)
        ) {
            return null
        }
        val repository = giftPreferences.repository
        // Preference keys come from the gift name trimmed, lowercased and with spaces turned into
        // underscores, e.g. " Spring Gift" becomes "spring_gift".
        val done = repository.store.read("ecosystem_gift_done_" + name.trim().lowercase().replace(' ', '_')) as? Boolean
        if (done == true) return null

        // A non-positive duration or an unknown unit gives null, which skips the recency check.
        // For example, 2 "day" gives 172800000 ms.
        val durationMs: Long? = gift.duration?.takeIf { it > 0 }?.let { amount ->
            when (gift.durationUnit?.trim()?.lowercase()) {
                "day" -> amount * 86400000L
                "hour" -> amount * 3600000L
                else -> null
            }
        }
        // A gift shown within its display window is not offered again.
        val recentlyShown = if (durationMs != null) {
            val shownAt = repository.store.read(
                "ecosystem_gift_shown_at_" + name.trim().lowercase().replace(' ', '_')
            ) as? Long ?: 0L
            // A stored time later than now gives a negative difference, which falls outside 0
            // until durationMs and does not count as recent.
            shownAt > 0L && (now - shownAt) in 0L until durationMs
        } else {
            false
        }
        if (recentlyShown) return null

        val openCount = repository.store.read("OPEN_APP_COUNT") as? Int ?: 0
        val upgradeSession = repository.store.read("ecosystem_gift_upgrade_session") as? Int
        val sessionsJson = (secondaryDependency as RemoteConfigValues).getString("config_ecosystem_gift_sessions").trim()
        val sessions = sessionsJson.takeIf { it.isNotEmpty() }?.let { json ->
            runCatching {
                GsonHolder.gson.fromJson(json, JsonTypeRef<JsonObject>(JsonObject::class.java))
            }.getOrNull()
        }
        var requiredSessions = if (sessions != null) {
            // The group's own entry wins, then "default", then 0. Negative counts are clamped to
            // 0.
            val groupSessions = group?.takeIf { !it.isBlank() }?.let { GsonHolder.readInt(sessions, it) }
            (groupSessions ?: GsonHolder.readInt(sessions, "default") ?: 0).coerceAtLeast(0)
        } else {
            0
        }
        requiredSessions = requiredSessions.coerceAtLeast(0)
        // Without an upgrade session, at least two opens and the required count are needed:
        // required 3 with 3 opens passes. With one, the opens since it must reach the count, e.g.
        // upgrade 5, opens 7, required 2 passes. An upgrade session above the open count also
        // passes.
        val sessionReached = if (upgradeSession == null) {
            openCount > 1 && openCount >= requiredSessions
        } else {
            upgradeSession > openCount || openCount - upgradeSession >= requiredSessions
        }
        if (!sessionReached) return null

        val purchase = (reportStore as UserDataRepository).purchaseInfo() ?: return null
        if (purchase.userId.isNullOrBlank()) return null
        // home_popup returns the gift as is. after_purchase also needs the data source unblocked,
        // the latest purchase inside [startTime, endTime] and that purchase time not yet claimed.
        // Any other placement gives null.
        return when (gift.placement) {
            "home_popup" -> gift
            "after_purchase" -> {
                var show = false
                if (!(rolloutsState as NotebookDataSource).isBlocked()) {
                    val purchaseTime = latestPurchaseTime(purchase)
                    if (purchaseTime != null && purchaseTime <= endTime && startTime <= purchaseTime) {
                        val time = latestPurchaseTime(purchase)
                        var claimed = false
                        if (time != null) {
                            val history = currentSession as PurchaseHistoryHolder
                            val productId = purchase.productId?.toString()
                            if (productId != null) {
                                val claims = history.claims
                                // Claimed only when this product's list holds this exact purchase
                                // time. Without a product id the purchase counts as unclaimed.
                                val times = claims.claimedTimes.snapshot().get(productId) as List<*>?
                                claimed = times != null && times.contains(time)
                            }
                        }
                        show = !claimed
                    }
                }
                if (show) gift else null
            }
            else -> null
        }
    }

    suspend fun loadLessonTitles(courseId: String): Map<*, *> {
        try {
            val courses = loadCourses()
            val course = courses?.firstOrNull { (it as Course).id == courseId } as Course?
            val contentId = course?.contentId?.takeIf { it.isNotEmpty() }
            val detail: CourseDetail? = if (course == null || contentId == null) {
                null
            } else {
                // The cached detail is tried on the IO dispatcher first. The data source is only
                // observed when the cache gives null.
                withContext(Dispatchers.IO, CourseDetailLoader(this, courseId, null, 24)) as CourseDetail?
                    ?: fetchCourseDetail(course, contentId)
            }
            val items = detail?.items ?: emptyList<Any?>()
            // Only "lesson" items with a non-empty name are kept. Items with the same key keep the
            // last name.
            return items.filter { (it as LessonItem).type == "lesson" }
                .mapNotNull { value ->
                    val item = value as LessonItem
                    item.lessonName?.takeIf { it.isNotEmpty() }?.let { itemKey(item) to it }
                }
                .toMap()
        } catch (e: CancellationException) {
            throw e
        } catch (_: Exception) {
            return emptyMap<Any?, Any?>()
        }
    }

    suspend fun loadOverview(courseId: String): LessonOverview? {
        val courses = loadCourses() ?: return null
        val course = courses.firstOrNull { (it as Course).id == courseId } as Course? ?: return null
        val contentId = course.contentId?.takeIf { it.isNotEmpty() } ?: return null
        val loaded = withContext(Dispatchers.IO, CourseDetailLoader(this, courseId, null, 24)) as CourseDetail?
        val detail = loaded ?: fetchCourseDetail(course, contentId) ?: return null
        val items = detail.items ?: return null
        val lessons = items.filter { (it as LessonItem).type == "lesson" }
        val lessonKeys = lessons.map { itemKey(it as LessonItem) }
        val progress = course.lessonProgress ?: emptyList<Any?>()
        val padded = CollectionHelpers.fillToSize(lessons.size, progress)
        val groups = padded.sortedWith(LessonGroupComparator(17))
        var selection: CourseSelection? = null
        try {
            val useCase = rolloutsState as CourseUseCase
            val repository = useCase.repository as CourseRepository
            selection = (repository.selectionResolver as SelectionResolver).findSelection(courses)
        } catch (e: CancellationException) {
            throw e
        } catch (_: Exception) {
            // Without a resolvable selection the overview is built without it.
        }
        val groupItems = ArrayList<LessonGroupItem>()
        for (value in groups) {
            val group = value as LessonGroup
            val type = group.type
            groupItems.add(
                LessonGroupItem(type.name, group.title, group.total!!, group.completed!!, type == LessonType.ALPHABET)
            )
        }
        val completedKeys = lessons.filter { (it as LessonItem).isCompleted == true }
            .map { itemKey(it as LessonItem) }
            .toSet()
        val namedKeys = lessons.filter { TextChecks.isPresent((it as LessonItem).lessonName) }
            .map { itemKey(it as LessonItem) }
            .toSet()
        val count = (primaryDependency as ProgressCounter).countFor(contentId)
        val premium = (secondaryDependency as PremiumState).status.isActive()
        // The selected type is reported only when the selection points at this course's content.
        val selectedType = if (selection != null && selection.courseId == contentId) selection.type?.name else null
        val progressGroups = ArrayList<Any?>()
        for (group in groups) {
            progressGroups.add(group as LessonGroup)
        }
        val progressMap = loadProgressMap(course, selection, detail, progressGroups)
        // Names shared by several lessons map to the last lesson's key.
        val keyByName = lessons.mapNotNull { value ->
            val item = value as LessonItem
            val name = item.lessonName
            if (name != null) name to itemKey(item) else null
        }.toMap()
        // Progress entries keyed by lesson name are rekeyed to itemKey. Names with no matching
        // lesson keep their original key.
        val remapped = progressMap.mapValues { (_, value) ->
            (value as Map<*, *>).mapKeys { (key, _) -> keyByName[key as String] ?: key }
        }
        return LessonOverview(groupItems, lessonKeys, completedKeys, namedKeys, count, premium, selectedType, remapped)
    }

    fun cancelMediaWait() {
        // No-op without an active wait or when it already ended. Otherwise it ends with BACK,
        // which makes awaitMedia return false.
        val state = this.currentSession as MediaWaitState? ?: return
        if (state.endReason != null) return
        finishMediaWait(state, MediaWaitEnd.BACK, state.shown)
    }

    fun captureEvent(
        throwable: Throwable,
        thread: Thread,
        type: String,
        metadata: EventMetadata,
        includeAllThreads: Boolean,
    ) {
        val isCrash = type == "crash"
        val capture = reportContext as EventDataCapture
        val timestamp = metadata.timestamp
        val context = capture.context
        val orientation = context.resources.configuration.orientation
        val trimmer = capture.stackTraceTrimmer
        // Causes are pushed outermost first, so popping starts at the innermost and each frame
        // links to the one built before it. For A caused by B: pop B gives frame(B, null), then
        // pop A gives frame(A, frame(B)). The final frame is the outermost throwable.
        val causes = Stack<Throwable>()
        var cause: Throwable? = throwable
        while (cause != null) {
            causes.push(cause)
            cause = cause.cause
        }
        var trimmed: DispatchFrame? = null
        while (!causes.isEmpty()) {
            val current = causes.pop()
            trimmed = DispatchFrame(current.localizedMessage, current.javaClass.name, trimmer.trim(current.stackTrace), trimmed)
        }
        val builder = EventBuilder()
        builder.type = type
        builder.timestamp = timestamp
        builder.setFlags = builder.setFlags or 1
        val processDetails = ProcessHelper.processes.currentProcess(context)
        val importance = (processDetails as ProcessDetailsImpl).importance
        // Non-positive importance leaves background unknown (null). Any positive value other than
        // 100 counts as background.
        val background: Boolean? = if (importance > 0) importance != 100 else null
        val appProcesses = ProcessHelper.appProcesses(context)
        // Required-property flags of the event builders; both are always set here.
        val orientationSet: Byte = 1
        val threads = ArrayList<Any?>()
        @Suppress("UNCHECKED_CAST")
        val frames = trimmed!!.stackTrace as Array<StackTraceElement>
        val name = thread.name ?: throw NullPointerException("Null name")
        val importanceSet: Byte = 1
        val frameList = EventDataCapture.framesOf(frames, 4) ?: throw NullPointerException("Null frames")
        if (importanceSet.toInt() == 1) {
            // The reporting thread is added first with importance 4. All other threads get 0, and
            // includeAllThreads adds them.
            threads.add(EventThread(name, 4, frameList))
            if (includeAllThreads) {
                for ((key, value) in Thread.getAllStackTraces()) {
                    if (key != thread) {
                        val elements = trimmer.trim(value)
                        val threadName = key.name ?: throw NullPointerException("Null name")
                        val threadFrames = EventDataCapture.framesOf(elements, 0)
                            ?: throw NullPointerException("Null frames")
                        if (importanceSet.toInt() != 1) {
                            val missing = StringBuilder()
                            if (importanceSet.toInt() == 0) {
                                missing.append(" importance")
                            }
                            throw IllegalStateException("Missing required properties:$missing")
                        }
                        threads.add(EventThread(threadName, 0, threadFrames))
                    }
                }
            }
            val threadList = Collections.unmodifiableList(threads)
            val exception = EventDataCapture.exceptionOf(trimmed, 0)
            val signal = EventDataCapture.signal()
            val binaries = capture.binaryImages() ?: throw NullPointerException("Null binaries")
            val execution = EventExecution(threadList, exception, null, signal, binaries)
            if (orientationSet.toInt() == 1) {
                builder.app = EventApplication(execution, null, null, background, processDetails, appProcesses, orientation)
                builder.device = capture.deviceData(orientation)
                val event = builder.build()
                val eventKeys = metadata.additionalKeys
                val logHolder = primaryDependency as LogHolder
                val keysController = secondaryDependency as ReportController
                val enriched = addRolloutsState(addLogsAndCustomKeys(event, logHolder, keysController, eventKeys), keysController)
                // Without all threads, the event is written later on the disk-write worker. With
                // all threads, it is persisted on the calling thread before returning.
                if (!includeAllThreads) {
                    (currentSession as BackgroundWorkers).diskWriteWorker.submit(
                        PersistEventTask(this, enriched, metadata, isCrash, 0)
                    )
                    return
                }
                (reportStore as ReportPersistence).persistEvent(enriched, metadata.sessionId, isCrash)
                return
            }
            val missing = StringBuilder()
            if (orientationSet.toInt() == 0) {
                missing.append(" uiOrientation")
            }
            throw IllegalStateException("Missing required properties:$missing")
        }
        val missing = StringBuilder()
        if (importanceSet.toInt() == 0) {
            missing.append(" importance")
        }
        throw IllegalStateException("Missing required properties:$missing")
    }

    suspend fun fetchCourseDetail(course: Course, contentId: String): CourseDetail? {
        val detailFlow = (reportStore as CourseDetailDataSource).observeDetail(course, CourseSelection(contentId, null))
        // Suspends until the first emission accepted by DetailReadyPredicate. A detail is returned
        // only for a success that has items.
        val result = detailFlow.first(DetailReadyPredicate(2, null, 15)) as LoadResult
        val success = result as? LoadSuccess
        if (success != null) {
            val detail = success.data as CourseDetail?
            if (detail != null && detail.items != null) {
                return detail
            }
        }
        return null
    }

    fun sendReports(sessionId: String?, executor: Executor): Task<Void> {
        val files = (reportStore as ReportPersistence).finalizedReportFiles()
        val reports = ArrayList<SessionReport>()
        for (value in files) {
            val file = value as File
            try {
                val json = ReportPersistence.readTextFile(file)
                val report = serialization.ReportJsonTransform.reportFromJson(json)
                reports.add(SessionReport(report, file.name, file))
            } catch (e: IOException) {
                Log.w("FirebaseCrashlytics", "Could not load report file " + file + "; deleting", e)
                file.delete()
            }
        }
        val tasks = ArrayList<Task<*>>()
        for (item in reports) {
            var report = item
            // When a session id is given, only that session's reports are sent. With null, every
            // finalized report is sent through queue.sendReport.
            if (sessionId != null && sessionId != report.sessionId) {
                continue
            }
            val sender = sendTarget as ReportSender
            val data = report.report
            // Reports missing an installation id or auth token get both from one fetchIds call,
            // applied in two builder passes.
            if (data.installationId == null || data.authToken == null) {
                val ids = (rolloutsState as IdProvider).fetchIds(true)
                val withId = report.report.toBuilder()
                withId.installationId = ids.installationId
                val reportWithId = withId.build()
                val withToken = reportWithId.toBuilder()
                withToken.authToken = ids.authToken
                report = SessionReport(withToken.build(), report.sessionId, report.reportFile)
            }
            val onDemand = sessionId != null
            val queue: ReportQueue = sender.queue
            // The size check, the enqueue and the counters run under the queue's lock so
            // concurrent callers cannot both pass a full-capacity check.
            val source = synchronized(queue.queue) {
                val completion = TaskCompletionSource<SessionReport>()
                if (onDemand) {
                    (queue.counter.recorded as AtomicInteger).getAndIncrement()
                    if (queue.queue.size < queue.capacity) {
                        val logger = ProcessHelper.logger
                        logger.debug("Enqueueing report: " + report.sessionId)
                        logger.debug("Queue size: " + queue.queue.size)
                        queue.executor.execute(SendReportTask(queue, report, completion, 6))
                        logger.debug("Closing task for report: " + report.sessionId)
                        // On the on-demand path the completion is set right away, whether the
                        // report was enqueued or dropped. The returned task does not wait for the
                        // send itself.
                        completion.trySetResult(report)
                    } else {
                        queue.onQueueFull()
                        val message = "Dropping report due to queue being full: " + report.sessionId
                        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                            Log.d("FirebaseCrashlytics", message, null)
                        }
                        (queue.counter.dropped as AtomicInteger).getAndIncrement()
                        completion.trySetResult(report)
                    }
                } else {
                    queue.sendReport(report, completion)
                }
                completion
            }
            tasks.add(source.task.continueWith(executor, ReportSentContinuation(this)))
        }
        // Completes once every per-report continuation has finished. With no matching reports the
        // list is empty and the task completes at once.
        return Tasks.whenAll(tasks)
    }

    fun setHost(host: String) {
        if (host.startsWith("[") && host.endsWith("]")) {
            val scopeIndex = host.indexOf('%')
            if (scopeIndex > 0) {
                ParsedUri.validateComponent(host.substring(scopeIndex, host.length - 1), "scope", ParsedUri.scopeChars, null)
            }
        }
        val address: String
        val expectedLength: Int
        if (host.startsWith("[") && host.endsWith("]")) {
            address = host.substring(1, host.length - 1)
            expectedLength = 16
        } else {
            expectedLength = 4
            address = host
        }
        val bytes = InetAddresses.parseBytes(address, null)
        if ((if (bytes != null && bytes.size == expectedLength) InetAddresses.toAddress(null, bytes) else null) == null) {
            ParsedUri.validateComponent(host, "host", ParsedUri.hostChars, null)
        }
        // build() reads the host from this field, and port and userInfo are only allowed when it
        // is set.
        this.rolloutsState = host
    }

    fun setScheme(scheme: String) {
        if (scheme.isNotEmpty()) {
            val startChars = ParsedUri.schemeStartChars
            var index = 0
            // The first character must be in the start set, and every character, the first
            // included, must be in the scheme set. An empty scheme gets the start-character error.
            if (startChars.get(scheme[0].code)) {
                while (index < scheme.length) {
                    val c = scheme[index]
                    if (!ParsedUri.schemeChars.get(c.code)) {
                        throw IllegalArgumentException("Invalid character in scheme at index $index")
                    }
                    index++
                }
                this.reportContext = scheme
                return
            }
        }
        throw IllegalArgumentException("Scheme must start with an alphabetic char")
    }

    companion object {
        @JvmStatic
        fun addLogsAndCustomKeys(
            event: Event,
            logHolder: LogHolder,
            controller: ReportController,
            eventKeys: Map<*, *>,
        ): Event {
            val builder = event.toBuilder()
            // The log is attached only when there is log text. Otherwise the event keeps whatever
            // log it had.
            val logString = (logHolder.logFile as LogFile).logAsString()
            if (logString != null) {
                builder.log = EventLog(logString)
            } else if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                Log.v("FirebaseCrashlytics", "No log data to include with this event.", null)
            }
            val keysHolder = controller.primaryDependency as MetadataHolder
            val customKeys: Map<*, *>
            if (eventKeys.isEmpty()) {
                val keys = (keysHolder.reference as AtomicMarkableReference<*>).reference as KeysMap
                // Keys are copied under the map's lock so the attributes come from a consistent
                // snapshot.
                customKeys = synchronized(keys) {
                    Collections.unmodifiableMap(HashMap(keys.keyValues))
                }
            } else {
                val keys = (keysHolder.reference as AtomicMarkableReference<*>).reference as KeysMap
                val globalKeys = synchronized(keys) {
                    Collections.unmodifiableMap(HashMap(keys.keyValues))
                }
                // Global keys are copied first, so an event key with the same sanitized name
                // overrides the global value.
                val merged = HashMap<Any?, Any?>(globalKeys)
                var ignored = 0
                for ((key, value) in eventKeys) {
                    val sanitizedKey = KeysMap.sanitize(1024, key as String)
                    // Once the merged map holds 64 keys, new event keys are skipped and counted in
                    // ignored. Keys already present are still overwritten. With 64 global keys, an
                    // event key matching one of them replaces its value, and an unmatched one is
                    // dropped.
                    if (merged.size >= 64 && !merged.containsKey(sanitizedKey)) {
                        ignored++
                        continue
                    }
                    merged[sanitizedKey] = KeysMap.sanitize(1024, value as String)
                }
                if (ignored > 0) {
                    Log.w(
                        "FirebaseCrashlytics",
                        "Ignored " + ignored + " keys when adding event specific keys. Maximum allowable: 1024",
                        null
                    )
                }
                customKeys = Collections.unmodifiableMap(merged)
            }
            val customAttributes = toCustomAttributes(customKeys)
            val internalHolder = controller.secondaryDependency as MetadataHolder
            val internalKeys = (internalHolder.reference as AtomicMarkableReference<*>).reference as KeysMap
            val internalMap = synchronized(internalKeys) {
                Collections.unmodifiableMap(HashMap(internalKeys.keyValues))
            }
            val internalAttributes = toCustomAttributes(internalMap)
            // App attributes are replaced only when either list is non-empty. Otherwise the
            // event's app section is left as built.
            if (customAttributes.isNotEmpty() || internalAttributes.isNotEmpty()) {
                val app = event.app as EventApplication
                builder.app = EventApplication(
                    app.execution,
                    customAttributes,
                    internalAttributes,
                    app.background,
                    app.currentProcess,
                    app.appProcesses,
                    app.uiOrientation
                )
            }
            return builder.build()
        }

        @JvmStatic
        fun addRolloutsState(event: Event, controller: ReportController): EventBase {
            // Every assignment needs all four string fields, or the call throws. With no
            // assignments the event is returned unchanged.
            val assignments = (controller.rolloutsState as RolloutList).snapshot()
            val rollouts = ArrayList<Any?>()
            for (i in assignments.indices) {
                val assignment = assignments[i] as RolloutAssignmentImpl
                val assignmentBuilder = RolloutAssignmentBuilder()
                val variantId = assignment.variantId ?: throw NullPointerException("Null variantId")
                val rolloutId = assignment.rolloutId ?: throw NullPointerException("Null rolloutId")
                assignmentBuilder.variant = RolloutVariant(rolloutId, variantId)
                assignmentBuilder.parameterKey = assignment.parameterKey ?: throw NullPointerException("Null parameterKey")
                assignmentBuilder.parameterValue = assignment.parameterValue
                    ?: throw NullPointerException("Null parameterValue")
                assignmentBuilder.templateVersion = assignment.templateVersion
                assignmentBuilder.setFlags = assignmentBuilder.setFlags or 1
                rollouts.add(assignmentBuilder.build())
            }
            if (rollouts.isEmpty()) {
                return event
            }
            val builder = event.toBuilder()
            builder.rollouts = RolloutsState(rollouts)
            return builder.build()
        }

        @JvmStatic
        @Throws(IOException::class)
        fun streamToString(stream: InputStream): String {
            // Reads in 8 KB chunks and decodes the whole content as UTF-8. Closing the buffered
            // stream also closes the passed stream.
            BufferedInputStream(stream).use { input ->
                ByteArrayOutputStream().use { output ->
                    val buffer = ByteArray(8192)
                    while (true) {
                        val read = input.read(buffer)
                        if (read == -1) {
                            break
                        }
                        output.write(buffer, 0, read)
                    }
                    return output.toString(StandardCharsets.UTF_8.name())
                }
            }
        }

        @JvmStatic
        fun create(
            context: Context,
            idProvider: IdProvider,
            fileStore: ReminderManager,
            appData: ApplicationData,
            logHolder: LogHolder,
            keys: ReportController,
            stackTraceTrimmer: DispatchDelegate,
            settingsProvider: SettingsProvider,
            counter: ReportRateCounter,
            sessionHandler: SessionHandler,
            workers: BackgroundWorkers,
        ): ReportController {
            val dataCapture = EventDataCapture(context, idProvider, appData, stackTraceTrimmer, settingsProvider)
            val persistence = ReportPersistence(fileStore, settingsProvider, sessionHandler)
            TransportRegistry.initialize(context)
            val transport = TransportRegistry.getInstance()
                .newFactory(TransportTarget(ReportSender.ENDPOINT_PRIMARY, ReportSender.ENDPOINT_SECONDARY))
                .getTransport("FIREBASE_CRASHLYTICS_REPORT", PayloadEncoding("json"), ReportSender.REPORT_ENCODER)
            val queue = ReportQueue(transport, settingsProvider.currentSettings(), counter)
            val sender = ReportSender(queue)
            // All fields are assigned below, so each method finds the object type it casts to.
            val controller = ReportController(0)
            controller.reportContext = dataCapture
            controller.reportStore = persistence
            controller.sendTarget = sender
            controller.primaryDependency = logHolder
            controller.secondaryDependency = keys
            controller.rolloutsState = idProvider
            controller.currentSession = workers
            return controller
        }

        @JvmStatic
        fun buildLeftCurve(start: Point, width: Int, skipFirstCurve: Boolean): Path {
            val path = Path()
            path.moveTo(start.x.toFloat(), start.y.toFloat())
            val cubic: ObjectCubicTo?
            if (!skipFirstCurve) {
                val x = start.x
                val y = start.y
                val radius = width * 3 / 4
                val endX = x - radius
                val endY = y + radius
                val offset = width / 64
                val control1X = x - offset
                val control = width * 4 / 9
                val control1Y = y + control
                val control2X = endX + control
                val control2Y = endY - offset
                path.cubicTo(
                    control1X.toFloat(), control1Y.toFloat(),
                    control2X.toFloat(), control2Y.toFloat(),
                    endX.toFloat(), endY.toFloat()
                )
                cubic = ObjectCubicTo(Point(x, y), Point(endX, endY), Point(control1X, control1Y), Point(control2X, control2Y))
            } else {
                cubic = null
            }
            // When the first curve is skipped, the line starts at the start point.
            val lineStart = if (cubic != null) cubic.point2 else start
            val lineEnd = Point(width, lineStart.y)
            path.lineTo(lineEnd.x.toFloat(), lineEnd.y.toFloat())
            val x = lineEnd.x
            val y = lineEnd.y
            val radius = width * 3 / 4
            val endX = x - radius
            val endY = radius + y
            val control = width * 4 / 9
            val offset = width / 64
            path.cubicTo(
                (x - control).toFloat(), (y + offset).toFloat(),
                (offset + endX).toFloat(), (endY - control).toFloat(),
                endX.toFloat(), endY.toFloat()
            )
            return path
        }

        @JvmStatic
        fun buildRightCurve(start: Point, width: Int, size: Int, skipFirstCurve: Boolean): Path {
            val origin = start
            val path = Path()
            path.moveTo(start.x.toFloat(), start.y.toFloat())
            val cubic: ObjectCubicTo?
            if (!skipFirstCurve) {
                val x = start.x
                val y = start.y
                val radius = size * 3 / 4
                val endX = x + radius
                val endY = y + radius
                val offset = size / 64
                val control1X = x + offset
                val control = size * 4 / 9
                val control1Y = y + control
                val control2X = endX - control
                val control2Y = endY - offset
                path.cubicTo(
                    control1X.toFloat(), control1Y.toFloat(),
                    control2X.toFloat(), control2Y.toFloat(),
                    endX.toFloat(), endY.toFloat()
                )
                cubic = ObjectCubicTo(Point(x, y), Point(endX, endY), Point(control1X, control1Y), Point(control2X, control2Y))
            } else {
                cubic = null
            }
            val lineStart = if (cubic != null) cubic.point2 else origin
            val lineEnd = Point(width - size, lineStart.y)
            path.lineTo(lineEnd.x.toFloat(), lineEnd.y.toFloat())
            val x = lineEnd.x
            val y = lineEnd.y
            val radius = size * 3 / 4
            val endX = x + radius
            val endY = radius + y
            val control = size * 4 / 9
            val offset = size / 64
            path.cubicTo(
                (x + control).toFloat(), (y + offset).toFloat(),
                (endX - offset).toFloat(), (endY - control).toFloat(),
                endX.toFloat(), endY.toFloat()
            )
            return path
        }

        @JvmStatic
        fun toCustomAttributes(map: Map<*, *>): List<*> {
            val attributes = ArrayList<CustomAttribute>()
            attributes.ensureCapacity(map.size)
            for ((entryKey, entryValue) in map) {
                // A null key or value throws. The result is sorted with KeyComparator and cannot
                // be modified.
                val key = entryKey as String? ?: throw NullPointerException("Null key")
                val value = entryValue as String? ?: throw NullPointerException("Null value")
                attributes.add(CustomAttribute(key, value))
            }
            Collections.sort(attributes, KeyComparator(2))
            return Collections.unmodifiableList(attributes)
        }

        @JvmStatic
        fun latestPurchaseTime(info: PurchaseInfo): Long? {
            val primary = info.primaryPurchase
            val secondary = info.secondaryPurchase
            return listOfNotNull(primary?.timestamp, secondary?.timestamp)
                .filter { it > 0L }
                .maxOrNull()
        }

        @JvmStatic
        fun itemKey(item: LessonItem): String {
            val id = item.lessonId?.takeIf { it.isNotEmpty() }
            if (id != null) return id
            return item.lessonName ?: ""
        }
    }
}
