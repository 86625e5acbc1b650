package app.dispatch6

/**
 * Moved from app.dispatch6.HomeFragmentAction kind 3: MainActivity.openOwnedArtwork (in no file). Its only creator,
 * app.callback.MultiActionTask kind 8 (the home test card), hands it to the premium sheet of a premium-locked test as the
 * sheet's dismiss action, which therefore does nothing.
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
