/*
 * Turns the LiveData emissions of an AlphabetHomePrepareDialog's view model into changes on that
 * dialog. Kind 0 shows progress, title and an optional tip, and any other kind handles the final
 * UiState. Because it is a function type, the dialog can wrap it in Observer. For an error or
 * success it posts the fragment result "alphabet_home_prepare_result" with a boolean success flag,
 * resets mutableError and dismisses the dialog.
 */
package app.dialog2

import alphabet.home2.AlphabetHomePrepareUiState
import alphabet.home2.ErrorState
import alphabet.home2.UiState
import alphabet.home2.ViewState
import android.widget.TextView
import app.util5.AppUtils
import com.belmevex.heyjapan.clean_architecture.feature.alphabet_home.presentation.ui.AlphabetHomePrepareProgressBar
import app.toast.ToastType
import extensions.gone
import extensions.visible

class PrepareStateObserver(
    val dialog: AlphabetHomePrepareDialog,
    val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(o: Any?) {
        when (kind) {
            0 -> {
                // The cast is unchecked, so kind 0 must be attached only to the state LiveData.
                val state = o as AlphabetHomePrepareUiState
                (dialog.binding!!.secondView as AlphabetHomePrepareProgressBar).setProgress(state.progress)
                (dialog.binding!!.contentView as TextView).setText(state.titleRes)
                val tip = state.tip
                // The tip is shown only when it has visible text; null, "" or "   " hide the view.
                if (tip != null && !tip.isBlank()) {
                    (dialog.binding!!.titleView as TextView).setText(tip)
                    val textDownloadTip = dialog.binding!!.titleView as TextView
                    textDownloadTip.visible()
                } else {
                    val textDownloadTip = dialog.binding!!.titleView as TextView
                    textDownloadTip.gone()
                }
            }

            else -> {
                // The null emitted after mutableError is reset lands in the null branch, so the
                // reset does not trigger a second dismissal.
                when (val state = o as UiState?) {
                    is ErrorState -> {
                        dialog.parentFragmentManager.setFragmentResult(
                            "alphabet_home_prepare_result",
                            android.support.v4.media.session.ShapeBackgrounds.bundleOf("alphabet_home_prepare_success" to false)
                        )
                        // The toast is shown only while the fragment still has a context.
                        dialog.context?.let { ctx -> AppUtils.showToast(ctx, state.message, ToastType.ERROR, 60) }
                        // LiveData replays its last value to new observers, so the error is reset
                        // to keep a later observer of this view model from acting on an old
                        // outcome.
                        dialog.viewModel.mutableError.value = null
                        dialog.dismissAllowingStateLoss()
                    }

                    ViewState -> {
                        dialog.parentFragmentManager.setFragmentResult(
                            "alphabet_home_prepare_result",
                            android.support.v4.media.session.ShapeBackgrounds.bundleOf("alphabet_home_prepare_success" to true)
                        )
                        dialog.viewModel.mutableError.value = null
                        dialog.dismissAllowingStateLoss()
                    }

                    null -> Unit
                }
            }
        }
    }
}
