package app.dispatch3

import android.app.Activity
import android.content.res.Resources
import android.os.Handler
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import androidx.work.Logger
import androidx.work.impl.WorkDatabase
import androidx.work.impl.WorkDatabase_Impl
import app.ads.AppOpenAdHolder
import app.ui.dialog.ZoomDialog
import app.dialog.ZoomDialog2
import app.dialog4.BaseDialog
import app.dispatch.EntityInserter
import app.dispatch.WorkProgressEntry
import app.dispatch.WorkProgressStore
import app.room.BaseDatabase
import app.ui.binding.SwitchableLinearBinding
import app.work.futures.SettableResult
import billing.SubscriptionUtils
import com.adjust.sdk.InstallReferrer
import com.adjust.sdk.InstallReferrerReadListener
import com.adjust.sdk.Util
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaTabletScaleLayout
import com.belmevex.heyjapan.fragment.home.HomeFragment
import com.belmevex.heyjapan.utils.instance.AppPreferences
import insets.InsetsValues
import menu.CascadingPopup
import menu.MenuEntry
import menu.MenuModel
import menu.SubmenuInfo
import rpc.CallMetadata
import rpc.CallStatus
import rpc.call.ListenerHolder
import rpc.stream.ResourceEntry
import rpc.stream.RetryingStream
import rpc.stream.RpcProgress
import rpc.stream.SharedResource
import rpc.stream.SharedResourceCache
import rpc.stream.StreamListener
import rpc.stream.StreamState
import ui.AccessibilityUtil
import androidx.core.view.WindowInsetsCompat
import ui.WindowInsetsHelper
import vocab.notebook.DisplayScale
import java.lang.reflect.Method
import java.util.UUID
import java.util.WeakHashMap

