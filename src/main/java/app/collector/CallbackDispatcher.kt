package app.collector

import account.AccountAction
import account.AccountMenu
import adevents.EventDispatcher
import adevents.EventSink
import adsdk.AdCallback
import adsdk.AdController
import app.ads3.AdLog
import adsdk.AdUnit
import adsdk.ImpressionState
import adsdk.InterstitialController
import adsdk.VisibilityTracker
import adsignals.ImpressionEvent
import android.content.Context
import android.media.DeniedByServerException
import android.media.MediaCodec
import android.media.MediaDrm
import android.media.MediaDrmResetException
import android.media.NotProvisionedException
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.system.ErrnoException
import android.system.OsConstants
import android.util.Log
import android.util.SparseArray
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.C
import androidx.media3.common.DrmInitData
import androidx.media3.common.FlagSet
import androidx.media3.common.Format
import androidx.media3.common.ParserException
import androidx.media3.common.Player
import androidx.media3.common.util.ListenerSet
import androidx.media3.common.util.NetworkTypeObserver
import androidx.media3.common.util.Util
import audiosink.AudioSinkInitFailure
import audiosink.AudioSinkWriteFailure
import codecs.DecoderFailure
import codecs.DecoderInitFailure
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.BelmeRiaPaywallActivity
import com.belmevex.heyjapan.new_jlpt.model.mazii.ObjectMaziiSearchTypeWord
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseCommonRegistrar
import com.google.gson.Gson
import com.yandex.div.core.expression.local.ExpressionsRuntimeProvider
import com.yandex.div.core.view2.errors.ErrorCollector
import com.yandex.div.evaluable.StoredValueProvider
import common.AdLocation
import common.LaunchTask
import compat.ContextResources
import components.DependencyContainer
import app.coroutines.CoroutineLauncher
import datasources.BadContentTypeException
import datasources.BadResponseCodeException
import datasources.FileSourceException
import datasources.HttpSourceException
import datasources.UdpSourceException
import dialogs.ChoiceDialogBuilder
import dictionary.LookupCallback
import com.belmevex.heyjapan.listener.ResponseCallback
import drmsessions.DrmSessionFailure
import drmsessions.ExpiredKeysException
import drmsessions.UnsupportedDrmSchemeException
import events.DialogEvent
import examples.ExampleSentence
import homecards.HomeCardItem
import app.dispatch6.HomeLearningFragment
import homelearning.OpenGameTask
import homemodel.CourseItem
import homemodel.GameCard
import homemodel.LessonCard
import jsontypes.TypeRef
import kotlin.jvm.internal.Ref
import app.ui.adapter2.LessonListAdapter
import lessonsheet.LessonSheetDialog
import listeners.EventListener
import mediasource.LoadInfo
import app.lesson.detail.MetricsBuilders
import metricsjobs.ReportRunnable
import navigation.ActionHandler
import notebookcards.NotebookCard
import notebookhome.NotebookHomeFragment
import notebooksettings.NotebookOption
import notebooksettings.NotebookSettingsFragment
import notebooksettings.NotebookTabChoiceListener
import notebooksettings.NotebookTabOptions
import notebookstate.FolderItem
import notebookstate.NotebookWordsState
import notebookstate.ReminderState
import notebookstate.ShowWordDetailEvent
import notebookui.EntryViewHolder
import notebookui.FolderViewHolder
import app.adapter.ItemAdapter
import notebookui.ItemViewHolder
import notebookui.WordViewHolder
import notebookwords.NotebookWordsFragment
import platforminfo.PlatformInfoSource
import playbackerrors.PlaybackErrorInfo
import playbackmetrics.AnalyticsDispatcher
import playbackmetrics.EventInfo
import playbackmetrics.MetricsReporter
import playbackmetrics.PendingFormat
import playbackmetrics.PlaybackStateEvents
import playbackmetrics.SessionEntry
import playererrors.PlayerFailure
import products.Product
import remoteconfig.ConfigCache
import remoteconfig.ConfigMetadataStore
import remoteconfig.ConfigSnapshot
import remoteconfig.FetchHandler
import remoteconfig.RealtimeConfigClient
import remoteconfigerrors.FetchThrottledException
import remoteconfigerrors.ServerException
import saleconfig.SaleDefaults
import saleconfig.SaleState
import saledebug.SaleChoiceListener
import saledebug.SaleDebugFragment
import tabhost.TabHostFragment
import tablayout.TabConfigurator
import tablayout.TabItem
import tabsetup.TabSpecList
import tasks.TaskListener
import versions.VersionEntry
import viewability.VisibilityCheck
import vocabmodel.NotebookTabSetting
import syrevel.NotebookWord
import vocabmodel.WordItem
import windowinsets.InsetsListener
import windowinsets.InsetsSnapshot
import wordsearch.WordSearchLoader
import wordsearch.WordSearchResultTask
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.Date
import java.util.Objects

/**
 * Shared callback object; [kind] selects which behaviour runs, [target] and [payload] are its captured values.
 */
