package app.collector

import app.image.ThemeTrialPopups

/**
 * Kind 17 of the R8-merged ActionDispatcher, moved here because nothing in the tree creates it (creators of
 * app.collector.ActionDispatcher pass 2, 3, 4, 21, 28 and the lambda constructor's 12): a ThemeTrialPopups action whose members
 * are of another version than the tree's ThemeTrialPopups. The lines are as they stood there.
 */
class ThemeTrialPopupsKind17Action(val target: Any?) : () -> Any? {
    override fun invoke(): Any? {
                (target as ThemeTrialPopups).themeRepository.preferences.store.put(true, "theme_trial_expire_popup_shown")
                return Unit
    }
}
