package app.dispatch13

import app.gamification.PhasePreviewDialog

/**
 * Case 22 of the R8-merged DispatchingAction, moved here because nothing in the tree creates it:
 * PhasePreviewDialog's preview-phase argument check (in no file). The lines are as they stood there.
 */
class PhasePreviewDialogArgCheck(
    private val target: Any,
) : Function0<Any?> {

    override fun invoke(): Any? {
                val arguments = (target as PhasePreviewDialog).arguments
                // Uses a different key from the fragment case above.
                return (arguments?.getString("preview_phase") ?: null) != null
    }
}
