package app.debug2

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.ads2.ActivityAction
import app.bubble.BubbleView
import app.log2.ApiLog
import app.log2.EventLog
import app.log2.MessageLog
import app.log2.QuestionLog
import java.lang.ref.WeakReference
import java.util.WeakHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The test-mode debug bubble: a small floating button ([BubbleView]) on the top window (the newest
 * open dialog, else the resumed activity) that opens the debug console sheet
 * (app.bubble.TabbedBottomSheetFragment) with a tab for each switched-on log. Shown only while [enabled].
 */
object DebugBubbleManager {

    @Volatile
    var enabled: Boolean = false

    /** Open dialogs, oldest first; the bubble sits on the newest one still showing. */
    val fragments: MutableList<WeakReference<Fragment>> = CopyOnWriteArrayList()

    val mainHandler = Handler(Looper.getMainLooper())

    private var currentActivity: WeakReference<Activity>? = null
    private var bubble: WeakReference<View>? = null
    private val watched = WeakHashMap<FragmentActivity, Boolean>()

    /**
     * Switches [channel]'s log on or off; as at the app's start, a log records only while the bubble
     * is [enabled]. The console sheet shows a tab for each log that is on.
     */
    fun setFeatureEnabled(channel: DiagnosticChannel, on: Boolean) {
        val record = on && enabled
        when (channel) {
            DiagnosticChannel.EVENT -> EventLog.enabled = record
            DiagnosticChannel.API -> ApiLog.enabled = record
            DiagnosticChannel.LOG -> MessageLog.enabled = record
            DiagnosticChannel.QUESTION -> QuestionLog.enabled = record
        }
    }

    fun onActivityResumedAttach(activity: Activity) {
        currentActivity = WeakReference(activity)
        if (activity is FragmentActivity && watched.put(activity, true) == null) {
            activity.supportFragmentManager.registerFragmentLifecycleCallbacks(DebugBubbleCallbacks(), true)
        }
        attachBubble()
    }

    fun onActivityPausedDetach(activity: Activity) {
        if (currentActivity?.get() === activity) {
            detachBubble()
            currentActivity = null
        }
    }

    /** Puts the bubble on the top window, or takes it away when the bubble is off. */
    fun attachBubble() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post { attachBubble() }
            return
        }
        detachBubble()
        if (!enabled) return
        val activity = currentActivity?.get() ?: return
        val host = topWindowRoot() ?: return
        // A tap opens the debug console sheet (ActivityAction's default kind) on the resumed screen.
        val view = BubbleView(activity).apply {
            onBubbleClick = { ActivityAction(activity, 3).invoke() }
        }
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.END or Gravity.CENTER_VERTICAL,
        )
        host.addView(view, params)
        bubble = WeakReference(view)
    }

    private fun detachBubble() {
        val view = bubble?.get()
        (view?.parent as? ViewGroup)?.removeView(view)
        bubble = null
    }

    private fun topWindowRoot(): ViewGroup? {
        for (ref in fragments.reversed()) {
            val dialog = (ref.get() as? DialogFragment)?.dialog ?: continue
            if (dialog.isShowing) return dialog.window?.decorView as? ViewGroup
        }
        return currentActivity?.get()?.window?.decorView as? ViewGroup
    }
}
