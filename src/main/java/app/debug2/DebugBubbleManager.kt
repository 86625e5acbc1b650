package app.debug2

import android.app.Activity
import android.app.AlertDialog
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.log2.ApiLog
import app.log2.EventLog
import app.log2.MessageLog
import app.log2.QuestionLog
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date
import java.util.EnumSet
import java.util.Locale
import java.util.WeakHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The test-mode debug bubble: a small floating button on the top window (the newest open dialog,
 * else the resumed activity) that opens the newest entries of the switched-on channels. Shown only
 * while [enabled].
 */
object DebugBubbleManager {

    @Volatile
    var enabled: Boolean = false

    /** Open dialogs, oldest first; the bubble sits on the newest one still showing. */
    val fragments: MutableList<WeakReference<Fragment>> = CopyOnWriteArrayList()

    val mainHandler = Handler(Looper.getMainLooper())

    private val features: MutableSet<DiagnosticChannel> =
        java.util.Collections.synchronizedSet(EnumSet.noneOf(DiagnosticChannel::class.java))

    private var currentActivity: WeakReference<Activity>? = null
    private var bubble: WeakReference<View>? = null
    private val watched = WeakHashMap<FragmentActivity, Boolean>()

    fun setFeatureEnabled(channel: DiagnosticChannel, on: Boolean) {
        if (on) features.add(channel) else features.remove(channel)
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
        val host = topWindowRoot() ?: return
        val context = host.context
        val density = context.resources.displayMetrics.density
        val view = TextView(context).apply {
            text = "DBG"
            setTextColor(Color.WHITE)
            setBackgroundColor(Color.argb(200, 220, 40, 40))
            gravity = Gravity.CENTER
            val pad = (8 * density).toInt()
            setPadding(pad, pad, pad, pad)
            setOnClickListener { showEntries(it) }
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

    private fun showEntries(anchor: View) {
        val time = SimpleDateFormat("HH:mm:ss", Locale.US)
        val lines = ArrayList<String>()
        if (DiagnosticChannel.EVENT in features) {
            EventLog.eventsFlow.value.take(30).forEach { lines.add("[EVENT ${time.format(Date(it.timestamp))}] ${it.name} ${it.params ?: ""}") }
        }
        if (DiagnosticChannel.API in features) {
            ApiLog.callsFlow.value.take(30).forEach { lines.add("[API ${time.format(Date(it.timestamp))}] ${it.method} ${it.url} -> ${it.statusCode} (${it.durationMs}ms)") }
        }
        if (DiagnosticChannel.LOG in features) {
            MessageLog.messagesFlow.value.take(30).forEach { lines.add("[LOG ${time.format(Date(it.timestamp))}] ${it.level}/${it.tag}: ${it.message}") }
        }
        if (DiagnosticChannel.QUESTION in features) {
            QuestionLog.questionsFlow.value.take(30).forEach { lines.add("[QUESTION ${time.format(Date(it.timestamp))}] ${it.source}: ${it.summary}") }
        }
        AlertDialog.Builder(anchor.context)
            .setTitle("Debug")
            .setItems(lines.toTypedArray(), null)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}
