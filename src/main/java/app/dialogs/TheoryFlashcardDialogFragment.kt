/*
 * Shows one word as a full-height, always-expanded bottom-sheet flashcard. The word is fetched
 * lazily through the invoker at index 0. It is bound with display settings from the
 * activity-scoped view model and with its first example, if any. Taps go to helper objects that
 * hold this fragment and an index, and a coroutine tied to the view lifecycle starts once the view
 * exists.
 */
package app.dialogs

import com.belmevex.heyjapan.R
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.support2.SystemInfoHelper
import app.theory2.TheoryActivityHelper
import app.wordlist.UnitResultViewModel
import app.wordlist.FlowStateViewModel
import app.theory.Word
import app.model2.SettingDisplay
import app.dialogs2.BottomSheetShowListener

@AndroidEntryPoint(BottomSheetDialogFragment::class)
class TheoryFlashcardDialogFragment : Hilt_TheoryFlashcardDialogFragment() {
    /**
     * Activity-scoped: any fragment of the same activity that asks for UnitResultViewModel, such
     * as the settings sheet, gets this same instance.
     */
    private val settingsViewModel: UnitResultViewModel by activityViewModels()
    /**
     * Scoped to this fragment, so it lives only as long as the fragment does.
     */
    val flashcardViewModel: FlowStateViewModel by viewModels()

    internal var _binding: TheoryFlashcardBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, when _binding is null.
     */
    private val b: TheoryFlashcardBinding
        get() = _binding!!

    /**
     * Set only when the host context implements TheoryActivityHelper; cleared in onDetach so the
     * activity is not held past detachment.
     */
    var callback: TheoryActivityHelper? = null

    @Inject
    lateinit var systemInfoHelper: SystemInfoHelper
    /**
     * Computed on first access and then cached; a non-null result that is not a Word makes the
     * cast throw.
     */
    val flashcardData: Word? by lazy { TheoryWordInvoker(this, 0).invoke() as Word? }

    override fun getTheme(): Int = R.style.BottomSheetDialog

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is TheoryActivityHelper) {
            callback = context
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        BottomSheetDialog(requireContext(), theme).also {
            it.setOnShowListener(BottomSheetShowListener(21))
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = TheoryFlashcardBinding.inflate(inflater, container, false)
        return b.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDetach() {
        super.onDetach()
        callback = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(b) {
            // Screen height minus the system bars
            val screenHeight = resources.displayMetrics.heightPixels
            var height = screenHeight - systemInfoHelper.getStatusBarHeight()
            height -= SystemInfoHelper.getTopInset(activity)
            val dialog = dialog as? BottomSheetDialog
            val bottomSheet = dialog?.behavior
            // Expanded with skipCollapsed, so dragging the sheet down hides it instead of stopping
            // at the collapsed height.
            bottomSheet?.let {
                it.state = BottomSheetBehavior.STATE_EXPANDED
                it.skipCollapsed = true
            }
            // For example, a 2000 px screen with a 60 px status bar and a 40 px top inset gives
            // the progress bar a height of 1900 px.
            progressBar.layoutParams.height = height
            // A one-time snapshot of the settings; the bind calls below do not follow later
            // changes by themselves.
            val display: SettingDisplay = settingsViewModel.uiStateFlow.value
            title.bindDetails(
                kanji = flashcardData?.word,
                kana = flashcardData?.wordKana,
                romaji = flashcardData?.wordRomaji,
                word = flashcardData?.mean,
                displayState = display,
            )
            // Only the first example is shown; a null word or an empty list skips the card
            // binding.
            flashcardData?.examples.orEmpty().firstOrNull()?.let { ex ->
                // The card's first argument drives its speak button, so it takes the audio URL.
                title.bindCard(
                    imageUrl = ex.audio,
                    kanji = ex.content,
                    kana = ex.contentKana,
                    romaji = ex.contentRomaji,
                    simpleSentence = ex.mean,
                    displayState = display,
                )
            }
            // Icon and title share one listener class and are told apart by index 0 and 1.
            icon.setOnClickListener(
                FlagToggleClickListener(
                    this@TheoryFlashcardDialogFragment,
                    0,
                ),
            )
            title.setOnClickListener(
                FlagToggleClickListener(
                    this@TheoryFlashcardDialogFragment,
                    1,
                ),
            )
            title.setOnAudioClickListeners(
                { TheoryWordInvoker(this@TheoryFlashcardDialogFragment, 1).invoke() },
                { TheoryWordInvoker(this@TheoryFlashcardDialogFragment, 2).invoke() },
            )
            title.setOnWordDetailClick { TheoryWordInvoker(this@TheoryFlashcardDialogFragment, 3).invoke() }
            // Runs in the view's lifecycle scope, so it is cancelled when the view is destroyed.
            viewLifecycleOwner.lifecycleScope.launch(
                block = { collectUiStateWhileStarted() },
            )
        }
    }
}
