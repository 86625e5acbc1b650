/*
 * Shows a word-done bottom sheet that the user cannot cancel, with buttons that forward taps to a
 * writing view model shared with the host activity. The continue, bookmark and sound buttons each
 * call one view-model method. While the view exists, the sheet keeps the latest word-done state in
 * a field. When the view is torn down, it dismisses any popup it holds and clears both fields.
 */
package vocab.notebook.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.dialog.BaseBottomSheetFragment
import app.ui.binding.BelmeRiaWritingWordDoneBinding
import com.belmevex.heyjapan.R
import kotlinx.coroutines.launch
import belmeria.BelmeRiaWritingViewModel
import belmeria.BelmeRiaWritingWordDoneUi

class WritingWordDoneSheet : BaseBottomSheetFragment<BelmeRiaWritingWordDoneBinding>() {
    /**
     * Holds the latest word-done state. It is null before the first emission and after the view is
     * destroyed.
     */
    private var ui: BelmeRiaWritingWordDoneUi? = null
    private var dialog: BelmeRiaStorePopupDialog? = null

    private val tag = "BelmeRiaWritingWordDoneSheet"
    override val screenName: String get() = tag

    /**
     * The view model is activity-scoped, so this sheet and the host activity share one instance
     * and its state.
     */
    private val writingViewModel by activityViewModels<BelmeRiaWritingViewModel>()
    val viewModel: BelmeRiaWritingViewModel get() = writingViewModel

    override val isHideable = false

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): BelmeRiaWritingWordDoneBinding {
        return BelmeRiaWritingWordDoneBinding.bind(
            inflater.inflate(
                R.layout.vocab_notebook_writing_word_done,
                container,
                false,
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside taps no longer cancel the sheet.
        isCancelable = false
    }

    override fun onDestroyView() {
        val currentDialog = dialog
        // The listener is cleared before dismissing so its callback does not run while this view
        // is going away.
        currentDialog?.dismissListener = null
        currentDialog?.dismiss()
        dialog = null
        ui = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.continueButton.setOnClick { viewModel.confirmPracticeWordDone() }
        binding.bookMarkButton.setOnClick { viewModel.toggleCurrentWritingFavorite() }
        binding.soundButton.setOnClick { viewModel.requestPlayCurrentMonaYomikataTts() }

        // Collection is tied to the view lifecycle, so it stops in onDestroyView and starts again
        // with a new view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.wordDoneUi.collect { ui = it }
        }
    }
}
