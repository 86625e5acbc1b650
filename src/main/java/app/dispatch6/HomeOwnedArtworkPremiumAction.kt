package app.dispatch6

/**
 * Moved from app.dispatch6.HomeFragmentAction kind 3: MainActivity.openOwnedArtwork (in no file). Its only creator,
 * app.callback.HomeTestOutClickAction (the premium dialog of the home test-out), is itself left out (nothing creates it).
 * The lines are as they stood there.
 */
class HomeOwnedArtworkPremiumAction(
    val fragment: HomeLearningFragment,
    val selector: Int
) : Function0<Unit> {

    override fun invoke() {
        when (selector) {
            3 -> {
                fragment.mainActivity?.openOwnedArtwork()
            }
        }
    }
}
