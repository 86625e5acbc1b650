package vocab.notebook.dialog

import android.view.View
import android.widget.LinearLayout
import inputfield.FieldState
import com.belmevex.heyjapan.clean_architecture.feature.profile.presentation.ProfileDeleteAccountActivity

/** Moved from [ViewFocusListener] kind 4 (nothing creates it): the delete-account field's focus look and scroll. */
class DeleteAccountFocusListener(private val target: Any) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
                val activity = target as ProfileDeleteAccountActivity
                ProfileDeleteAccountActivity.defaultValue
                (if (hasFocus) FieldState.FOCUS else FieldState.IDLE).applyState(activity.binding.rootLayout as LinearLayout)
                // The scroll is posted so it runs after the current focus change has been handled.
                if (hasFocus) activity.binding.footerView.post {
                    activity.scrollToFocused();
                }
    }
}
