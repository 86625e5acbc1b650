package app.dispatch13

import app.gamification.PhasePreviewFragment

/**
 * Case 21 of the R8-merged DispatchingAction, moved here because nothing in the tree creates it:
 * PhasePreviewFragment's preview-phase argument check (in no file). The lines are as they stood there.
 */
class PhasePreviewFragmentArgCheck(
    private val target: Any,
) : Function0<Any?> {

    override fun invoke(): Any? {
                val arguments = (target as PhasePreviewFragment).arguments
                // True only when the arguments exist and hold a string under this key.
                return (arguments?.getString("arg_preview_phase") ?: null) != null
    }
}
