package vocab.notebook.dialog

import android.text.Editable
import android.text.TextWatcher
import com.belmevex.heyjapan.clean_architecture.feature.remote_config.presentation.FakeConfigActivity

/** Moved from [DispatchingTextWatcher] kind 14 (nothing creates it): the fake remote-config screen's filter. */
class FakeConfigFilterWatcher(val target: Any) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
            val viewModel = (target as FakeConfigActivity).viewModel
            viewModel.query = (s?.toString() ?: "").trim()
            viewModel.applyFilter()
    }
}
