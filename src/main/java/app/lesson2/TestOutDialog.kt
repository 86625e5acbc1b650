/*
 * Shows a bottom sheet that loads test-out data for a list of ids and passes each emission to an
 * EventCollector bound to this dialog. onViewCreated expands the sheet and reads lessonId and
 * testOutIds. When both are present, it collects getTestOutDataUseCase's flow, with the upstream
 * work on the IO dispatcher. Missing arguments or a failure in the flow lead to
 * checkDownloadedAndDismiss. That method invokes onDismissListener if the test-out for lessonId is
 * already downloaded and shows an error toast otherwise, and it dismisses in both cases. finish
 * and logEvent are public so other code can close the sheet without a result or record an error.
 */
package app.lesson2

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.alphabet.ThrottledSyncRunner
import app.dialogs2.BottomSheetShowListener
import app.coroutine.state.ProcessingException
import app.dispatch6.ShowResultsAction
import app.collector.EventCollector
import extensions.setGone
import app.image.ThemeImageTarget
import app.support2.SystemInfoHelper
import app.toast.ToastType
import app.ui.binding.HomeLearningDownloadBinding
import app.usecase.GetTestOutDataUseCase
import app.usecase.RepositoryHolder
import app.usecase.UniqueItemsLoader
import app.usecase.CheckTestOutDownloadedUseCase
import app.util5.AppUtils
import com.bumptech.glide.Glide
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.feature.alphabet_lesson.data.datasources.AlphabetDataSource
import com.belmevex.heyjapan.utils.retrofit.RetrofitRouter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

@AndroidEntryPoint(BottomSheetDialogFragment::class)
class TestOutDialog : Hilt_TestOutDialog() {
    @Inject
    lateinit var getTestOutDataUseCase: GetTestOutDataUseCase
    @Inject
    lateinit var checkDownloadUseCase: ThrottledSyncRunner
    @Inject
    lateinit var lessonDataUseCase: UniqueItemsLoader
    @Inject
    lateinit var testOutUseCase: RepositoryHolder
    @Inject
    lateinit var checkTestOutDownloadedUseCase: CheckTestOutDownloadedUseCase
    @Inject
    lateinit var systemInfoHelper: SystemInfoHelper

    /**
     * Within this class it is invoked only from checkDownloadedAndDismiss, when the test-out for
     * lessonId is already downloaded.
     */
    var onDismissListener: ShowResultsAction? = null

    private var lessonId: String? = null
    /**
     * Both this list and lessonId must be non-empty for loading to start; otherwise the sheet goes
     * straight to the downloaded check.
     */
    private var testOutIds: ArrayList<String>? = null

    override fun getTheme() = R.style.Theme_BottomSheetDialog
    var binding: HomeLearningDownloadBinding? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), theme)
        // With both cancel paths turned off, back presses and outside taps leave the sheet open,
        // so it closes through the dismiss calls in this class.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setOnShowListener(BottomSheetShowListener(6))
        return dialog
    }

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

        // The height left below the status bar and top inset becomes the peek height, as in the
        // lesson download sheet.
        val viewport = screenHeight - statusBarHeight - topInset

        (dialog as? BottomSheetDialog)?.behavior?.apply {
            state = BottomSheetBehavior.STATE_EXPANDED
            skipCollapsed = true
            peekHeight = viewport
        }

        // Lấy lessonId từ arguments
        arguments?.let {
            lessonId = it.getString("lessonId")
            testOutIds = it.getStringArrayList("testOutIds")
        }
        (binding!!.hlHomeBottomDownloadTitle as android.widget.TextView).setGone()
        Glide.with(this)
            .load(R.drawable.bg_button_circle_gradiant_color_primary)
            .into(ThemeImageTarget(this, 3))
        if (!lessonId.isNullOrEmpty() && !testOutIds.isNullOrEmpty()) {
            (binding!!.hlHomeBottomDownloadProgressBar as com.belmevex.heyjapan.clean_architecture.feature.home_learning.presentation.ui.HomeLearningDownloadProgressBar).setProgress(0)
        } else {
            // This return keeps the loader from launching, and the non-null assertion on
            // testOutIds below relies on it.
            checkDownloadedAndDismiss()
            return
        }

        // flowOn moves only the upstream work to IO, so collection stays on the fragment's
        // lifecycleScope. catch handles exceptions thrown upstream of it, not exceptions thrown
        // inside the collector.
        lifecycleScope.launch {
            getTestOutDataUseCase(testOutIds!!)
                .flowOn(Dispatchers.IO)
                .catch { checkDownloadedAndDismiss() }
                .collect(EventCollector(this@TestOutDialog, 15))
        }
    }

    /**
     * The isAdded guard ignores calls after detachment. The check runs in a coroutine on the
     * fragment's lifecycleScope, so it stops if the view's lifecycle ends first.
     */
    private fun checkDownloadedAndDismiss() {
        if (!isAdded) return
        lifecycleScope.launch {
            var isDownloaded = false
            // A null or empty lessonId leaves isDownloaded false, which leads to the error toast.
            lessonId?.takeIf { it.isNotEmpty() }?.let { id ->
                isDownloaded = checkTestOutDownloadedUseCase(id)
            }
            // For example, if loading fails but the test-out for this lessonId is already stored,
            // the listener runs and no toast appears.
            if (isDownloaded) {
                onDismissListener?.invoke()
                dismissAllowingStateLoss()
                return@launch
            }
            context?.let { ctx ->
                val isConnected = RetrofitRouter.getInstance().checkConnection(ctx)
                val messageRes = if (isConnected) R.string.error_unknown else R.string.error_internet_connection
                AppUtils.showStyledToast(ctx, ctx.getString(messageRes), ToastType.ERROR)
            }
            dismissAllowingStateLoss()
        }
    }

    /** Closes the sheet without a test-out result (no questions came back, or loading them failed). */
    fun finish() {
        // A call after the sheet has been detached does nothing.
        if (isAdded) dismissAllowingStateLoss()
    }

    /**
     * Logs only when error is non-null and a context is available. It launches on the activity's
     * lifecycleScope so the log line outlives this sheet, and the line records lessonId and the
     * requested testOutIds.
     */
    fun logEvent(error: ProcessingException?, message: String?, params: Map<String, Any>?) {
        val currentContext = context ?: return
        if (error != null || RetrofitRouter.getInstance().checkConnection(currentContext)) {
            activity?.let { activity ->
                activity.lifecycleScope.launch {
                    if (error != null) {
                        AppUtils.logE("lesson_id $lessonId testOutIds $testOutIds ${error.message} ${ProcessingException.errorCode}", currentContext)
                    }
                }
            }
        }
    }

}