class CallbackDispatcher(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val payload: Any?
) : EventListener, LookupCallback, ResponseCallback, StoredValueProvider, AdCallback,
    ListenerSet.IterationFinishedEvent<Any?>, ListenerSet.Event<Any?>, TaskListener, TabConfigurator,
    SuccessContinuation<Any?, Any?>, Continuation<Any?, Any?>, InsetsListener {

    /**
     * Each entry of the tab list is a pair: a label, then a drawable resource id given as a
     * number.
     */
    override fun configureTab(tab: TabItem, position: Int) {
        val tabs = target as TabSpecList
        val fragment = payload as TabHostFragment
        tab.setText((tabs.get(position) as Pair<*, *>).first as CharSequence)
        tab.icon = ContextResources.getDrawable(
            fragment.requireContext(),
            ((tabs.get(position) as Pair<*, *>).second as Number).toInt()
        )
        val parent = tab.parent
        // Same refresh the tab layout does after an icon change.
        if (parent.B == 1 || parent.E == 2) {
            parent.p(true)
        }
        val view = tab.view
        if (view != null) {
            view.update()
        }
    }

    override fun get(name: String): Any? {
        return ExpressionsRuntimeProvider.a(target as ExpressionsRuntimeProvider, payload as ErrorCollector, name)
    }

    override fun onResponse(query: String, json: String) {
        val loader = target as WordSearchLoader
        val position = payload as Int?
        var word: ObjectMaziiSearchTypeWord? = null
        // JSON that fails to parse is treated as no result. The loader is not notified when there
        // is no word or its data is empty.
        try {
            word = Gson().fromJson(json, TypeRef(ObjectMaziiSearchTypeWord::class.java)) as ObjectMaziiSearchTypeWord?
        } catch (e: com.google.gson.JsonSyntaxException) {
        }
        if (word != null && word.data != null && !word.data.isEmpty()) {
            // The result goes onto the loader's handler with the original query and position, not
            // straight to the caller's thread.
            loader.handler.post(WordSearchResultTask(loader, position, query, word, 0))
        }
    }

    override fun execute() {
        when (kind) {
            1 -> {
                val fragment = target as SaleDebugFragment
                val key = payload as String
                val extra = com.bumptech.glide.d_2.m(0) as Collection<*>
                val options = (SaleDefaults.DISCOUNT_STEPS as Iterable<*>) + extra
                // Options are the default discount steps followed by the extra ones. Positive
                // values are shown as a percentage, and zero or negative values share one fixed
                // label.
                val labels = options.map { option ->
                    val percent = (option as Number).toInt()
                    if (percent > 0) "$percent%" else "Kh\u00f4ng sale"
                }
                val items = labels.toTypedArray()
                // Without a saved state or a discount for this key, 0 is preselected. If the
                // stored value is not among the options, the index is -1.
                var selected = 0
                val state = fragment.viewModel.saleState.value as SaleState?
                if (state != null) {
                    val discounts = state.discounts
                    if (discounts != null) {
                        val value = discounts.get(key) as Int?
                        if (value != null) {
                            selected = value
                        }
                    }
                }
                val checkedIndex = options.indexOf(selected)
                val builder = ChoiceDialogBuilder(fragment.requireContext()).setTitle(SaleDebugFragment.titleFor(key))
                builder.setSingleChoiceItems(items, checkedIndex, SaleChoiceListener(fragment, key, options, 1))
                builder.show()
            }
            2 -> {
                val holder = target as FolderViewHolder
                val item = payload as FolderItem
                (holder.onFolderClick as (Any?) -> Any?).invoke(item.folder())
            }
            3 -> {
                val holder = target as WordViewHolder
                val item = payload as WordItem
                holder.onWordClick.invoke(item.word)
            }
            4 -> {
                val holder = target as ItemViewHolder
                val adapter = payload as ItemAdapter
                val bindingAdapterPosition = holder.bindingAdapterPosition
                // -1 means the holder has no adapter position, so the click is dropped.
                val position: Int? = if (bindingAdapterPosition != -1) bindingAdapterPosition else null
                if (position != null) {
                    (adapter.onItemClick as (Any?) -> Any?).invoke(position)
                }
            }
            7 -> {
                val holder = target as EntryViewHolder
                val option = payload as NotebookOption
                (holder.onEntryClick as (Any?) -> Any?).invoke(option)
            }
            8 -> {
                val fragment = target as NotebookSettingsFragment
                val current = (payload as NotebookTabSetting).showTab
                val options = NotebookTabOptions.OPTIONS
                val builder = ChoiceDialogBuilder(fragment.requireContext()).setTitle("Hi\u1ec7n tab S\u1ed5 tay")
                val labels = (options as Iterable<Boolean?>).map { NotebookTabOptions.label(it) }
                builder.setSingleChoiceItems(
                    labels.toTypedArray(),
                    options.indexOf(current),
                    NotebookTabChoiceListener(fragment, options, 1)
                )
                builder.show()
            }
            11 -> {
                val fragment = target as NotebookWordsFragment
                val word = payload as NotebookWord
                val viewModel = fragment.viewModel
                // The word is looked up again by vocabulary id in the current state, so the
                // selection uses the listed instance. Nothing happens if it is no longer listed.
                val vocabularyId = word.vocabularyId
                val state = viewModel.uiState.value as NotebookWordsState
                val found = state.words.firstOrNull { (it as NotebookWord).vocabularyId == vocabularyId } as NotebookWord?
                if (found != null) {
                    viewModel.onWordSelected(found, state.words)
                    viewModel.emitEvent(ShowWordDetailEvent)
                }
            }
            14 -> {
                val fragment = target as HomeLearningFragment
                val card = payload as HomeCardItem
                val parentFragmentManager = fragment.parentFragmentManager
                val destination = card.destination()
                // Cards without a destination do nothing.
                if (destination != null) {
                    com.bumptech.glide.e_2.B(
                        parentFragmentManager, destination, null, "home", null, null, false, null, null,
                        null, null, null, 8172
                    )
                }
            }
            15 -> {
                val fragment = target as NotebookHomeFragment
                val card = payload as NotebookCard
                fragment.viewModel.selectCard(card.cardId)
            }
            20 -> {
                val holder = target as EntryViewHolder
                val sentence = payload as ExampleSentence
                (holder.onEntryClick as (Any?) -> Any?).invoke(sentence)
            }
            25 -> {
                val fragment = target as HomeLearningFragment
                val card = payload as GameCard
                val level = card.level
                val stage = card.stage
                val content = fragment.homeViewModel.content
                // Nothing is logged or launched when the content is not loaded or this course is
                // absent. An absent course id is logged as an empty string.
                val course = content?.courses?.firstOrNull {
                    (it as CourseItem).courseId == "0edeebc98104e389640b6ecba87204b1"
                } as CourseItem?
                if (course != null) {
                    val tracker = fragment.analytics.tracker
                    val courseId = course.courseId
                    tracker.logCourseAction(level, courseId ?: "", "active", "game")
                    // The log is flushed before the game is launched.
                    fragment.analytics.tracker.flush()
                    CoroutineLauncher.launch(fragment.lifecycleScope, null, OpenGameTask(fragment, course, level, stage, null), 3)
                }
            }
            26 -> {
                val state = target as ReminderState
                val onClick = payload as () -> Any?
                if (state.isEnabled) {
                    onClick.invoke()
                }
            }
            27 -> {
                val adapter = target as LessonListAdapter
                val lesson = payload as LessonCard
                val fragment = adapter.fragment
                val lessonId = lesson.lessonId
                // The lesson is still logged and opened with an empty course id when no course
                // contains it.
                var courseId = ""
                val course = fragment.homeViewModel.findCourse(lessonId)
                if (course != null) {
                    val id = course.courseId
                    if (id != null) {
                        courseId = id
                    }
                }
                fragment.analytics.tracker.logLessonOpen(courseId)
                val childFragmentManager = fragment.childFragmentManager
                if (!childFragmentManager.N()) {
                    val dialog = LessonSheetDialog()
                    val bundle = Bundle()
                    bundle.putString("lessonId", lessonId)
                    dialog.arguments = bundle
                    dialog.show(childFragmentManager, dialog.tag)
                }
            }
            else -> {
                // This branch handles every kind not listed above. The cast only checks the
                // target's type. A null handler means no action is sent.
                target as AccountMenu
                val handler = payload as ActionHandler?
                val action = AccountAction.ACCOUNT_SYNC_DATA
                handler?.onAction(action)
            }
        }
    }

    override fun onApplyInsets(view: View, insets: InsetsSnapshot): InsetsSnapshot {
        // The stored value starts as null, so the first inset pass always invokes the callback,
        // even when the keyboard is hidden.
        val lastVisible = target as Ref.ObjectRef<Boolean?>
        val onVisibilityChanged = payload as (Boolean) -> Any?
        var visible = false
        // If the visibility query fails with a LinkageError, the keyboard is treated as hidden.
        try {
            // 8 is the IME inset type.
            visible = insets.impl.isVisible(8)
        } catch (e: LinkageError) {
        }
        if (visible != lastVisible.element) {
            lastVisible.element = visible
            onVisibilityChanged.invoke(visible)
        }
        // The insets are returned as received, so views further down still get them.
        return insets
    }

    override fun onEvent(event: DialogEvent) {
        when (kind) {
            0 -> {
                val activity = target as BelmeRiaPaywallActivity
                val product = payload as Product
                CoroutineLauncher.launch(activity.lifecycleScope, null, LaunchTask(activity, product, null, 6), 3)
            }
            else -> {
                val handled = target as Ref.BooleanRef
                val action = payload as () -> Any?
                handled.element = true
                action.invoke()
            }
        }
    }

    // Turns the player's event flags into session, error, track, network and state reports.
    override fun invoke(listener: Any?, flags: FlagSet) {
        val dispatcher = target as AnalyticsDispatcher
        val player = payload as Player
        val eventTimes = dispatcher.eventTimes
        val events = SparseArray<EventInfo>(flags.size())
        for (i in 0 until flags.size()) {
            val event = flags.get(i)
            val eventInfo = eventTimes.get(event) as EventInfo
            events.append(event, eventInfo)
        }
        val reporter = listener as MetricsReporter
        if (flags.size() != 0) {
            var i = 0
            while (i < flags.size()) {
                val event = flags.get(i)
                val eventInfo = events.get(event)!!
                // For flag 0, a session survives only if it resolves onto the new timeline and has
                // not finished at this event's time. Any other session is removed, cleared if it
                // was current, and reported finished only when it was active.
                if (event == 0) {
                    val tracker = reporter.sessionTracker
                    synchronized(tracker) {
                        tracker.listener!!
                        val previousTimeline = tracker.currentTimeline
                        tracker.currentTimeline = eventInfo.timeline
                        val iterator = tracker.sessions.values.iterator()
                        while (iterator.hasNext()) {
                            val session = iterator.next() as SessionEntry
                            if (session.tryResolvingToNewTimeline(previousTimeline, tracker.currentTimeline)
                                && !session.isFinishedAtEventTime(eventInfo)
                            ) {
                                continue
                            }
                            iterator.remove()
                            if (session.sessionId == tracker.currentSessionId) {
                                tracker.clearCurrentSession(session)
                            }
                            if (session.isActive) {
                                tracker.listener!!.onSessionFinished(eventInfo, session.sessionId)
                            }
                        }
                        tracker.updateCurrentSession(eventInfo)
                    }
                } else if (event == 11) {
                    val tracker = reporter.sessionTracker
                    val discontinuityReason = reporter.discontinuityReason
                    synchronized(tracker) {
                        tracker.listener!!
                        val automaticTransition = discontinuityReason == 0
                        val iterator = tracker.sessions.values.iterator()
                        while (iterator.hasNext()) {
                            val session = iterator.next() as SessionEntry
                            if (session.isFinishedAtEventTime(eventInfo)) {
                                iterator.remove()
                                val isCurrent = session.sessionId == tracker.currentSessionId
                                if (isCurrent) {
                                    tracker.clearCurrentSession(session)
                                }
                                if (session.isActive) {
                                    if (automaticTransition && isCurrent) {
                                        val created = session.isCreated
                                    }
                                    tracker.listener!!.onSessionFinished(eventInfo, session.sessionId)
                                }
                            }
                        }
                        tracker.updateCurrentSession(eventInfo)
                    }
                } else {
                    reporter.sessionTracker.updateSessions(eventInfo)
                }
                i++
            }
            // A single timestamp is taken here, so every event built in this batch measures its
            // time since creation from the same instant.
            val elapsedRealtime = SystemClock.elapsedRealtime()
            if (flags.contains(0)) {
                val eventInfo = events.get(0)!!
                if (reporter.metricsBuilder != null) {
                    reporter.maybeUpdateTimelineMetrics(eventInfo.timeline, eventInfo.mediaPeriodId)
                }
            }
            // The DRM type is taken from the first selected track, across all groups, whose format
            // carries DRM init data. Within it, the first scheme matching Widevine (3), PlayReady
            // (2) or ClearKey (6) decides, and 1 remains when none match.
            if (flags.contains(2) && reporter.metricsBuilder != null) {
                val groups = player.currentTracks.groups.listIterator(0)
                var drmInitData: DrmInitData? = null
                search@ while (groups.hasNext()) {
                    val group = groups.next()
                    for (t in 0 until group.length) {
                        if (group.isTrackSelected(t)) {
                            val data = group.getTrackFormat(t).drmInitData
                            if (data != null) {
                                drmInitData = data
                                break@search
                            }
                        }
                    }
                }
                if (drmInitData != null) {
                    val builder = Util.castNonNull(reporter.metricsBuilder)
                    var drmType = 1
                    for (s in 0 until drmInitData.schemeDataCount) {
                        val uuid = drmInitData.get(s).uuid
                        if (uuid == C.WIDEVINE_UUID) {
                            drmType = 3
                            break
                        } else if (uuid == C.PLAYREADY_UUID) {
                            drmType = 2
                            break
                        } else if (uuid == C.CLEARKEY_UUID) {
                            drmType = 6
                            break
                        }
                    }
                    MetricsBuilders.setDrmType(builder, drmType)
                }
            }
            // Flags are visited in their FlagSet order. The EventInfo for each flag is looked up
            // in the array built above, so every handler uses the event times recorded for that
            // flag.
            if (flags.contains(1011)) {
                reporter.audioUnderruns++
            }
            val error = reporter.pendingPlayerError
            if (error != null) {
                val context = reporter.context
                val manifestLoad = reporter.lastDataType == 4
                val errorInfo: PlaybackErrorInfo
                // Error code 1001 maps to (20, 0) whatever the cause. Any other code needs a
                // non-null cause. A PlayerFailure also supplies its renderer flag and format
                // support for the non-IO branch below.
                if (error.errorCode == 1001) {
                    errorInfo = PlaybackErrorInfo(20, 0)
                } else {
                    var rendererError = false
                    var formatSupport = 0
                    if (error is PlayerFailure) {
                        rendererError = error.type == 1
                        formatSupport = error.rendererFormatSupport
                    }
                    val cause = error.cause!!
                    if (cause is IOException) {
                        // Example: a BadResponseCodeException with response code 404 gives
                        // PlaybackErrorInfo(5, 404). The HTTP status becomes the sub-code.
                        if (cause is BadResponseCodeException) {
                            errorInfo = PlaybackErrorInfo(5, cause.responseCode)
                        } else if (cause !is BadContentTypeException && cause !is ParserException) {
                            val httpError = cause is HttpSourceException
                            // For HTTP and UDP source errors, a network type of 1 wins before the
                            // cause is inspected and gives (3, 0). Otherwise an unknown host gives
                            // 6, a timeout gives 7, an HTTP source error of type 1 gives 4, and
                            // the rest give 8.
                            if (!httpError && cause !is UdpSourceException) {
                                if (error.errorCode == 1002) {
                                    errorInfo = PlaybackErrorInfo(21, 0)
                                } else if (cause is DrmSessionFailure) {
                                    val drmCause = cause.cause!!
                                    // A MediaDrmStateException's diagnostic info is parsed into a
                                    // platform code. That code becomes the sub-code, and its
                                    // mapped value selects the type: 6002→24, 6003→28, 6004→25,
                                    // 6005→26, anything else 27.
                                    errorInfo = if (drmCause is MediaDrm.MediaDrmStateException) {
                                        val code = Util.getErrorCodeFromPlatformDiagnosticsInfo(drmCause.diagnosticInfo)
                                        val type = when (Util.getErrorCodeForMediaDrmErrorCode(code)) {
                                            6002 -> 24
                                            6003 -> 28
                                            6004 -> 25
                                            6005 -> 26
                                            else -> 27
                                        }
                                        PlaybackErrorInfo(type, code)
                                    } else if (drmCause is MediaDrmResetException) {
                                        PlaybackErrorInfo(27, 0)
                                    } else if (drmCause is NotProvisionedException) {
                                        PlaybackErrorInfo(24, 0)
                                    } else if (drmCause is DeniedByServerException) {
                                        PlaybackErrorInfo(29, 0)
                                    } else if (drmCause is UnsupportedDrmSchemeException) {
                                        PlaybackErrorInfo(23, 0)
                                    } else if (drmCause is ExpiredKeysException) {
                                        PlaybackErrorInfo(28, 0)
                                    } else {
                                        PlaybackErrorInfo(30, 0)
                                    }
                                } else if (cause is FileSourceException && cause.cause is FileNotFoundException) {
                                    val notFound = cause.cause!!
                                    val errnoCause = notFound.cause
                                    errorInfo = if (errnoCause is ErrnoException && errnoCause.errno == OsConstants.EACCES) {
                                        PlaybackErrorInfo(32, 0)
                                    } else {
                                        PlaybackErrorInfo(31, 0)
                                    }
                                } else {
                                    errorInfo = PlaybackErrorInfo(9, 0)
                                }
                            } else if (NetworkTypeObserver.getInstance(context).networkType == 1) {
                                errorInfo = PlaybackErrorInfo(3, 0)
                            } else {
                                val networkCause = cause.cause
                                errorInfo = if (networkCause is UnknownHostException) {
                                    PlaybackErrorInfo(6, 0)
                                } else if (networkCause is SocketTimeoutException) {
                                    PlaybackErrorInfo(7, 0)
                                } else if (httpError && (cause as HttpSourceException).type == 1) {
                                    PlaybackErrorInfo(4, 0)
                                } else {
                                    PlaybackErrorInfo(8, 0)
                                }
                            }
                        } else {
                            errorInfo = PlaybackErrorInfo(if (manifestLoad) 10 else 11, 0)
                        }
                    } else {
                        // Renderer errors are sorted by format support first: 0 or 1 gives 35, 3
                        // gives 15, 2 gives 23. Only after that is the cause type checked, so a
                        // renderer error with support 4 falls through to the decoder and
                        // audio-sink checks.
                        errorInfo = if (rendererError && (formatSupport == 0 || formatSupport == 1)) {
                            PlaybackErrorInfo(35, 0)
                        } else if (rendererError && formatSupport == 3) {
                            PlaybackErrorInfo(15, 0)
                        } else if (rendererError && formatSupport == 2) {
                            PlaybackErrorInfo(23, 0)
                        } else if (cause is DecoderInitFailure) {
                            PlaybackErrorInfo(13, Util.getErrorCodeFromPlatformDiagnosticsInfo(cause.diagnosticInfo))
                        } else if (cause is DecoderFailure) {
                            PlaybackErrorInfo(14, cause.errorCode)
                        } else if (cause is OutOfMemoryError) {
                            PlaybackErrorInfo(14, 0)
                        } else if (cause is AudioSinkInitFailure) {
                            PlaybackErrorInfo(17, 0)
                        } else if (cause is AudioSinkWriteFailure) {
                            PlaybackErrorInfo(18, cause.errorCode)
                        } else if (cause is MediaCodec.CryptoException) {
                            val errorCode = cause.errorCode
                            val drmErrorType = when (Util.getErrorCodeForMediaDrmErrorCode(errorCode)) {
                                6002 -> 24
                                6003 -> 28
                                6004 -> 25
                                6005 -> 26
                                else -> 27
                            }
                            PlaybackErrorInfo(drmErrorType, errorCode)
                        } else {
                            PlaybackErrorInfo(22, 0)
                        }
                    }
                }
                val errorEvent = MetricsBuilders.newErrorEventBuilder()
                    .setTimeSinceCreatedMillis(elapsedRealtime - reporter.startTimeMs)
                    .setErrorCode(errorInfo.errorCode).setSubErrorCode(errorInfo.subErrorCode).setException(error).build()
                // The error is sent once and then cleared, so a later batch does not report it
                // again unless a new pending error is set.
                reporter.executor.execute(ReportRunnable(13, reporter, errorEvent))
                reporter.reportedEventsForCurrentSession = true
                reporter.pendingPlayerError = null
            }
            // Deselection is reported only when at least one of video, audio or text is still
            // selected. Each type that is no longer selected is reported with a null format.
            if (flags.contains(2)) {
                val currentTracks = player.currentTracks
                val videoSelected = currentTracks.isTypeSelected(2)
                val audioSelected = currentTracks.isTypeSelected(1)
                val textSelected = currentTracks.isTypeSelected(3)
                if (videoSelected || audioSelected || textSelected) {
                    if (!videoSelected && !Objects.equals(reporter.currentVideoFormat, null)) {
                        val reason = if (reporter.currentVideoFormat == null) 1 else 0
                        reporter.currentVideoFormat = null
                        reporter.reportTrackChange(1, elapsedRealtime, null, reason)
                    }
                    if (!audioSelected && !Objects.equals(reporter.currentAudioFormat, null)) {
                        val reason = if (reporter.currentAudioFormat == null) 1 else 0
                        reporter.currentAudioFormat = null
                        reporter.reportTrackChange(0, elapsedRealtime, null, reason)
                    }
                    if (!textSelected && !Objects.equals(reporter.currentTextFormat, null)) {
                        val reason = if (reporter.currentTextFormat == null) 1 else 0
                        reporter.currentTextFormat = null
                        reporter.reportTrackChange(2, elapsedRealtime, null, reason)
                    }
                }
            }
            if (reporter.canReportPendingFormatUpdate(reporter.pendingVideoFormat)) {
                val pending = reporter.pendingVideoFormat!!
                val format = pending.format as Format
                // A height of -1 leaves the pending video format in place, so it is retried on a
                // later batch. Audio and text formats have no such check.
                if (format.height != -1) {
                    val reason = pending.selectionReason
                    if (!Objects.equals(reporter.currentVideoFormat, format)) {
                        // The first format of a type with selection reason 0 is reported with
                        // reason 1. Example: current audio null and reason 0 gives 1; reason 2
                        // stays 2.
                        val changeReason = if (reporter.currentVideoFormat == null && reason == 0) 1 else reason
                        reporter.currentVideoFormat = format
                        reporter.reportTrackChange(1, elapsedRealtime, format, changeReason)
                    }
                    reporter.pendingVideoFormat = null
                }
            }
            if (reporter.canReportPendingFormatUpdate(reporter.pendingAudioFormat)) {
                val pending = reporter.pendingAudioFormat!!
                val format = pending.format as Format
                val reason = pending.selectionReason
                if (!Objects.equals(reporter.currentAudioFormat, format)) {
                    val changeReason = if (reporter.currentAudioFormat == null && reason == 0) 1 else reason
                    reporter.currentAudioFormat = format
                    reporter.reportTrackChange(0, elapsedRealtime, format, changeReason)
                }
                reporter.pendingAudioFormat = null
            }
            if (reporter.canReportPendingFormatUpdate(reporter.pendingTextFormat)) {
                val pending = reporter.pendingTextFormat!!
                val format = pending.format as Format
                val reason = pending.selectionReason
                if (!Objects.equals(reporter.currentTextFormat, format)) {
                    val changeReason = if (reporter.currentTextFormat == null && reason == 0) 1 else reason
                    reporter.currentTextFormat = format
                    reporter.reportTrackChange(2, elapsedRealtime, format, changeReason)
                }
                reporter.pendingTextFormat = null
            }
            // The observer's network type is translated into the reported value. Unlisted types,
            // such as 6 or 8, become 1. A network event is sent only when the result differs from
            // the last one sent.
            val networkType = when (NetworkTypeObserver.getInstance(reporter.context).networkType) {
                0 -> 0
                1 -> 9
                2 -> 2
                3 -> 4
                4 -> 5
                5 -> 6
                7 -> 3
                9 -> 8
                10 -> 7
                else -> 1
            }
            if (networkType != reporter.currentNetworkType) {
                reporter.currentNetworkType = networkType
                val networkEvent = MetricsBuilders.newNetworkEventBuilder().setNetworkType(networkType)
                    .setTimeSinceCreatedMillis(elapsedRealtime - reporter.startTimeMs).build()
                reporter.executor.execute(ReportRunnable(12, reporter, networkEvent))
            }
            // The seeking flag is cleared whenever the player is not in state 2. It takes top
            // priority in the state mapping below.
            if (player.playbackState != 2) {
                reporter.isSeeking = false
            }
            // The fatal flag is cleared as soon as the player has no error. It is set only in a
            // batch that carries flag 10, and otherwise keeps its previous value.
            if (player.playerError == null) {
                reporter.hasFatalError = false
            } else if (flags.contains(10)) {
                reporter.hasFatalError = true
            }
            // Priority: seeking 5, then fatal 13, then player state 4 gives 11. Player state 2
            // gives 2 when the current state is 0, 2 or 12; otherwise it gives 7 when not
            // playWhenReady, 10 when suppressed, else 6. Player state 3 with playWhenReady gives 9
            // if suppressed, else 3. Example: ready but paused stays at the default 4.
            val playbackState = player.playbackState
            var state = 4
            if (reporter.isSeeking) {
                state = 5
            } else if (reporter.hasFatalError) {
                state = 13
            } else if (playbackState == 4) {
                state = 11
            } else if (playbackState == 2) {
                val current = reporter.currentPlaybackState
                state = if (current != 0 && current != 2 && current != 12) {
                    if (!player.playWhenReady) {
                        7
                    } else if (player.playbackSuppressionReason != 0) {
                        10
                    } else {
                        6
                    }
                } else {
                    2
                }
            } else if (playbackState == 3) {
                if (player.playWhenReady) {
                    state = if (player.playbackSuppressionReason != 0) 9 else 3
                }
            } else if (playbackState == 1 && reporter.currentPlaybackState != 0) {
                state = 12
            } else {
                state = reporter.currentPlaybackState
            }
            // A playback state event is sent only on change. The change also marks the session as
            // having reported events.
            if (reporter.currentPlaybackState != state) {
                reporter.currentPlaybackState = state
                reporter.reportedEventsForCurrentSession = true
                val stateEvent = PlaybackStateEvents.newBuilder().setState(reporter.currentPlaybackState)
                    .setTimeSinceCreatedMillis(elapsedRealtime - reporter.startTimeMs).build()
                reporter.executor.execute(ReportRunnable(15, reporter, stateEvent))
            }
            // Flag 1028 is handled after every other report in this batch, so those reports are
            // issued before the session map is emptied. The current session is cleared first, then
            // every session is removed. Active ones are reported finished, and nothing is reported
            // when the tracker has no listener.
            if (flags.contains(1028)) {
                val tracker = reporter.sessionTracker
                val eventInfo = events.get(1028)!!
                synchronized(tracker) {
                    val currentSessionId = tracker.currentSessionId
                    if (currentSessionId != null) {
                        val current = tracker.sessions.get(currentSessionId) as SessionEntry?
                        tracker.clearCurrentSession(current!!)
                    }
                    val iterator = tracker.sessions.values.iterator()
                    while (iterator.hasNext()) {
                        val session = iterator.next() as SessionEntry
                        iterator.remove()
                        if (session.isActive) {
                            val sessionListener = tracker.listener
                            if (sessionListener != null) {
                                sessionListener.onSessionFinished(eventInfo, session.sessionId)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun create(container: DependencyContainer): Any {
        val libraryName = target as String
        val source = payload as PlatformInfoSource
        val context = container.get(Context::class.java) as Context
        val version: String
        // Kinds 5 and 6 give the target and minimum SDK levels, and kind 7 gives a device type
        // label. Any other kind describes the installer package. Each gives an empty string when
        // the value is unavailable.
        when (source.kind) {
            5 -> {
                val applicationInfo = context.applicationInfo
                version = if (applicationInfo != null) applicationInfo.targetSdkVersion.toString() else ""
            }
            6 -> {
                val applicationInfo = context.applicationInfo
                version = if (applicationInfo != null) applicationInfo.minSdkVersion.toString() else ""
            }
            7 -> {
                val sdkInt = Build.VERSION.SDK_INT
                version = if (context.packageManager.hasSystemFeature("android.hardware.type.television")) {
                    "tv"
                } else if (context.packageManager.hasSystemFeature("android.hardware.type.watch")) {
                    "watch"
                } else if (context.packageManager.hasSystemFeature("android.hardware.type.automotive")) {
                    "auto"
                } else if (sdkInt >= 26 && context.packageManager.hasSystemFeature("android.hardware.type.embedded")) {
                    "embedded"
                } else {
                    ""
                }
            }
            else -> {
                val installerPackageName = context.packageManager.getInstallerPackageName(context.packageName)
                version = if (installerPackageName != null) FirebaseCommonRegistrar.a(installerPackageName) else ""
            }
        }
        return VersionEntry(libraryName, version)
    }

    override fun then(result: Any?): Task<Any?> {
        val cache = target as ConfigCache
        val snapshot = payload as ConfigSnapshot
        // The cache is replaced under its own lock. The caller gets a separate completed task
        // holding the same snapshot.
        synchronized(cache) {
            cache.cachedTask = Tasks.forResult(snapshot)
        }
        return Tasks.forResult<Any?>(snapshot)
    }

    override fun then(task: Task<Any?>): Any? {
        return when (kind) {
            22 -> {
                val fetchHandler = target as FetchHandler
                val fetchTime = payload as Date
                // A successful fetch stores status -1 with the fetch time. A throttled failure
                // stores 2 and any other exception stores 1, both leaving the last fetch time
                // unchanged. A failed task without an exception writes nothing.
                if (task.isSuccessful) {
                    val metadata = fetchHandler.metadata
                    synchronized(metadata.lock) {
                        metadata.preferences.edit().putInt("last_fetch_status", -1)
                            .putLong("last_fetch_time_in_millis", fetchTime.time).apply()
                    }
                } else {
                    val exception = task.exception
                    if (exception != null) {
                        if (exception is FetchThrottledException) {
                            val metadata = fetchHandler.metadata
                            synchronized(metadata.lock) {
                                metadata.preferences.edit().putInt("last_fetch_status", 2).apply()
                            }
                        } else {
                            val metadata = fetchHandler.metadata
                            synchronized(metadata.lock) {
                                metadata.preferences.edit().putInt("last_fetch_status", 1).apply()
                            }
                        }
                    }
                }
                // The incoming task is passed on unchanged, so the chain still sees the fetch
                // result or its failure.
                task
            }
            23 -> (target as FetchHandler).fetchFromBackend(task, 0L, payload as HashMap<String, String>)
            else -> {
                val client = target as RealtimeConfigClient
                val connectionTask = payload as Task<*>
                val clock = client.clock
                var inputStream: InputStream? = null
                var errorStream: InputStream? = null
                var responseCode: Int? = null
                try {
                    // A failed connection task is rethrown as an IOException, so it goes through
                    // the same catch and finally handling as a failed read.
                    if (!connectionTask.isSuccessful) {
                        throw IOException(connectionTask.exception)
                    }
                    client.connection = connectionTask.result as HttpURLConnection
                    inputStream = client.connection.inputStream
                    errorStream = client.connection.errorStream
                    responseCode = client.connection.responseCode
                    // Only a 200 response resets the retry budget to 8, clears the realtime
                    // backoff and starts listening. The listen call runs before the finally block
                    // closes the streams.
                    if (responseCode == 200) {
                        synchronized(client) {
                            client.httpRetriesRemaining = 8
                        }
                        client.metadata.setRealtimeBackoff(0, ConfigMetadataStore.NO_BACKOFF_TIME)
                        client.autoFetcher = client.createAutoFetcher(client.connection)
                        client.autoFetcher.listen()
                    }
                } catch (e: IOException) {
                    // In the background an IO error resets the retry budget instead of logging.
                    if (client.isInBackground) {
                        synchronized(client) {
                            client.httpRetriesRemaining = 8
                        }
                    } else {
                        Log.d(
                            "FirebaseRemoteConfig",
                            "Exception connecting to real-time RC backend. Retrying the connection...",
                            e
                        )
                    }
                } finally {
                    client.closeStreams(inputStream, errorStream)
                    synchronized(client) {
                        client.isHttpConnectionRunning = false
                    }
                    // A connection counts as failed only in the foreground, and only with no
                    // response code or a retryable status. Background attempts never record a
                    // failure.
                    val connectionFailed = !client.isInBackground &&
                        (responseCode == null || RealtimeConfigClient.isStatusCodeRetryable(responseCode))
                    if (connectionFailed) {
                        client.recordFailedConnection(Date(clock.currentTimeMillis()))
                    }
                    if (!connectionFailed && responseCode!! != 200) {
                        val message = String.format(
                            "Unable to connect to the server. Try again in a few minutes. HTTP status code: %d",
                            responseCode
                        )
                        // A 403 takes its message from the error stream. Other non-retryable codes
                        // use the formatted status text.
                        val errorMessage = if (responseCode == 403) {
                            RealtimeConfigClient.parseErrorMessage(client.connection.errorStream)
                        } else {
                            message
                        }
                        ServerException(responseCode, errorMessage, 0)
                        client.reportError()
                    } else {
                        client.scheduleRetry()
                    }
                }
                // The connection and fetcher are dropped after every attempt. The returned task
                // always succeeds with null.
                client.connection = null
                client.autoFetcher = null
                Tasks.forResult<Any?>(null)
            }
        }
    }

    override fun onComplete() {
        when (kind) {
            9 -> {
                val controller: AdController = target as InterstitialController
                controller.onShown()
                val dispatcher: EventSink = controller.eventDispatcher as EventDispatcher
                val placement = controller.placement
                dispatcher.dispatch(ImpressionEvent(0))
                val currentAd = controller.adStore().currentAd()
                // The impression event is dispatched before tracking. When no ad is current, only
                // an error is logged.
                val tracked = if (currentAd != null) {
                    controller.adStore().trackImpression(currentAd)
                    Unit
                } else {
                    null
                }
                if (tracked == null) {
                    AdLog.error(
                        "Cannot track impression: currentAd is null for location " + (placement as AdLocation).location,
                        null
                    )
                }
            }
            else -> {
                val tracker = target as VisibilityTracker
                val check = payload as VisibilityCheck
                AdLog.debug("Visibility check success!", null)
                // The check is stopped before reporting. The impression is reported only if it has
                // started and has not already been reported.
                check.stop()
                val state = check.state as ImpressionState
                if (state.isStarted && !state.isReported) {
                    tracker.onVisible((check.config as AdUnit).adData.impressionInfo)
                }
            }
        }
    }

    /**
     * Records the format of a load as pending until the batch handler above can report it. Loads
     * without a media period are ignored.
     */
    override fun invoke(listener: Any?) {
        val eventInfo = target as EventInfo
        val loadInfo = payload as LoadInfo
        val reporter = listener as MetricsReporter
        val periodId = eventInfo.mediaPeriodId
        if (periodId != null) {
            val format = loadInfo.trackFormat!!
            val reason = loadInfo.selectionReason
            val tracker = reporter.sessionTracker
            val timeline = eventInfo.timeline
            val sessionId = tracker.getSessionForMediaPeriodId(timeline, periodId)
            val pending = PendingFormat(format, sessionId, reason, 0)
            // Track types 0 and 2 both fill the video slot. A newer load overwrites an unreported
            // pending format of the same slot, and any other track type is dropped.
            when (loadInfo.trackType) {
                0, 2 -> reporter.pendingVideoFormat = pending
                1 -> reporter.pendingAudioFormat = pending
                3 -> reporter.pendingTextFormat = pending
            }
        }
    }
}
