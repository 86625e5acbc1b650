package app.dispatch6

/**
 * Moved from app.dispatch6.HomeFragmentAction kinds 10 and 1: MainActivity.openOwnedArtwork (in no file); nothing in the tree creates
 * HomeFragmentAction with selector 10 or 1 (created: 3, 4, 5, 6, 7, and 11 by the uncreated HomeFragmentDialogShower).
 */
class HomeOwnedArtworkAction(
    val fragment: HomeLearningFragment,
    val selector: Int
) : Function0<Unit> {

    override fun invoke() {
        when (selector) {
            10 -> {
                fragment.mainActivity?.openOwnedArtwork()
            }

            1 -> {
                fragment.mainActivity?.openOwnedArtwork()
            }
        }
    }
}
