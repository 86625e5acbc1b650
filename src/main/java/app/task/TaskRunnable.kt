package app.task

import app.network.CronetManager
import app.network.FileDownloadCallback
import com.belmevex.heyjapan.activity.practice.UnitActivity
import com.belmevex.heyjapan.utils.instance.DelegateHolder
import android.util.Pair
import android.view.View
import org.chromium.net.CronetException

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
            17 ->  {
                val request: CronetManager = this.target as CronetManager
                val url: String? = this.argument as String?
                val failure: Exception? = this.extra as Exception?
                val listener: DelegateHolder? = request.listener
                // With no listener the failure is dropped. Case 18 behaves the same way.
                if (listener != null) {
                    listener.error(url, failure)
                }
            }
            18 ->  {
                val requestCallback: FileDownloadCallback = this.target as FileDownloadCallback
                val oneSignalLog: String? = this.argument as String?
                val failure: CronetException? = this.extra as CronetException?
                val listener: DelegateHolder? = requestCallback.manager.listener
                if (listener != null) {
                    listener.error(oneSignalLog, failure)
                }
            }
            // kind 20 moved to app.task.JLPTCertificateOverlayTask (nothing creates it).
            27 ->  {
                val inflateView: UnitActivity = (this.target as UnitActivity)
                val fileName: List<Pair<String?, View>?>? = this.argument as List<Pair<String?, View>?>?
                inflateView.updateSentences(this.extra as String?, fileName, true, false)
            }
            // kind 28 moved to app.task.CompleteMedalOverlayTask (nothing creates it).
            // kind 0 moved to app.task.AdjustSessionStartTask (nothing creates it).
            // kind 1 moved to app.task.CrashlyticsCustomKeyTask (nothing creates it).
            // kind 2 moved to app.task.PerfGaugeRecordTask (nothing creates it).
            // kind 3 moved to app.task.PerfTraceRecordTask (nothing creates it).
            // kind 4 moved to app.task.PerfNetworkRecordTask (nothing creates it).
            // kind 5 moved to app.task.MediaPeriodQueueUpdateTask (nothing creates it).
            // kind 6 moved to app.task.MediaSourceLoadDataTask (nothing creates it).
            // kind 7 moved to app.task.MediaSourceLoadErrorTask (nothing creates it).
            // kind 8 moved to app.task.WebViewScriptCallTask (nothing creates it).
            // kind 9 moved to app.task.WebLoginResultTask (nothing creates it).
            // kind 10 moved to app.task.NativeLoginResultTask (nothing creates it).
            // kind 11 moved to app.task.AudioTrackReleaseTask (nothing creates it).
            // kind 12 moved to app.task.SurfaceSyncTask (nothing creates it).
            // kind 13 moved to app.task.RemoteConfigListenerTask (nothing creates it).
            // kind 14 moved to app.task.PeriodErrorDispatchTask (nothing creates it).
            // kind 15 moved to app.task.PeriodDataDispatchTask (nothing creates it).
            // kind 16 moved to app.task.AssetStoreCheckTask (nothing creates it).
            // kind 19 moved to app.task.OneSignalApplicationCallbackTask (nothing creates it).
            // kind 21 moved to app.task.CronetObservationTask (nothing creates it).
            // kind 22 moved to app.task.FrameProcessorErrorTask (nothing creates it).
            // kind 23 moved to app.task.UnityAdsShowFailureTask (nothing creates it).
            // kind 24 moved to app.task.FragmentTransitionEndTask (nothing creates it).
            // kind 25 moved to app.task.RetrofitResponseCallbackTask (nothing creates it).
            // kind 26 moved to app.task.RetrofitFailureCallbackTask (nothing creates it).
            // the final branch (else) moved to app.task.CompleteLessonWordHighlightTask (nothing creates it).
        }
    }
}