/** Runs one of several deferred tasks; [sixth] selects the task, the other values are its captured arguments. */
class DispatchRunnable(
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
    val sixth: Int,
) : Runnable {
    /**
     * Argument order differs from the primary constructor: target is stored as second, callback as
     * third, view as fourth, dialog as fifth.
     */
    constructor(callback: KeyEvent.Callback?, view: View?, dialog: BaseDialog?, target: View?, kind: Int) :
        this(target, callback, view, dialog, kind)

    override fun run() {
        // Each branch casts second..fifth to the types its task expects, so the constructor call
        // must pass them in that order for the chosen sixth.
        when (this.sixth) {
            0 -> {
                val future = fifth as SettableResult
                val id = third as UUID
                val workSpecId = id.toString()
                val logger = Logger.get()
                val tag = ProgressUpdater.TAG
                val data = fourth as androidx.work.e_2?
                logger.a(tag, "Updating progress for $id ($data)")
                val updater = second as ProgressUpdater
                val database: BaseDatabase = updater.workDatabase
                val workDatabase: WorkDatabase = updater.workDatabase
                // One outer transaction covers both the WorkSpec read and the progress insert, so
                // they commit or roll back together.
                database.beginTransaction()
                try {
                    val workSpec = workDatabase.y().getWorkSpec(workSpecId)
                    // A missing WorkSpec means the work already finished; the throw is caught
                    // below and fails the future.
                    if (workSpec == null) {
                        throw IllegalStateException("Calls to setProgressAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.")
                    }
                    // State 2 is the running state here. Progress for any other state is logged
                    // and dropped, but the future still succeeds.
                    if (workSpec.state == 2) {
                        val progress = WorkProgressEntry(workSpecId, data)
                        val progressStore: WorkProgressStore = workDatabase.x()
                        val progressDatabase: BaseDatabase = progressStore.database as WorkDatabase_Impl
                        // This transaction nests inside the outer one on the same database, so the
                        // insert commits only when the outer transaction does.
                        progressDatabase.assertNotSuspendingTransaction()
                        progressDatabase.beginTransaction()
                        try {
                            (progressStore.insertAdapter as EntityInserter).insert(progress)
                            progressDatabase.setTransactionSuccessful()
                        } finally {
                            progressDatabase.endTransaction()
                        }
                    } else {
                        Logger.get()
                            .g(tag, "Ignoring setProgressAsync(...). WorkSpec ($workSpecId) is not in a RUNNING state.")
                    }
                    future.set(null)
                    workDatabase.setTransactionSuccessful()
                } catch (e: Throwable) {
                    Logger.get().c(ProgressUpdater.TAG, "Error updating Worker progress", e)
                    future.setException(e)
                } finally {
                    // Always ends the outer transaction, on both the success and the failure path.
                    workDatabase.endTransaction()
                }
            }
            1 -> {
                (second as StreamState).notifyClosed(third as CallStatus?, fourth as RpcProgress?, fifth as CallMetadata?)
            }
            2 -> {
                ((second as ListenerHolder).listener as StreamListener)
                    .closed(third as CallStatus?, fourth as RpcProgress?, fifth as CallMetadata?)
            }
            3 -> {
                val stream = second as RetryingStream
                // The flag is set before the listener call, so it stays set even if closed()
                // throws.
                stream.listenerClosed = true
                stream.listener.closed(third as CallStatus?, fourth as RpcProgress?, fifth as CallMetadata?)
            }
            4 -> {
                val cache = second as SharedResourceCache
                // The refCount check and the removal must share the cache lock, or a concurrent
                // acquire could be lost.
                synchronized(cache) {
                    // Another user took the resource again before this release ran.
                    if ((third as ResourceEntry).refCount != 0) {
                        // Another user took the resource again before this release ran, so it is
                        // neither removed nor closed.
                        return
                    }
                    cache.instances.remove(fourth as SharedResource)
                    // Once the last instance is gone, the destroyer is shut down and cleared. The
                    // resource itself is closed after the lock is released.
                    if (cache.instances.isEmpty()) {
                        cache.destroyer.shutdown()
                        cache.destroyer = null
                    }
                }
                (fourth as SharedResource).close(fifth)
            }
            5 -> {
                val mode = ZoomDialog.MODE
                val activity = third as Activity?
                val decorView: View? = activity?.window?.decorView
                var insets: Pair<Int?, Int?>? = null
                if (decorView != null) {
                    val views: WeakHashMap<*, *> = AccessibilityUtil.views
                    val rootInsets: WindowInsetsCompat? = WindowInsetsHelper.getRootInsets(decorView)
                    if (rootInsets != null) {
                        val values: InsetsValues = com.bumptech.glide.f_2.z(rootInsets)
                        insets = Pair(values.top, values.bottom)
                    }
                }
                var fallbackInsets: Pair<Int?, Int?>? = null
                val fallbackView = fourth as View?
                if (fallbackView != null) {
                    val views: WeakHashMap<*, *> = AccessibilityUtil.views
                    val rootInsets: WindowInsetsCompat? = WindowInsetsHelper.getRootInsets(fallbackView)
                    if (rootInsets != null) {
                        val values: InsetsValues = com.bumptech.glide.f_2.z(rootInsets)
                        fallbackInsets = Pair(values.top, values.bottom)
                    }
                }
                val zero: Int? = 0
                // Priority for insets: the activity's decor view, then the fourth view, otherwise
                // top and bottom of 0.
                if (insets == null) {
                    insets = if (fallbackInsets == null) Pair(zero, zero) else fallbackInsets
                }
                val top = (insets.first as Number).toInt()
                val bottom = (insets.second as Number).toInt()
                (fifth as ZoomDialog).applyInsets(second as FrameLayout?, top, bottom)
            }
            6 -> {
                val mode = ZoomDialog.MODE
                val anchor = third as View?
                var insets: Pair<Int?, Int?>? = null
                if (anchor != null) {
                    val views: WeakHashMap<*, *> = AccessibilityUtil.views
                    val rootInsets: WindowInsetsCompat? = WindowInsetsHelper.getRootInsets(anchor)
                    if (rootInsets != null) {
                        val values: InsetsValues = com.bumptech.glide.f_2.z(rootInsets)
                        insets = Pair(values.top, values.bottom)
                    }
                }
                var fallbackInsets: Pair<Int?, Int?>? = null
                val fallbackView = fourth as View?
                if (fallbackView != null) {
                    val views: WeakHashMap<*, *> = AccessibilityUtil.views
                    val rootInsets: WindowInsetsCompat? = WindowInsetsHelper.getRootInsets(fallbackView)
                    if (rootInsets != null) {
                        val values: InsetsValues = com.bumptech.glide.f_2.z(rootInsets)
                        fallbackInsets = Pair(values.top, values.bottom)
                    }
                }
                val zero: Int? = 0
                if (insets == null) {
                    insets = if (fallbackInsets == null) Pair(zero, zero) else fallbackInsets
                }
                // Same inset resolution as branch 5, with the anchor view taking the decor view's
                // place.
                val top = (insets.first as Number).toInt()
                val bottom = (insets.second as Number).toInt()
                val dialog = fifth as ZoomDialog2
                val target = second as View?
                val dialogMode = ZoomDialog2.MODE
                val displayScale = BelmeRiaTabletScaleLayout.displayScale
                val resources: Resources = dialog.context.resources
                // applyInsets receives top and bottom scaled by the display scale factor, while
                // paddingView below gets the unscaled values.
                val scaledTop = DisplayScale.scaleValue(displayScale.scaleFactor(resources), top)
                val resources1: Resources = dialog.context.resources
                dialog.applyInsets(target, scaledTop, DisplayScale.scaleValue(displayScale.scaleFactor(resources1), bottom))
                val paddingView = dialog.paddingView
                paddingView?.setPadding(0, top, 0, bottom)
            }
            7 -> {
                val installReferrer = second as InstallReferrer
                try {
                    installReferrer.invokeI(third, fourth as Method, fifth as Array<Any?>?)
                } catch (e: Throwable) {
                    // Any failure of the reflective call goes to onFail as a message filled with
                    // the exception's message and canonical class name; nothing is rethrown.
                    val args = arrayOfNulls<Any>(2)
                    val listener: InstallReferrerReadListener = installReferrer.referrerCallback
                    args[0] = e.message
                    args[1] = e.javaClass.canonicalName
                    listener.onFail(Util.formatString("invoke error (%s) thrown by (%s)", *args))
                }
            }
            8 -> {
                val fragment = second as HomeFragment
                // The tick runs only while the root view exists, seconds remain and the user is
                // not premium. Otherwise the countdown is hidden.
                if (fragment.rootView != null && fragment.countdownSeconds > 0 &&
                    !SubscriptionUtils.isPremium(AppPreferences.getInstance().preferences)
                ) {
                    fragment.updateCountdownViews(third as TextButton?, fourth as TextButton?, fifth as TextButton?)
                    // Views are updated before the decrement. For example, at 1 the tick shows 1,
                    // drops to 0 and hides the countdown instead of reposting.
                    if (--fragment.countdownSeconds > 0 &&
                        !SubscriptionUtils.isPremium(AppPreferences.getInstance().preferences)
                    ) {
                        // The runnable reposts itself every 1000 ms. With the timer disabled or no
                        // handler it stops, and the countdown stays visible.
                        if (fragment.isTimerEnabled) {
                            val handler: Handler? = fragment.handler
                            handler?.postDelayed(this, 1000L)
                        }
                    } else {
                        (fragment.binding.countdownLayout as SwitchableLinearBinding).layoutRoot.visibility = View.GONE
                        fragment.isCountdownVisible = false
                    }
                } else {
                    (fragment.binding.countdownLayout as SwitchableLinearBinding).layoutRoot.visibility = View.GONE
                    fragment.isCountdownVisible = false
                }
            }
            else -> {
                val popup = (second as AppOpenAdHolder).popup as CascadingPopup
                val item = fourth as MenuEntry
                val submenuInfo = third as SubmenuInfo?
                if (submenuInfo != null) {
                    // closeImmediately is true only for the duration of this submenu close, then
                    // reset.
                    popup.closeImmediately = true
                    submenuInfo.menu.close(false)
                    popup.closeImmediately = false
                }
                // Only enabled entries that have a submenu trigger performItemAction.
                if (item.isEnabled && item.hasSubMenu()) {
                    (fifth as MenuModel).performItemAction(item, null, 4)
                }
            }
        }
    }
}
