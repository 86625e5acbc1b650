package vocab.notebook.dialog

import android.text.Editable
import android.text.TextWatcher
import com.belmevex.heyjapan.clean_architecture.feature.profile.presentation.ProfileDeleteAccountActivity

/** Moved from [DispatchingTextWatcher] kind 10 (nothing creates it): the delete-account reason text. */
class DeleteReasonTextWatcher(val target: Any) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
            val viewModel = (target as ProfileDeleteAccountActivity).viewModelLazy.value
            val state = viewModel.state
            state.value = state.value.copy(reason = s?.toString() ?: "")
    }
}
