/*
 * Renders the name sheet from a flow of UI state and turns one-shot events into fragment results.
 * Kind 0 treats each value as NameUiState and redraws the input, counter, error row, stroke, cover
 * chips and submit button. Other kinds treat each value as an event: they post a result under the
 * "vocab_notebook_name_sheet" key with a kind string, then dismiss the sheet.
 */
package vocab.notebook.dialog

import com.belmevex.heyjapan.R
import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import app.util5.AppUtils
import com.bumptech.glide.UiHelpers2
import fonts.FontLoader
import kotlinx.coroutines.flow.FlowCollector
import belmeria.NameError
import belmeria.NameUiState
import belmeria.RenameFailed

/** Renders the name sheet's UI state (kind 0) and handles its one-shot events (other kinds). */

internal class NameSheetStateCollector(
    private val fragment: BelmeRiaNameBottomSheet,
    private val kind: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val state = value as NameUiState
                // Returns early when there is no view, so states that arrive after the view is
                // torn down are dropped.
                fragment.view ?: return
                val b = fragment.binding!!
                val ctx = fragment.requireContext()
                // The field is only rewritten when its text differs, so a state that echoes what
                // the user typed leaves the input untouched.
                if (b.nameInput.text?.toString() != state.text) {
                    fragment.setInitialText(state.text)
                }
                b.nameInput.typeface = FontLoader.loadFont(
                    if (state.text.isEmpty()) 2131296277 else 2131296276,
                    ctx,
                )
                // Counter text: current length out of a maximum of 40.
                b.counterText.text = fragment.getString(
                    2131955118,
                    state.text.length,
                    40,
                )
                // DUPLICATED and EMPTY get their own messages, null hides the error row, and any
                // other error falls back to a further string resource.
                val errorTextRes = when (state.error) {
                    NameError.DUPLICATED -> R.string.duplicated
                    NameError.EMPTY -> R.string.empty
                    null -> null
                    else -> 2131955121
                }
                b.errorView.visibility = if (errorTextRes != null) View.VISIBLE else View.GONE
                errorTextRes?.let { b.errorText.setText(it) }
                // Only EMPTY and DUPLICATED switch the stroke to the wrong colour attribute. Any
                // other error shows its message but keeps the accent stroke.
                val hasError = state.error == NameError.EMPTY || state.error == NameError.DUPLICATED
                b.strokeView.background = GradientDrawable().apply {
                    cornerRadius = fragment.resources.getDimension(R.dimen.input_radius)
                    setColor(AppUtils.resolveThemeAttrData(R.attr.color_fill, ctx))
                    setStroke(
                        fragment.resources.getDimensionPixelSize(2131168407),
                        AppUtils.resolveThemeAttrData(
                            if (hasError) R.attr.wrong else R.attr.accentColor,
                            ctx,
                        ),
                    )
                }
                b.coverPicker.visibility = if (state.showCoverPicker) View.VISIBLE else View.GONE
                // Selects exactly the chips whose key equals coverKey; a key that matches no chip
                // leaves none selected.
                fragment.chipViews.forEach { chip ->
                    chip.isSelected = chip.key == state.coverKey
                }
                // The button needs text and no submit in flight. For example, text "abc" while
                // submitting gets the filled look but stays disabled.
                val canSubmit = state.text.isNotEmpty() && !state.isSubmitting
                if (state.text.isNotEmpty()) {
                    UiHelpers2.setCardBackground(b.submitButton)
                } else {
                    b.submitButton.background = GradientDrawable().apply {
                        cornerRadius = fragment.resources.getDimension(R.dimen.cornerRadius_0e87)
                        setColor(AppUtils.resolveThemeAttrData(2130970266, ctx))
                    }
                }
                b.submitLabel.setTextColor(
                    AppUtils.resolveThemeAttrData(
                        if (state.text.isNotEmpty()) R.attr.textPrimary else 2130969138,
                        ctx,
                    ),
                )
                b.submitButton.isEnabled = canSubmit
                // While submitting, the label is INVISIBLE rather than GONE, so it keeps its space
                // while the progress bar shows.
                b.submitLabel.visibility = if (state.isSubmitting) View.INVISIBLE else View.VISIBLE
                b.progressBar.visibility = if (state.isSubmitting) View.VISIBLE else View.GONE
            }

            else -> {
                // The cast assumes every event value is a ScreenState2. An event that matches no
                // branch posts nothing but still reaches the dismissal below.
                val event = value as belmeria.ScreenState2
                when (event) {
                    is belmeria.Done2 -> {
                        fragment.setFragmentResult(
                            "vocab_notebook_name_sheet",
                            bundleOf(
                                "result_vocab_notebook_name_kind" to "done",
                                "result_vocab_notebook_name" to event.result,
                            ),
                        )
                    }
                    is belmeria.LoginRequired -> {
                        fragment.setFragmentResult(
                            "vocab_notebook_name_sheet",
                            bundleOf(
                                "result_vocab_notebook_name_kind" to "login_required",
                                "result_vocab_notebook_name_login" to event.request,
                            ),
                        )
                    }
                    RenameFailed -> {
                        fragment.setFragmentResult(
                            "vocab_notebook_name_sheet",
                            bundleOf(
                                "result_vocab_notebook_name_kind" to "rename_failed",
                            ),
                        )
                    }
                }
                // Dismissal runs for every event after its result is set, and it allows state loss
                // so it also works after the state has been saved.
                fragment.dismissAllowingStateLoss()
            }
        }
    }
}
