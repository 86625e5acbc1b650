package app.task

import activity.lifecycle.ApplicationForegroundRunnable
import app.ads.factory.PendingTask
import app.analytics.EventCollector
import app.analytics.EventSink
import app.analytics.PeriodQueueTracker
import app.callback.CallbackForwarder
import app.collector.PlatformCompat
import app.config.ConfigSnapshot
import app.crashlytics.CoreState
import app.crashlytics.PlatformCrashlytics
import app.db.LessonDatabase
import app.dispatch4.DispatchTask
import app.callbacks3.ActionCallback
import app.dispatch8.ActionRunnable
import app.events.EventDispatcher
import app.loader.LoadData
import app.events.PeriodEventListener
import app.helpers.AppUtils
import app.http.CallbackCall
import app.coroutine.state.HttpResponse
import app.auth.listeners.ResultCallback
import app.lists.FixedList
import app.lists.ListBuilder
import app.collections.ListUtils
import app.logging.Logger
import app.login.LoginRequest
import app.login.NativeLoginHandler
import app.login.WebLoginHandler
import app.media.AudioOutput
import app.media.RenderEffects
import app.metadata.KeyValueStore
import app.metrics.AppState
import app.metrics.GaugeRecord
import app.metrics.MetricRecord
import app.metrics.MetricRecordBuilder
import app.metrics.NetworkRecord
import app.metrics.TraceRecord
import app.net.CronetRequest
import app.net.CronetRequestCallback
import app.playcore.Provider
import app.player.ForwardingListener
import app.player.PeriodQueue
import app.reflect.TypeRef
import app.reward.RewardView
import app.scope.ScopeHandle
import app.sdk.RequestError
import app.sdk.SdkException
import app.sdk.ServiceException
import app.source.PeriodId
import app.startup.InitTask
import app.storage.AssetCallback
import app.storage.AssetRequest
import app.surface.SurfaceSyncHelper
import app.sync.SyncGroupFactory
import app.text.KeyUtils
import app.trace.TraceSection
import app.ui.ResultUiTask
import app.video.ErrorListener
import app.video.FrameProcessingError
import app.video.FrameProcessor
import app.web.ScriptWebView
import com.belmevex.heyjapan.activity.exam.JLPTResultExamActivity
import com.belmevex.heyjapan.activity.practice.UnitActivity
import com.belmevex.heyjapan.activity.CompleteActivity
import com.belmevex.heyjapan.activity.practice.answer.AnswerActivityTask
import com.belmevex.heyjapan.model.Content
import com.belmevex.heyjapan.model.theory.ObjectSentenceLearned
import com.belmevex.heyjapan.new_jlpt.model.TheoryWordLessonObject
import com.belmevex.heyjapan.new_jlpt.model.TheoryWordLessonObject.Theorize.Word
import com.belmevex.heyjapan.new_jlpt.utils.MultiModeAsyncTask
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper
import com.belmevex.heyjapan.utils.instance.AppPreferences
import com.belmevex.heyjapan.utils.instance.DelegateHolder
import com.google.android.gms.common.util.BiConsumer
import com.google.firebase.perf.session.SessionManager
import com.unity3d.ads.IUnityAdsShowListener
import com.unity3d.ads.UnityAds
import android.content.Context
import android.database.sqlite.SQLiteException
import android.media.AudioTrack
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.os.Trace
import android.util.Log
import android.util.Pair
import android.view.AttachedSurfaceControl
import android.view.SurfaceView
import android.view.View
import android.widget.FrameLayout
import android.window.SurfaceSyncGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.media3.common.Player
import androidx.media3.common.VideoFrameProcessingException
import androidx.media3.common.util.ListenerSet
import java.io.IOException
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import java.util.Objects
import java.util.concurrent.ExecutorService
import org.chromium.net.CronetException
import org.chromium.net.impl.CronetUrlRequestContext

