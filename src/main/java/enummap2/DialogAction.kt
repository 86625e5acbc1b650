/*
 * Turns an integer kind into one of four button behaviours on an ErrorDialogFragment, which passes
 * one instance to each of its buttons. execute reads the fragment's state, viewModel and binding
 * only when it runs, so the result depends on their values at that moment. Cancelling always goes
 * through onConfirmCancelled before dismissAllowingStateLoss, so the view model hears of the
 * cancel before the sheet closes.
 */
package enummap2

import android.view.View
import app.callbacks3.ActionCallback
import app.voucher2.ErrorState
import feedback.ActionType
import feedback.DialogEventType

// kind: 0 back button, 1 primary button, 2 close button, otherwise the linear button
class DialogAction(
    private val owner: ErrorDialogFragment,
    private val kind: Int,
) : ActionCallback {
    override fun execute() {
        when (kind) {
            0 -> {
                val fragment = owner
                fragment.viewModel.onConfirmCancelled()
                fragment.dismissAllowingStateLoss()
            }

            // The primary button acts only when state is non-null and its secondaryBtnLoading flag
            // is true; in every other case a press does nothing.
            1 -> {
                val fragment = owner
                fragment.state
                    ?.takeIf { it.secondaryBtnLoading }
                    ?.let {
                        fragment.viewModel.onConfirmCancelled()
                        fragment.dismissAllowingStateLoss()
                    }
            }

            // Records the state's number as errorCode and hides configHolder; binding is
            // dereferenced with !!, so this branch must run while the view exists, between
            // onCreateView and onDestroyView.
            2 -> {
                val fragment = owner
                fragment.errorCode = fragment.state?.number
                (fragment.binding!!.configHolder as View).visibility = View.GONE
            }

            else -> {
                val fragment = owner
                val viewModel = fragment.viewModel
                // The linear button's effect depends on the state's eventType, and a null state or
                // FAIL leaves everything unchanged.
                when (fragment.state?.eventType) {
                    DialogEventType.SET_REMINDER -> viewModel.onConfirmClicked()
                    DialogEventType.RETRY -> {
                        // RETRY resubmits only when the view model currently holds an ErrorState
                        // whose message button is RETRY, and passes that state's ui to
                        // confirmRedeem.
                        val presentation = viewModel.stateView.value as? ErrorState
                        if (presentation != null && presentation.message.button == ActionType.RETRY) {
                            viewModel.confirmRedeem(presentation.ui)
                        }
                    }

                    DialogEventType.DISMISS -> {
                        viewModel.onConfirmCancelled()
                        fragment.dismissAllowingStateLoss()
                    }

                    DialogEventType.FAIL -> Unit
                    null -> Unit
                }
            }
        }
    }
}
