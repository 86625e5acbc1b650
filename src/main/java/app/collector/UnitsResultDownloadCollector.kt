package app.collector

import androidx.lifecycle.lifecycleScope
import app.alphabet3.LessonType
import app.coroutine.state.Failure
import app.coroutine.state.IdleState
import app.coroutine.state.Success
import app.lesson2.TelveNoDialog
import app.model2.LessonDetail
import app.model2.LessonDetailUnit
import app.tasks.ContentTask
import app.toast.ToastType
import app.util5.AppUtils
import com.belmevex.heyjapan.utils.retrofit.RetrofitRouter
import kotlinx.coroutines.launch
import lesson.tasks.UnitsDownloadTask

/**
 * Kind 14 of the R8-merged EventCollector (`14 -> handleUnitsResult(value)`), moved here because
 * nothing in the tree creates it: TelveNoDialog's lesson-units result (the tree's TelveNoDialog
 * downloads through its own use cases, has no finish(), and UnitsDownloadTask/ContentTask are in no
 * file). The lines are as they stood there.
 */
class UnitsResultDownloadCollector(
    @JvmField val target: Any,
) : kotlinx.coroutines.flow.FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        handleUnitsResult(value)
    }

    private fun handleUnitsResult(value: Any?) {
        val dialog = target as TelveNoDialog
        when (value) {
            is IdleState -> {
            }
            is Success<*> -> {
                val detail = value.data as LessonDetail
                val units = detail.units
                val downloadUrl = detail.linkData
                val version = detail.version
                // Null and empty unit lists both take the error path below.
                if (units != null && !units.isEmpty()) {
                    // The stored version only goes up, and null counts as 0. Example: stored 3
                    // with version 5 gives 5; with null it stays 3.
                    if ((version ?: 0) > dialog.versionLesson) {
                        dialog.versionLesson = version ?: 0
                    }
                    // An empty or null URL never overwrites one already stored.
                    if (downloadUrl != null && downloadUrl.length != 0) {
                        dialog.urlDownload = downloadUrl
                    }
                    val playable = ArrayList<LessonDetailUnit>()
                    for (unit in units) {
                        // Theory units are skipped. If nothing else remains, the dialog finishes
                        // without downloading.
                        if (app.dispatch.AppUtils.parseLessonType(unit.tag) != LessonType.THEORY) {
                            playable.add(unit)
                        }
                    }
                    val queue = playable.toMutableList()
                    if (queue.isEmpty()) {
                        dialog.finish()
                        return
                    }
                    val url = dialog.urlDownload
                    // A stored download URL selects the bulk unit download. Without one, content
                    // is fetched per unit.
                    if (url != null && url.length != 0) {
                        dialog.lifecycleScope.launch(block = UnitsDownloadTask(dialog, queue, null, 2))
                        return
                    }
                    dialog.lifecycleScope.launch(block = ContentTask(dialog, queue, null, 24))
                    return
                }
                val context = dialog.context
                if (context != null) {
                    var message = ""
                    val messageContext = dialog.context
                    if (messageContext != null) {
                        message = messageContext.getString(2131953128)
                    }
                    AppUtils.showStyledToast(context, message, ToastType.ERROR, 44)
                }
                // Recorded as an empty-units failure with no error object, then the dialog closes.
                dialog.logEvent(null, "units_empty", emptyMap())
                dialog.dismissAllowingStateLoss()
            }
            is Failure -> {
                val context = dialog.context
                if (context != null) {
                    var message = ""
                    val messageContext = dialog.context
                    if (messageContext != null) {
                        message = messageContext.getString(
                            if (!RetrofitRouter.getInstance().checkConnection(dialog.context)) 2131953432 else 2131953128
                        )
                    }
                    AppUtils.showStyledToast(context, message, ToastType.ERROR, 44)
                }
                dialog.logEvent(value.error, null, emptyMap())
                dialog.dismissAllowingStateLoss()
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
