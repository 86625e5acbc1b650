package app.dispatch6

/**
 * Moved from app.dispatch6.HomeFragmentAction kind 2: MainActivity.openHeroConnect (in no file); nothing creates selector 2.
 */
class HomeHeroConnectAction(
    val fragment: HomeLearningFragment,
    val selector: Int
) : Function0<Unit> {

    override fun invoke() {
        when (selector) {
            2 -> {
                fragment.mainActivity?.openHeroConnect()
            }
        }
    }
}
