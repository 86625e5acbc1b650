/*
 * Shows a bottom sheet that downloads one lesson named by the fragment arguments and closes itself
 * when the download finishes. onViewCreated sizes and expands the sheet, then reads lessonId,
 * lessonKeyId, versionLesson and urlDownload from the arguments. It then starts two coroutines:
 * one checks whether the stored lesson already has the requested version, and the other runs the
 * download. On success either one invokes onDownloadSuccess and dismisses. A download error goes
 * through logEvent and then showErrorAndDismiss, and a missing lessonId goes straight to
 * showErrorAndDismiss.
 */
package app.lesson2

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.usecase.DownloadLessonUseCase
import app.usecase.GetStoredLessonUseCase
import app.usecase.CheckLessonDownloadUseCase
import app.dialogs2.BottomSheetShowListener
import app.coroutine.state.ProcessingException
import app.image.ThemeImageTarget
import app.support2.SystemInfoHelper
import app.toast.ToastType
import app.ui.binding.HomeLearningDownloadBinding
import app.usecase.UniqueItemsLoader
import app.util5.AppUtils
import com.bumptech.glide.Glide
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.utils.retrofit.RetrofitRouter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint(BottomSheetDialogFragment::class)
class TelveNoDialog : Hilt_TelveNoDialog() {
    @Inject
    lateinit var lessonUseCase: GetStoredLessonUseCase
    @Inject
    lateinit var downloadUseCase: DownloadLessonUseCase
    @Inject
    lateinit var checkDownloadUseCase: CheckLessonDownloadUseCase
    @Inject
    lateinit var lessonDataUseCase: UniqueItemsLoader
    @Inject
    lateinit var systemInfoHelper: SystemInfoHelper

    /**
     * Set by the caller before the sheet's view is created, because both success paths in
     * onViewCreated read it from coroutines started there.
     */
    var onDownloadSuccess: (() -> Unit)? = null

    private var lessonId: String? = null
    private var lessonKeyId: String? = null
    internal var versionLesson = 0
    internal var urlDownload: String? = null

    override fun getTheme() = R.style.Theme_BottomSheetDialog

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), theme)
        dialog.setOnShowListener(BottomSheetShowListener(5))
        return dialog
    }

    /**
     * Non-null only between onCreateView and onDestroyView; the non-null access in onViewCreated
     * depends on that window.
     */
    var binding: HomeLearningDownloadBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val newBinding = HomeLearningDownloadBinding.inflate(inflater, container)
        binding = newBinding
        return newBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val screenHeight = resources.displayMetrics.heightPixels
        val statusBarHeight = systemInfoHelper.getStatusBarHeight()
        val topInset = SystemInfoHelper.getTopInset(activity)

        // The height left below the status bar and top inset, used as the peek height; for example
        // a 2400 px screen with an 80 px status bar and no inset gives 2320.
        val viewport = screenHeight - statusBarHeight - topInset

        (dialog as? BottomSheetDialog)?.behavior?.apply {
            // With skipCollapsed the sheet goes straight from expanded to hidden when dragged
            // down, instead of stopping at the peek height.
            state = BottomSheetBehavior.STATE_EXPANDED
            skipCollapsed = true
            peekHeight = viewport
        }

        // Lấy lessonId từ arguments
        arguments?.let {
            lessonId = it.getString("lessonId")
            lessonKeyId = it.getString("lessonKeyId")
            // Bundle.getInt returns 0 for a missing key, so an absent version is compared and
            // downloaded as version 0.
            versionLesson = it.getInt("versionLesson")
            urlDownload = it.getString("urlDownload")

            // The comparison result is not used
            lessonKeyId?.equals(getString(R.string.app_name))
        }

        Glide.with(this)
            .load(R.drawable.bg_button_circle_gradiant_color_primary)
            .into(ThemeImageTarget(this, 2))

        // Runs even when lessonId is null; toString then turns it into the literal text "null" for
        // the lookup.
        lifecycleScope.launch {
            val lesson = lessonUseCase.getLessonById(lessonId.toString())
            // Only an exact version match counts as already stored; any other stored version
            // leaves the download below to run.
            if (lesson != null && lesson.version == versionLesson) {
                onDownloadSuccess?.invoke()
                dismissAllowingStateLoss()
            }
        }

        // Bắt đầu tải dữ liệu
        if (!lessonId.isNullOrEmpty()) {
            (binding!!.hlHomeBottomDownloadProgressBar as com.belmevex.heyjapan.clean_architecture.feature.home_learning.presentation.ui.HomeLearningDownloadProgressBar).setProgress(0)
            // Runs alongside the stored-lesson check above, so either coroutine may reach
            // dismissAllowingStateLoss first.
            lifecycleScope.launch {
                // A null result means success; a non-null ProcessingException is the failure. As
                // with lessonId, a missing urlDownload becomes the text "null".
                val error = downloadUseCase.setLesson(lessonId.toString(), versionLesson, urlDownload.toString())
                if (error != null) {
                    logEvent(error, "download_lesson_error", null)
                    showErrorAndDismiss()
                } else {
                    onDownloadSuccess?.invoke()
                    dismissAllowingStateLoss()
                }
            }
            // Returning here keeps the immediate error path below from running when a download was
            // started.
            return
        }
        showErrorAndDismiss()
    }

    /**
     * The isAdded guard makes a late call after the fragment is detached do nothing. The toast
     * shows the unknown-error text when a connection exists and the internet-connection text
     * otherwise.
     */
    private fun showErrorAndDismiss() {
        if (!isAdded) return
        context?.let { ctx ->
            val isConnected = RetrofitRouter.getInstance().checkConnection(ctx)
            val message = ctx.getString(if (isConnected) R.string.error_unknown else R.string.error_internet_connection)
            AppUtils.showStyledToast(ctx, message, ToastType.ERROR)
        }
        dismissAllowingStateLoss()
    }

    /**
     * Writes a diagnostic line only when error is non-null, and it returns early without a
     * context. It launches on the activity's lifecycleScope so the log still runs after this sheet
     * dismisses itself. The line holds the stored lesson and the download check, both queried at
     * log time.
     */
    fun logEvent(error: ProcessingException?, message: String?, params: Map<String, Any>?) {
        val currentContext = context ?: return
        if (error != null || RetrofitRouter.getInstance().checkConnection(currentContext)) {
            activity?.let { activity ->
                activity.lifecycleScope.launch {
                    if (error != null) {
                        AppUtils.logE("lesson_id $lessonId version $versionLesson exists ${lessonUseCase.getLessonById(lessonId.toString())} checkDownload ${checkDownloadUseCase.checkDownload(  lessonId.toString(), versionLesson )} ${error.message} ${ProcessingException.errorCode}", currentContext)
                    }
                }
            }
        }
    }

}
