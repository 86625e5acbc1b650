/*
 * Serves the challenge bottom sheet in two ways: it pads views as system bar and keyboard insets
 * change, and it handles the microphone permission result by starting a recording or marking the
 * mic as denied.
 */
package alphabet.challenge

import android.view.View
import androidx.activity.result.ActivityResultCallback
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import kotlin.math.max

class PlatinumAlphabetInsetsListener(
    private val sheet: PlatinumAlphabetChallengeBottomSheet,
) : ActivityResultCallback<Boolean>, OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val barInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        view.setPadding(view.paddingLeft, barInsets.top, view.paddingRight, view.paddingBottom)
        val imeBottom = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
        // Keep the footer above both the navigation bar and the keyboard
        val footer = sheet.binding?.root
        if (footer != null) {
            // E.g. a 48 px navigation bar with a 300 px keyboard open gives 300; with the keyboard
            // closed the IME bottom is 0, so 48.
            val bottom = max(barInsets.bottom, imeBottom)
            footer.setPadding(footer.paddingLeft, footer.paddingTop, footer.paddingRight, bottom)
        }
        return insets
    }

    override fun onActivityResult(granted: Boolean) {
        val viewModel = sheet.viewModel
        val step = viewModel._uiState.value.step
        // Permission results arriving in any other step are ignored.
        if (step != ChallengeState.READY && step != ChallengeState.MIC_DENIED) return
        if (granted) {
            viewModel.startRecording()
            return
        }
        viewModel.updateState { it.copy(step = ChallengeState.MIC_DENIED) }
    }
}
