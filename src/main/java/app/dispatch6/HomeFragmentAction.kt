package app.dispatch6

import android.content.Intent
import androidx.lifecycle.viewModelScope
import com.belmevex.heyjapan.clean_architecture.feature.gamification.presentation.GamificationIntroActivity
import datasources.HomeLocalDataSource
import events.EventDispatcher
import kotlinx.coroutines.launch
import repositories.HomeRepositoryImpl

/**
 * Navigation / host action lambda capturing [HomeLearningFragment].
 */
class HomeFragmentAction(
    val fragment: HomeLearningFragment,
    val selector: Int
) : Function0<Unit> {

    /**
     * Selectors 10, 3 and 1 all open owned artwork, and 9 and 8 both open the gamification panel.
     */
    override fun invoke() {
        when (selector) {
            10 -> {
                fragment.mainActivity?.openOwnedArtwork()
            }
            9 -> {
                fragment.openGamificationPanel()
            }
            8 -> {
                fragment.openGamificationPanel()
            }
            7 -> {
                // The dismissal is stored in memory and in preferences even when the fragment is
                // not added. Analytics and the account click event follow only when it is added.
                fragment.isAccountSpotlightSeen = true
                fragment.accountSpotlight = null
                val uc = fragment.markAccountSpotlightSeenUseCase
                ((uc.repository as HomeRepositoryImpl).localDataSource as HomeLocalDataSource)
                    .preferences.put(true, "homeAccountSpotlightSeen")
                if (fragment.isAdded) {
                    fragment.components.firestoreAnalytics.trackClick("home_account_spotlight_click", null)
                    fragment.components.firestoreAnalytics.flush()
                    EventDispatcher.send(null, fragment.mainViewModel.accountClickEvent)
                }
            }
            6 -> {
                // Same persistence as selector 7, without analytics or a click event.
                fragment.isAccountSpotlightSeen = true
                fragment.accountSpotlight = null
                val uc = fragment.markAccountSpotlightSeenUseCase
                ((uc.repository as HomeRepositoryImpl).localDataSource as HomeLocalDataSource)
                    .preferences.put(true, "homeAccountSpotlightSeen")
            }
            5 -> {
                // The spotlight is dismissed before the isAdded check, so it is dismissed even
                // when the intro cannot be launched.
                fragment.isGamificationSpotlightSeen = true
                fragment.gamificationSpotlight = null
                fragment.gamificationViewModel.dismissSpotlight()
                if (fragment.isAdded) {
                    fragment.gamificationAnalytics.logEvent("gam_spotlight_click", emptyMap())
                    val ctx = fragment.requireContext()
                    val loggedIn = fragment.isLoggedInUseCase.isLoggedIn()
                    // The login state is read at launch time and passed as an extra.
                    ctx.startActivity(
                        Intent(ctx, GamificationIntroActivity::class.java)
                            .putExtra("extra_logged_in", loggedIn),
                    )
                }
            }
            4 -> {
                fragment.isGamificationSpotlightSeen = true
                fragment.gamificationSpotlight = null
                fragment.gamificationViewModel.dismissSpotlight()
            }
            3 -> {
                fragment.mainActivity?.openOwnedArtwork()
            }
            2 -> {
                fragment.mainActivity?.openHeroConnect()
            }
            1 -> {
                fragment.mainActivity?.openOwnedArtwork()
            }
            0 -> {
                val vm = fragment.homeViewModel
                // The trialExpired guard lets this run once per view model.
                if (!vm.trialExpired) {
                    vm.trialExpired = true
                    // Both counters are pre-incremented. For example, trialSecondsLeft 0 becomes
                    // 1, and 1 is passed along with the fresh token.
                    val token = ++vm.timerToken
                    val after = ++vm.trialSecondsLeft
                    // The previous ticker is cancelled before its replacement is stored.
                    vm.uiTickJob?.cancel(null)
                    vm.uiTickJob =
                        vm.viewModelScope.launch {
                            vm.startUiTicker(after, token)
                        }
                }
            }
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
