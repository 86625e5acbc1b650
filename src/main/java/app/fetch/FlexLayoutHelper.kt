package app.fetch

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.collector.PaywallAnalytics
import app.dispatch6.MultiScrollListener
import app.dispatch8.ActionRunnable
import app.util5.AppUtils
import belmeria.BelmeRiaExitProgress
import belmeria.ExitDialogState
import belmeria.OpenLogin
import belmeria.OpenModePicker
import belmeria.ShowToastMessage
import com.belmevex.heyjapan.R
import javax.inject.Inject
import login.LoginGate
import syrevel.SessionType
import syrevel.StudyMode
import vocab.notebook.dialog.ModePickerController

/**
 * Merged holder: each use keeps its state in the shared slots [target], [extra], [aux], [buffer]
 * and [runnable], and the code working on it casts each slot to the type it put there.
 *
 * As the notebook lists' visible-words tracker, [target] is the list, [extra] its adapter, [aux]
 * the callback that receives the audio URLs of the rows on screen and [runnable] the task that
 * collects them; it runs each time scrolling comes to rest.
 *
 * As the notebook source screens' event handler, [target] is the screen, [extra] its paywall
 * analytics, [aux] its mode picker controller (null on screens without a picker), [buffer] the
 * action run after a login the screen asked for and [runnable] the action run when the login is
 * given up; [handle] takes the events the screen's view model sends.
 */
class FlexLayoutHelper {
    @JvmField var target: Any? = null
    @JvmField var extra: Any? = null
    @JvmField var aux: Any? = null
    @JvmField var buffer: Any? = null
    @JvmField var runnable: Any? = null
    @JvmField var listener: Any? = null

    constructor(
        recyclerView: RecyclerView,
        adapter: RecyclerView.Adapter<*>,
        onAtEnd: (List<String>) -> Any?,
    ) {
        target = recyclerView
        extra = adapter
        aux = onAtEnd
        val task = ActionRunnable(this, 10)
        runnable = task
        val scroll = MultiScrollListener(this, 7)
        listener = scroll
        recyclerView.addOnScrollListener(scroll)
    }

    constructor(
        handler: Fragment,
        analytics: PaywallAnalytics,
        modePickerController: ModePickerController?,
        loggedInAction: () -> Any?,
        onDismiss: () -> Any?,
    ) {
        target = handler
        extra = analytics
        aux = modePickerController
        buffer = loggedInAction
        runnable = onDismiss
    }

    /** As a notebook session's exit tracker (BelmeRiaViewModel4.progressTracker), [extra] is its paywall analytics. */
    @Inject
    constructor(analytics: PaywallAnalytics) {
        extra = analytics
    }

    /** The leave-session question a study screen shows before it closes (the same texts as the writing screen's). */
    @Suppress("UNUSED_PARAMETER")
    fun buildExitDialog(sessionType: SessionType, mode: StudyMode): ExitDialogState? =
        ExitDialogState(
            R.string.vocab_notebook_leave,
            R.string.vocab_notebook_exit_game_confirm_message,
            R.string.vocab_notebook_exit,
        )

    /** Logs that the exit dialog was shown, with how far the session had come. */
    fun trackExitDialogShown(progress: BelmeRiaExitProgress) {
        (extra as PaywallAnalytics).trackEvent(
            "vnb_exit_dialog_shown",
            mapOf(
                "session_id" to progress.sessionId,
                "session_type" to progress.sessionType.name.lowercase(),
                "mode" to progress.mode.value,
                "answered_count" to progress.answeredCount,
                "word_count" to progress.wordCount,
            ),
        )
    }

    /**
     * A mode picker request opens the shared picker (ignored on screens without one), a login
     * request goes through [LoginGate] with this screen's analytics and actions, and a toast
     * message is shown as the app's styled toast while the screen is attached. Other events are
     * not for this handler.
     */
    @Suppress("UNCHECKED_CAST")
    fun handle(event: Any?) {
        val fragment = target as Fragment
        when (event) {
            is OpenModePicker -> (aux as ModePickerController?)?.viewModel?.openModePicker(event.arg, event.autoStartMode, false)
            is OpenLogin -> {
                val onLoggedIn = buffer as () -> Any?
                val onGiveUp = runnable as () -> Any?
                LoginGate.requireLogin(
                    fragment,
                    event.screenSource,
                    false,
                    { onGiveUp() },
                    extra as PaywallAnalytics,
                    { onLoggedIn() },
                )
            }
            is ShowToastMessage -> {
                val context = fragment.context ?: return
                AppUtils.showToast(context, event.text.resolve(context))
            }
        }
    }

    val recyclerView: RecyclerView
        get() = target as RecyclerView

    val adapter: RecyclerView.Adapter<*>
        get() = extra as RecyclerView.Adapter<*>

    @Suppress("UNCHECKED_CAST")
    val onVisibleWords: (List<String>) -> Any?
        get() = aux as (List<String>) -> Any?

    val scrollListener: RecyclerView.OnScrollListener
        get() = listener as RecyclerView.OnScrollListener

    val scrollRunnable: Runnable
        get() = runnable as Runnable
}