/**
 * Runs one of many small tasks chosen by kind. The meaning of target, argument and extra depends
 * on kind, and each branch casts them to the types it expects, so a mismatched value throws
 * ClassCastException when run() executes. Any kind not listed, including negative values, falls
 * into the final branch.
 */
class TaskRunnable : Runnable {
    val target: Any?
    val kind: Int
    val argument: Any?
    val extra: Any?
    
    constructor(target: Any?, argument: Any?, extra: Any?, kind: Int) {
        this.target = target
        this.kind = kind
        this.argument = argument
        this.extra = extra;
    }
    
    override fun run() {
        when (kind) {
            0 ->  {
                val sendToAdjust: AdjustTracker? = this.extra as AdjustTracker?
                SessionManager.b(this.target as SessionManager, this.argument as Context?, sendToAdjust)
            }
            1 ->  {
                val crashlyticsCore: CoreState = (this.target as PlatformCrashlytics).core
                val attributeName: String? = this.argument as String?
                val attributeValue: String? = this.extra as String?
                try {
                    (crashlyticsCore.controller.metadata as KeyValueStore).setCustomKey(attributeName, attributeValue)
                } catch (e: IllegalArgumentException) {
                    val context: Context? = crashlyticsCore.context;
                    // Rethrow only in debuggable builds
                    if (context != null && (context.getApplicationInfo().flags and 2) != 0) {
                        throw e;
                    } else {
                        // In other builds the failing key is logged and the value is dropped
                        // without rethrowing.
                        Log.e(
                            "FirebaseCrashlytics",
                            "Attempting to set custom attribute with null key, ignoring.",
                            null
                        );
                    }
                }
            }
            2 ->  {
                val provider: Provider = this.target as Provider
                val gauge: GaugeRecord? = this.argument as GaugeRecord?
                val state: AppState? = this.extra as AppState?
                val builder: MetricRecordBuilder = MetricRecord.newBuilder()
                // Each builder carries exactly one record kind; cases 3 and 4 differ only in using
                // a trace or a network record instead.
                builder.setGauge(gauge)
                provider.dispatchMetric(builder, state)
            }
            3 ->  {
                val provider: Provider = this.target as Provider
                val trace: TraceRecord? = this.argument as TraceRecord?
                val state: AppState? = this.extra as AppState?
                val builder: MetricRecordBuilder = MetricRecord.newBuilder()
                builder.setTrace(trace)
                provider.dispatchMetric(builder, state)
            }
            4 ->  {
                val provider: Provider = this.target as Provider
                val network: NetworkRecord? = this.argument as NetworkRecord?
                val state: AppState? = this.extra as AppState?
                val builder: MetricRecordBuilder = MetricRecord.newBuilder()
                builder.setNetwork(network)
                provider.dispatchMetric(builder, state)
            }
            5 ->  {
                val periodQueue: PeriodQueue = this.target as PeriodQueue
                val listBuilder: ListBuilder = this.argument as ListBuilder
                val placeholderMediaSource: PeriodId? = this.extra as PeriodId?
                val playbackInfoUpdateListener: EventSink = periodQueue.analyticsSink
                val onTracksChanged: FixedList = listBuilder.build()
                val collector: EventCollector = playbackInfoUpdateListener as EventCollector
                val playbackinfoupdatelistener: PeriodQueueTracker = collector.queueTracker
                val eventlistener: Player = collector.player
                playbackinfoupdatelistener.periodQueue = ListUtils.copyOf(onTracksChanged)
                // A non-empty queue requires a non-null extra, because the !! below throws
                // NullPointerException otherwise. An empty queue leaves the playing and reading
                // periods as they were.
                if (!onTracksChanged.isEmpty()) {
                    playbackinfoupdatelistener.playingPeriod = onTracksChanged.get(0) as PeriodId
                    playbackinfoupdatelistener.readingPeriod = placeholderMediaSource!!
                }
                // The current period is only derived when none is set yet, so an existing value
                // survives a queue update.
                if (playbackinfoupdatelistener.currentPeriod == null) {
                    playbackinfoupdatelistener.currentPeriod = PeriodQueueTracker.findCurrentPeriod(
                        eventlistener,
                        playbackinfoupdatelistener.periodQueue,
                        playbackinfoupdatelistener.playingPeriod,
                        playbackinfoupdatelistener.period
                    )
                }
                playbackinfoupdatelistener.updateTimelines(eventlistener.getCurrentTimeline());
            }
            6 ->  {
                val playbackinfoupdatelistener1: EventSink =
                    (this.target as ForwardingListener).sourceList.eventListener as EventSink
                // The pair's first value must be non-null, since the cast to Int throws on null.
                // Case 7 has the same rule.
                val windowIndexMediaPeriod: Pair<Int?, PeriodId?> =
                    (this.argument as Pair<Int?, PeriodId?>)
                (playbackinfoupdatelistener1 as EventCollector).onPeriodData(
                    windowIndexMediaPeriod.first as Int,
                    windowIndexMediaPeriod.second as PeriodId?,
                    (this.extra as LoadData?)
                )
            }
            7 ->  {
                val eventlistener2: EventSink =
                    (this.target as ForwardingListener).sourceList.eventListener as EventSink
                val windowIndexMediaPeriod1: Pair<Int?, PeriodId?> =
                    (this.argument as Pair<Int?, PeriodId?>)
                (eventlistener2 as EventCollector).onPeriodError(
                    windowIndexMediaPeriod1.first as Int,
                    windowIndexMediaPeriod1.second as PeriodId?,
                    (this.extra as Exception?)
                )
            }
            8 ->  {
                val webView: ScriptWebView = this.target as ScriptWebView
                val s2: String? = this.argument as String?
                val jsonObject: ArrayList<*> = (this.extra as ArrayList<*>)
                // Elements are joined with their toString and no quoting. With argument "cb" and
                // extra [1, 2] the URL is "javascript:cb(1,2)", so string values must already
                // carry their own quotes.
                val message: String = "javascript:" + s2 + "(" + jsonObject.joinToString(",") + ")"
                webView.loadUrl(message);
            }
            9 ->  {
                val request: WebLoginHandler = this.target as WebLoginHandler
                val signInRequestInternal: LoginRequest? = (this.argument as LoginRequest?)
                val signInAccount: Bundle? = (this.extra as Bundle?)
                // onComplete receives the account only when applyResult returns normally.
                try {
                    request.applyResult(signInRequestInternal, signInAccount)
                    request.onComplete(signInRequestInternal, signInAccount, null)
                } catch (_ex: SdkException) {
                    // On failure the account is passed as null together with the exception.
                    request.onComplete(signInRequestInternal, null, _ex)
                }
            }
            10 ->  {
                val request1: NativeLoginHandler = (this.target as NativeLoginHandler)
                val signInRequestInternal1: LoginRequest? = (this.argument as LoginRequest?)
                val signInAccount1: Bundle? = (this.extra as Bundle?)
                try {
                    request1.validateResult(signInRequestInternal1, signInAccount1)
                    request1.handleSuccess(signInRequestInternal1, signInAccount1)
                } catch (u: ServiceException) {
                    // A ServiceException passes its error type, message and code on. Any other
                    // SdkException passes only its message, with null type and code.
                    val googleSignInOptions: RequestError =
                        u.requestError
                    request1.handleError(
                        signInRequestInternal1,
                        googleSignInOptions.errorType,
                        googleSignInOptions.errorMessage(),
                        googleSignInOptions.errorCode.toString()
                    )
                } catch (_ex: SdkException) {
                    request1.handleError(signInRequestInternal1, null, _ex.message, null)
                }
            }
            11 ->  {
                val audioFormat: AudioTrack = this.target as AudioTrack
                val handler: Handler = this.argument as Handler
                val listenerSet: ListenerSet? = this.extra as ListenerSet?
                try {
                    // The finally block runs even if flush or release throws, so the listener post
                    // and the count decrement always happen.
                    audioFormat.flush()
                    audioFormat.release()
                } finally {
                    // The post is skipped when the handler's thread has already ended.
                    if (handler.looper.getThread().isAlive()) {
                        handler.post(PendingTask(listenerSet, 20));
                    }
                    // The shared release executor is shut down once the last pending release finishes
                    synchronized(AudioOutput.releaseLock) {
                        if (--AudioOutput.pendingReleaseCount == 0) {
                            val executorService: ExecutorService = AudioOutput.releaseExecutor
                            executorService.shutdown()
                            AudioOutput.releaseExecutor = null
                        }
                    }
                }
            }
            12 ->  {
                val surfaceControl: SurfaceSyncHelper = (this.target as SurfaceSyncHelper)
                val surfaceView: SurfaceView = (this.argument as SurfaceView)
                val actionCallback: ActionRunnable = (this.extra as ActionRunnable)
                val attachedsurfacecontrol: AttachedSurfaceControl? =
                    surfaceView.getRootSurfaceControl()
                // Without a root surface control, as when the view is not attached, nothing runs,
                // and that includes actionCallback.
                if (attachedsurfacecontrol != null) {
                    val surfacesyncgroup: SurfaceSyncGroup = SyncGroupFactory.create()
                    surfaceControl.syncGroup = surfacesyncgroup
                    AppUtils.checkState(surfacesyncgroup.add(attachedsurfacecontrol, InitTask(1)))
                    // The sync group is created and stored before the callback runs, so the
                    // callback can see it.
                    actionCallback.run()
                    RenderEffects.applyOnDraw(attachedsurfacecontrol, PlatformCompat.newTransaction())
                }
            }
            13 ->  {
                (this.target as BiConsumer<String?, ConfigSnapshot?>).accept(
                    this.argument as String?,
                    this.extra as ConfigSnapshot?
                )
            }
            14 ->  {
                val cancelaccept: EventDispatcher = this.target as EventDispatcher
                val calllistener: PeriodEventListener = this.argument as PeriodEventListener
                val callexception: Exception? = this.extra as Exception?
                calllistener.onPeriodError(cancelaccept.windowIndex, cancelaccept.periodId, callexception)
            }
            15 ->  {
                val callcanceledaccept: EventDispatcher = (this.target as EventDispatcher)
                (this.argument as PeriodEventListener).onPeriodData(
                    callcanceledaccept.windowIndex,
                    callcanceledaccept.periodId,
                    this.extra as LoadData?
                )
            }
            16 ->  {
                val storagecallsassetcallbacks1: AssetRequest = this.target as AssetRequest
                val callback: String? = (this.argument as String?)
                val getStorageAssets: AssetCallback = this.extra as AssetCallback
                // A result is only reported when the key is absent. A present key produces no
                // callback here.
                if (!storagecallsassetcallbacks1.store.contains(callback)) {
                    getStorageAssets.onResult(false)
                }
            }
            17 ->  {
                val request: CronetRequest = this.target as CronetRequest
                val url: String? = this.argument as String?
                val failure: Exception? = this.extra as Exception?
                val listener: DelegateHolder? = request.listener
                // With no listener the failure is dropped. Case 18 behaves the same way.
                if (listener != null) {
                    listener.onFailure(url, failure)
                }
            }
            18 ->  {
                val requestCallback: CronetRequestCallback = this.target as CronetRequestCallback
                val oneSignalLog: String? = this.argument as String?
                val failure: CronetException? = this.extra as CronetException?
                val listener: DelegateHolder? = requestCallback.request.listener
                if (listener != null) {
                    listener.onFailure(oneSignalLog, failure)
                }
            }
            19 ->  {
                val application: com.onesignal.core.internal.application.impl.a_2 =
                    (this.target as com.onesignal.core.internal.application.impl.a_2)
                val processLifecycleOwnerRunnable: Runnable = this.argument as Runnable
                val processLifecycleOwner: com.onesignal.core.internal.application.impl.a_2 =
                    this.extra as com.onesignal.core.internal.application.impl.a_2;
                application.a(ApplicationForegroundRunnable(application, processLifecycleOwnerRunnable, processLifecycleOwner))
            }
            20 ->  {
                val callback1: DelegateHolder = this.target as DelegateHolder
                val clickRewardRunnable: RewardView? = this.argument as RewardView?
                val clickRewardRunnable1: RewardView? = this.extra as RewardView?
                val context1: JLPTResultExamActivity =
                    (callback1.owner as JLPTResultExamActivity)
                (context1.binding.overlayLayout as FrameLayout).removeView(clickRewardRunnable)
                // The argument view is removed first. The task then runs on the shared thread-pool
                // executor, not the serial one, with the extra view as its only parameter.
                MultiModeAsyncTask(context1, ActionCallback(
                    14,
                    callback1,
                    clickRewardRunnable1
                )).executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR,
                    *(arrayOf<View?>(clickRewardRunnable1))
                )
            }
            21 ->  {
                val currentUrlRequest: String? = this.target as String?
                val userUrlRequest: Runnable =
                    this.argument as Runnable
                val requestInfo: ScopeHandle? = (this.extra as ScopeHandle?)
                val needsToStart: HashSet<*> = CronetUrlRequestContext.y
                // With target "GET /x" the section label is
                // "CronetUrlRequestContext#postObservationTaskToExecutor GET /x running callback".
                TraceSection.begin("CronetUrlRequestContext#postObservationTaskToExecutor " + currentUrlRequest + " running callback")
                // The trace section is always ended; a failure while ending it is kept as suppressed
                try {
                    try {
                        // An Exception from the task is logged and swallowed, while an Error
                        // propagates. requestInfo is finished in both cases.
                        userUrlRequest.run()
                    } catch (e: Exception) {
                        Logger.error("CronetUrlRequestContext", "Exception thrown from observation task", e)
                    } finally {
                        if (requestInfo != null) {
                            requestInfo.finish()
                        }
                    }
                } catch (e: Throwable) {
                    try {
                        Trace.endSection()
                    } catch (suppressed: Throwable) {
                        e.addSuppressed(suppressed)
                    }
                    throw e
                }
                Trace.endSection()
            }
            22 ->  {
                val processor: FrameProcessor = this.target as FrameProcessor
                val errorMessage: ErrorListener =
                    (this.argument as ErrorListener)
                // requireNonNull throws before the listener is called if there is no current
                // input.
                val message1: FrameProcessingError = FrameProcessingError(
                    this.extra as VideoFrameProcessingException?,
                    Objects.requireNonNull(processor.currentInput)
                )
                errorMessage.onError(message1)
            }
            23 ->  {
                val unityAdsShowListener: IUnityAdsShowListener? =
                    this.target as IUnityAdsShowListener?
                val placementId: String? = this.argument as String?
                val reason: Throwable? = (this.extra as Throwable?)
                UnityAds.a(unityAdsShowListener, placementId, reason)
            }
            24 ->  {
                val fragment: androidx.fragment.app.l = (this.target as androidx.fragment.app.l)
                val animationEffectListener: androidx.fragment.app.h_2 = this.extra as androidx.fragment.app.g_2
                fragment.a.endViewTransition(this.argument as View?)
                animationEffectListener.a()
            }
            25 ->  {
                val httpcallhandler: CallbackForwarder = this.target as CallbackForwarder
                val refreshAccessToken: ResultCallback = (this.argument as ResultCallback)
                val call: HttpResponse? = (this.extra as HttpResponse?)
                val callbackCall: CallbackCall = httpcallhandler.call as CallbackCall
                // A cancelled call reports an IOException even if a response arrived, so
                // onResponse never runs after cancellation.
                if (callbackCall.delegate.isCanceled()) {
                    refreshAccessToken.onFailure(callbackCall, IOException("Canceled"))
                } else {
                    refreshAccessToken.onResponse(callbackCall, call)
                }
            }
            26 ->  {
                val httpcallhandler: CallbackForwarder = this.target as CallbackForwarder
                val refreshAccessToken: ResultCallback = this.argument as ResultCallback
                val failure: Throwable? = this.extra as Throwable?
                refreshAccessToken.onFailure(httpcallhandler.call as CallbackCall, failure);
            }
            27 ->  {
                val inflateView: UnitActivity = (this.target as UnitActivity)
                val fileName: List<Pair<String?, View>?>? = this.argument as List<Pair<String?, View>?>?
                inflateView.updateSentences(this.extra as String?, fileName, true, false)
            }
            28 ->  {
                val context: CompleteActivity = (this.target as CompleteActivity)
                val cloneData: RewardView? = this.argument as RewardView?
                val bundle: RewardView? = this.extra as RewardView?
                (context.binding.rootLayout as ConstraintLayout).removeView(cloneData)
                // This mirrors case 20: remove the argument view, then run the task on the
                // thread-pool executor with the extra view.
                MultiModeAsyncTask(context, DispatchTask(
                    28,
                    context,
                    bundle
                )).executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR,
                    *(arrayOf<View?>(bundle))
                )
            }
            else ->  {
                val context1: CompleteActivity = (this.target as CompleteActivity)
                val lessonId: String? = this.argument as String?
                val content: List<Content?>? = (this.extra as List<Content?>?)
                // Word data for a lesson is stored under a key built from the lesson id and
                // "word".
                val shortId: String? = KeyUtils.buildKey(lessonId, "word")
                var theoryWords: TheoryWordLessonObject? = null
                if (LessonDatabase.hasEntry(shortId)) {
                    // A read failure does not abort the task. Parsing continues on the fallback
                    // content.
                    val theoryContent: String? = try {
                        LessonDatabase.getContent(shortId)
                    } catch (e: SQLiteException) {
                        ""
                    }
                    try {
                        theoryWords = com.google.gson.Gson().fromJson(
                            theoryContent,
                            TypeRef<TheoryWordLessonObject>(TheoryWordLessonObject::class.java)
                        ) as TheoryWordLessonObject?
                    } catch (e: com.google.gson.JsonSyntaxException) {
                        // Unparseable content is treated as missing
                    }
                }
                val wordHashMap: HashMap<String?, TheoryWordLessonObject.Theorize.Word?> =
                    HashMap<String?, TheoryWordLessonObject.Theorize.Word?>()
                val wordFalseList: ArrayList<TheoryWordLessonObject.Theorize.Word?> =
                    ArrayList<TheoryWordLessonObject.Theorize.Word?>()
                val isWrongAnswer: HashMap<Int?, Int?> = HashMap<Int?, Int?>()
                val listWordsHighlight: ArrayList<ObjectSentenceLearned?> =
                    ArrayList<ObjectSentenceLearned?>()
                val listContentsHighlightBase: ArrayList<String?> = ArrayList<String?>()
                // With no parsed words the final else branch runs instead, and no word lists are
                // built.
                if (theoryWords != null && theoryWords.theorize != null && theoryWords.theorize.words != null && !theoryWords.theorize.words.isEmpty()) {
                    var j: Int = 0
                    while (j < theoryWords.theorize.words.size) {
                        val word: Word? = theoryWords.theorize.words.get(j)
                        if (word == null) {
                            j++
                            continue
                        }
                        word.setId_lesson(lessonId)
                        // The punctuation marks are stripped so that matching compares bare text.
                        // A null word or kana becomes an empty string.
                        val text: String =
                            (if (word.word != null) word.word else "").replace("、", "").replace("。", "")
                                .replace("、", "")
                        val kana: String =
                            (if (word.kana != null) word.kana else "").replace("、", "").replace("。", "")
                                .replace("、", "")
                        val wordAnswerLearnedMap: HashMap<String?, ObjectSentenceLearned?> =
                            HashMap<String?, ObjectSentenceLearned?>()
                        // flag is per word. Once it is true, later contents no longer add to the
                        // count but can still add learned sentences.
                        var flag: Boolean = false
                        if (content != null) {
                            // content must not contain null entries, because the cast below throws
                            // on null.
                            for (itemContent: Content? in content) {
                                val content140: Content = itemContent as Content
                                // A word counts once it is matched by two answered questions
                                if (content140.getStatusQuestion() == 1 && !flag && HeyJapanHelper.matchesWord(
                                        content140,
                                        text,
                                        kana
                                    )
                                ) {
                                    // Counts are keyed by the word's index j, so two words with
                                    // the same text are counted separately.
                                    isWrongAnswer.put(
                                        j,
                                        (isWrongAnswer.get(j) ?: 0) + 1
                                    )
                                    // For example, if contents A and B both match, flag becomes
                                    // true at B. B and later contents can add sentences, but A
                                    // cannot.
                                    flag = (isWrongAnswer.get(j) as Int) >= 2
                                }
                                val jpLevel: Int = AppPreferences.getInstance(context1).getJpLevel()
                                val objectSentenceLearned: ObjectSentenceLearned? =
                                    HeyJapanHelper.findLearnedSentence(
                                        context1,
                                        lessonId,
                                        jpLevel,
                                        content140,
                                        text,
                                        kana
                                    )
                                // listContentsHighlightBase is shared across all words. Each
                                // distinct text therefore adds at most one learned sentence for
                                // the whole lesson, even when several words share that text.
                                if (flag && objectSentenceLearned != null && !listContentsHighlightBase.contains(
                                        text
                                    )
                                ) {
                                    wordAnswerLearnedMap.put(
                                        objectSentenceLearned.text.trim { it <= ' ' },
                                        objectSentenceLearned
                                    )
                                    listContentsHighlightBase.add(text)
                                }
                            }
                        }
                        // Flagged words are keyed by id_word, with null ids stored as "". A later
                        // word with the same key replaces an earlier one.
                        if (flag) {
                            wordHashMap.put(
                                if (word.id_word != null) word.id_word else "",
                                word
                            )
                            listWordsHighlight.addAll(wordAnswerLearnedMap.values)
                            j++
                            continue
                        } else {
                            wordFalseList.add(word)
                        }
                        j++
                    }
                    // Unflagged words are deduplicated by the same key. A word whose id also
                    // belongs to a flagged word is left out, and for duplicate ids the last one
                    // wins.
                    val hashMapWordFalse: HashMap<String?, TheoryWordLessonObject.Theorize.Word?> =
                        HashMap<String?, TheoryWordLessonObject.Theorize.Word?>()
                    for (word140: Word? in wordFalseList) {
                        val word = word140 as Word
                        val finalKey: String =
                            if (word.id_word != null) word.id_word else ""
                        // This lookup only works because all flagged words were collected in the
                        // loop above before this check runs.
                        if (wordHashMap.get(finalKey) == null) {
                            hashMapWordFalse.put(finalKey, word)
                        }
                    }
                    // The results are handed to the UI thread because this branch runs on
                    // whichever thread called run().
                    context1.runOnUiThread(
                        ResultUiTask(context1, wordHashMap, listWordsHighlight, hashMapWordFalse, 4)
                    )
                } else {
                    // Code 2 is sent when the lesson has no entry, its content could not be
                    // parsed, or it has no words.
                    context1.runOnUiThread(AnswerActivityTask(context1, 2))
                }
            }
        }
    }
}
