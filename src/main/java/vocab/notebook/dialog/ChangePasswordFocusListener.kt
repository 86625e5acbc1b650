package vocab.notebook.dialog

import android.view.View
import com.belmevex.heyjapan.clean_architecture.feature.profile.presentation.ProfileChangePasswordActivity

/** Moved from [ViewFocusListener] kind 3 (nothing creates it): re-checks the password fields' error states. */
class ChangePasswordFocusListener(private val target: Any) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
                val activity = target as ProfileChangePasswordActivity
                ProfileChangePasswordActivity.defaultValue
                activity.updateErrorStates()
    }
}
