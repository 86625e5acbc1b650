package vocab.notebook.ui

import app.callbacks3.ActionCallback
import com.bumptech.glide.UiHelpers2.Companion.toFilterSpec
import syrevel.PrimaryCtaMode
import syrevel.SessionType

/**
 * The word list screen's ([BelmeRiaFragment7]) four header and bar buttons, chosen by [kind]:
 * 3 the back button (content group), as the other notebook screens' back buttons do;
 * 2 the bottom call to action: the notebook's mode picker for the selected group
 * (WordGroup.toFilterSpec, a review when the bar shows the review action).
 * Kinds 0 (header button) and 1 (sort button) have no handler in BelmeRiaViewModel2 of this
 * tree; they do nothing here.
 */
class CheckableView(private val fragment: BelmeRiaFragment7, private val kind: Int) : ActionCallback {
    override fun execute() {
        when (kind) {
            3 -> fragment.activity?.onBackPressedDispatcher?.onBackPressed()
            2 -> {
                val state = fragment.vm.uiState.value
                if (!state.isCtaEnabled || state.cta == PrimaryCtaMode.NONE) return
                val arg = state.selectedGroup.toFilterSpec()
                fragment.eventViewModel.value.openModePicker(
                    if (state.cta == PrimaryCtaMode.REVIEW) arg.copy(sessionType = SessionType.REVIEW) else arg,
                    null,
                    false,
                )
            }
        }
    }
}
