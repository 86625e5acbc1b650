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
            // (Kinds 0-16, 19 and 21-26 stood here: library roles that R8 merged into this class, with no
            // app caller, dropped with them: Adjust's session start, Crashlytics' custom keys, Firebase
            // Performance's gauge/trace/network records, media3's period queue, player listeners, AudioTrack
            // release, surface sync, frame-processor errors and event dispatch, Remote Config's listener, a
            // JavaScript bridge call, two sign-in SDK result handlers, an asset-store check, OneSignal's
            // application callback, Cronet's observation task, Unity Ads' show failure, a fragment
            // transition end and Retrofit's executor callbacks.)
            // the final branch (else) moved to app.task.CompleteLessonWordHighlightTask (nothing creates it).
        }
    }
}
