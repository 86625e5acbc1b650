package app.crashreport

import android.content.Context
import android.util.Log
import app.dispatch.DispatchDelegate
import app.dispatch.DispatchFrame
import appinfo.ApplicationData
import capture.EventDataCapture
import capture.IdProvider
import capture.PersistEventTask
import capture.ReportSentContinuation
import capture.SessionHandler
import capture.SessionReport
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import comparators.KeyComparator
import counters.ReportRateCounter
import destination.TransportTarget
import encoding.PayloadEncoding
import reminders.ReminderManager
import filestore.ReportPersistence
import kotlinx.coroutines.flow.first
import metadata.EventMetadata
import metadata.KeysMap
import metadata.LogFile
import metadata.LogHolder
import reminders.ReportFileStore
import metadata.RolloutAssignmentImpl
import metadata.RolloutList
import network.SettingsProvider
import processes.ProcessHelper
import reportmodel.CustomAttribute
import reportmodel.Event
import reportmodel.EventApplication
import reportmodel.EventBase
import reportmodel.EventBuilder
import reportmodel.EventExecution
import reportmodel.EventLog
import reportmodel.EventThread
import reportmodel.ProcessDetailsImpl
import reportmodel.RolloutAssignmentBuilder
import reportmodel.RolloutVariant
import reportmodel.RolloutsState
import senders.SendReportTask
import sending.ReportQueue
import sending.ReportSender
import app.ads3.MetadataHolder
import transport.TransportRegistry
import workers.BackgroundWorkers
import java.io.File
import java.io.IOException
import java.util.Collections
import java.util.Stack
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicMarkableReference

/**
 * Members of the merged app.crashreport.ReportController, moved here beside it: Firebase Crashlytics' event capture and report sending (the session constructor, captureEvent, sendReports and the companion's addLogsAndCustomKeys, addRolloutsState, create and toCustomAttributes) - library code R8 merged in, no app caller.
 * An earlier round had dropped these lines; they are as they stood in the first commit, with the
 * controller's untyped fields they read.
 */
class CrashlyticsEventReporter {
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

    }
}
