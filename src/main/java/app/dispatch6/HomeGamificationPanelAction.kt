package app.dispatch6

/**
 * Moved from app.dispatch6.HomeFragmentAction kinds 9 and 8: HomeLearningFragment.openGamificationPanel (in no file); nothing creates selector 9 or 8.
 */
class HomeGamificationPanelAction(
    val fragment: HomeLearningFragment,
    val selector: Int
) : Function0<Unit> {

    override fun invoke() {
        when (selector) {
            9 -> {
                fragment.openGamificationPanel()
            }

            8 -> {
                fragment.openGamificationPanel()
            }
        }
    }
}
