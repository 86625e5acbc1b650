/*
 * Handles keyboard editor actions for several screens, and kind fixes both the target's expected
 * type and the actions it reacts to. Each branch casts target to its screen type, so the kind
 * passed in must match the object. Handled actions return true to consume the event, and other
 * actions return false so the default handling goes on.
 */
package vocab.notebook.dialog

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import app.auth.listeners.SignUpFragment
import app.iap.bank.VoucherDialog
import com.belmevex.heyjapan.clean_architecture.feature.home_video.presentation.VideoSearchActivity
import com.belmevex.heyjapan.clean_architecture.feature.profile.presentation.ProfileActivity
import com.belmevex.heyjapan.clean_architecture.feature.test_mode.presentation.TestModeActivity
import vocab.notebook.ui.BelmeRiaFragment7

/** Editor action handler shared by several screens; [kind] selects the target's behaviour. */

internal class EditorActionListener(
    private val target: Any,
    private val kind: Int,
) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean = when (kind) {
        0 -> {
            when (actionId) {
                EditorInfo.IME_ACTION_DONE -> {
                    (target as BelmeRiaNameBottomSheet).viewModel.submit()
                    true
                }
                else -> false
            }
        }

        // kind 1 moved to vocab.notebook.dialog.AddWordSearchEditorListener (nothing creates it).

        2 -> {
            when (actionId) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    val fragment = target as BelmeRiaFragment7
                    // Hides the keyboard using the sub-header view's window token and drops its
                    // focus. If the binding is gone the block is skipped, but the action is still
                    // consumed.
                    fragment.binding?.subHeaderView?.apply {
                        val imm = fragment.requireContext().getSystemService(InputMethodManager::class.java)
                        imm?.hideSoftInputFromWindow(windowToken, 0)
                        clearFocus()
                    }
                    true
                }
                else -> false
            }
        }

        // Saves the query read from the list container cast to an EditText; null text is saved as
        // an empty string.
        3 -> {
            when (actionId) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    (target as VideoSearchActivity).saveSearch(
                        ((target as VideoSearchActivity).binding.listContainer as android.widget.EditText).text?.toString().orEmpty(),
                    )
                    true
                }
                else -> false
            }
        }

        4 -> {
            when (actionId) {
                // Done and Go both submit the current input text as the name.
                EditorInfo.IME_ACTION_DONE,
                EditorInfo.IME_ACTION_GO,
                -> {
                    (target as ProfileActivity).viewModel.submitName(
                        ((target as ProfileActivity).binding.inputView as android.widget.EditText).text.toString(),
                    )
                    true
                }
                else -> false
            }
        }

        5 -> {
            when (actionId) {
                EditorInfo.IME_ACTION_DONE -> {
                    (target as VoucherDialog).applyVoucher()
                    true
                }
                else -> false
            }
        }

        // Runs for any action id and returns false, so the editor's default action handling also
        // proceeds.
        6 -> {
            (target as TestModeActivity).submitCountryCode()
            false
        }

        else -> {
            // Sign-up is attempted only while the submit control is not visible, and the action is
            // never consumed.
            if (!(target as SignUpFragment).isSubmitVisible) {
                (target as SignUpFragment).attemptSignUp()
            }
            false
        }
    }
}
