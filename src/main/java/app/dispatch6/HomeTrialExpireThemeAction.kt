package app.dispatch6

/**
 * Moved from app.dispatch6.HomeFragmentAction the else branch (kind 11): opens the "theme_trial_expire" dialog through the R8-named e_2.B (in no file);
 * its only creator app/dispatch6/HomeFragmentDialogShower.kt is created by nothing (proposed for leave-out in s11) and passes a
 * FragmentManager, not the fragment.
 */
class HomeTrialExpireThemeAction(
    val fragment: HomeLearningFragment,
    val selector: Int
) : Function0<Unit> {

    override fun invoke() {
        when (selector) {
            else -> {
                // Selector 11, which HomeFragmentDialogShower passes as its prompt action, lands
                // here.
                val fm = fragment.parentFragmentManager
                com.bumptech.glide.e_2.B(
                    fm,
                    null,
                    null,
                    "theme_trial_expire",
                    null,
                    null,
                    false,
                    null,
                    null,
                    null,
                    null,
                    null,
                    8174,
                )
            }
        }
    }
}
