/*
 * Bottom sheet where the user types a notebook name and, when the state asks for it, picks a cover
 * color, with the view model holding the text and the chosen color. onViewCreated reads the
 * current UI state once to build the header, the field and the color dots. It then sends user
 * input back to the view model: text edits, the Done key, the confirm button and dot taps. A
 * collector tied to the view lifecycle writes later state back into the field and the dot
 * selection. The suppressTextChange flag, raised only inside setInitialText, stops those writes
 * from code from being sent back as user edits.
 */
package vocab.notebook.dialog

import app.dialog.BaseBottomSheetFragment
import app.common.BaseDecoderUtils.Companion.showKeyboard
import dagger.hilt.android.AndroidEntryPoint
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import androidx.core.widget.addTextChangedListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.ui.binding.BelmeRiaNameBottomSheetBinding
import com.belmevex.heyjapan.R
import belmeria.BelmeRiaNameViewModel
import kotlinx.coroutines.launch
import localization.NotebookMode
import vocab.notebook.ColorChoices
import vocab.notebook.BelmeRiaColorDotView
import vocab.notebook.BelmeRiaStyles
import vocab.notebook.dotColor
import vocab.notebook.labelRes

/**
 * Bottom sheet for entering a vocab notebook name.
 *
 * The same sheet is used for:
 * - create BelmeRia
 * - rename BelmeRia
 */
@AndroidEntryPoint(BaseBottomSheetFragment::class)
class BelmeRiaNameBottomSheet :
    Hilt_BelmeRiaNameBottomSheet<BelmeRiaNameBottomSheetBinding>() {
    override val screenName: String = "BelmeRiaNameBottomSheet"
    override fun shouldResizeForKeyboard(): Boolean = true

    internal val viewModel: BelmeRiaNameViewModel by viewModels()

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): BelmeRiaNameBottomSheetBinding =
        BelmeRiaNameBottomSheetBinding.inflate(inflater, container, false)

    // Set while the text is written from code so the text watcher ignores it.
    internal var suppressTextChange = false

    /**
     * Filled only when the state shows the cover picker, otherwise it stays empty and the
     * collector's loop does nothing; onDestroyView clears it so no dot views outlive the view.
     */
    internal var chipViews: List<BelmeRiaColorDotView> = emptyList()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The layout reads the state once; later only text and cover color changes are applied,
        // by the collector below.
        val state = viewModel.uiState.value

        with(binding) {
            root.background = BelmeRiaStyles.createButtonBackground(
                root,
                R.dimen.vocab_notebook_card_radius
            )
            // Adds the header offset to the existing top padding instead of replacing it, and
            // keeps the other three sides unchanged.
            root.setPadding(
                root.paddingLeft,
                root.paddingTop + resources.getDimensionPixelSize(R.dimen.vocab_notebook_name_header_start),
                root.paddingRight,
                root.paddingBottom
            )

            // Header: title and subtitle depend on the mode
            titleView.setText(
                if (state.mode == NotebookMode.CREATE) R.string.vocab_notebook_create_title
                else R.string.vocab_notebook_rename_title
            )
            subtitleView.setText(
                if (state.mode == NotebookMode.CREATE) R.string.vocab_notebook_name_create_title
                else R.string.vocab_notebook_name_rename_title
            )

            // Field: at most 40 characters, no padding.
            nameInput.filters = arrayOf(InputFilter.LengthFilter(40))
            nameInput.setPadding(0, 0, 0, 0)

            // Seed the field with the state's text.
            setInitialText(state.text)

            // In rename mode, select the whole name, only on a fresh open.
            if (state.mode == NotebookMode.RENAME && savedInstanceState == null) {
                // Runs after setInitialText has put the cursor at the end, so selectAll overrides
                // that and typing replaces the old name; a restored sheet keeps the cursor at the
                // end.
                nameInput.selectAll()
            }
            // A null Editable is sent as an empty string, so the view model always receives
            // non-null text.
            nameInput.addTextChangedListener(afterTextChanged = { candidate ->
                if (!suppressTextChange) {
                    viewModel.updateText(candidate?.toString().orEmpty())
                }
            })
            // Only the Done action submits and is consumed; other actions return false so their
            // default handling still runs.
            nameInput.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    viewModel.submit()
                    true
                } else {
                    false
                }
            }

            // Footer: confirm button
            submitButton.applyStyle { viewModel.submit() }

            // Cover color dots, built in code; tapping one picks that color.
            if (state.showCoverPicker) {
                val chipContainer = binding.chipContainer
                val chipSize = resources.getDimensionPixelSize(R.dimen.vocab_notebook_color_dot_size)
                val chipGap = resources.getDimensionPixelSize(R.dimen.vocab_notebook_color_dot_gap)
                // One dot per entry of ColorChoices.colors, in that order; the first dot has no
                // start margin and each later one gets chipGap, so 5 colors give 4 gaps.
                chipViews = ColorChoices.colors.mapIndexed { index, key ->
                    val dot = BelmeRiaColorDotView(requireContext()).apply {
                        this.key = key
                        fillPaint.color = key.dotColor(context)
                        // The starting selection comes from the one-time snapshot; later changes
                        // come from the collector.
                        isSelected = key == state.coverKey
                        contentDescription = context.getString(key.labelRes)
                        invalidate()
                        // A tap only updates the view model, and the dot looks selected once the
                        // collector receives the new coverKey.
                        setOnClickListener { viewModel.updateCoverKey(key) }
                    }
                    chipContainer.addView(dot, LinearLayout.LayoutParams(chipSize, chipSize).apply {
                        if (index > 0) marginStart = chipGap
                    })
                    dot
                }
            }
            nameInput.requestFocus()
            // Posting delays the keyboard until the queued work ahead of it has run, after the
            // field has requested focus.
            nameInput.post { showKeyboard(nameInput) }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.uiState.collect { uiState ->
                val currentText = binding.nameInput.text?.toString().orEmpty()
                // Rewrites only when the text differs, so state that repeats the user's typing
                // leaves the cursor alone; typing "Verbs" sends "Verbs", the state returns
                // "Verbs", and nothing is rewritten.
                if (currentText != uiState.text) {
                    setInitialText(uiState.text)
                }
                // Every dot's selection is recomputed against the current coverKey, so the
                // previously selected dot is cleared as well.
                chipViews.forEach { dot ->
                    dot.isSelected = dot.key == uiState.coverKey
                    dot.invalidate()
                }
            }
        }
    }

    override fun onDestroyView() {
        chipViews = emptyList()
        super.onDestroyView()
    }

    internal fun setInitialText(value: String) {
        binding.nameInput.apply {
            // The flag brackets setText because the text watcher runs during setText and would
            // otherwise call updateText; the cursor then goes to the end of the new text, or to 0
            // when the text is null.
            suppressTextChange = true
            setText(value)
            setSelection(text?.length ?: 0)
            suppressTextChange = false
        }
    }
}
