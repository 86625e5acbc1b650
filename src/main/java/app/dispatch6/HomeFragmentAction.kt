/*
 * Runs one of several home-screen actions on the captured fragment when invoked with no arguments,
 * and the integer selector picks the action. Selectors 7 and 6 mark the account spotlight as seen,
 * both in the fragment's memory and in stored preferences. Selector 7 also logs a click, flushes
 * analytics and sends an account event, but only while the fragment is attached. Selectors 5 and 4
 * do the same for the gamification spotlight, and 5 also opens the gamification intro screen.
 * Selectors 8 and 9 both open the gamification panel, and any other selector does nothing.
 */
package app.dispatch6

import android.content.Intent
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

    override fun invoke() {
        // The selector is fixed at construction, so an instance runs the same branch on every
        // call.
        when (selector) {
            // kinds 10 and 1 moved to app.dispatch6.HomeOwnedArtworkAction (nothing creates them).
            9 -> {
                fragment.openGamificationPanel()
            }
            8 -> {
                fragment.openGamificationPanel()
            }
            7 -> {
                // The in-memory flag and spotlight are cleared first. The seen flag is then stored
                // under homeAccountSpotlightSeen through the use case's repository, and the casts
                // throw ClassCastException unless that repository is a HomeRepositoryImpl backed
                // by a HomeLocalDataSource.
                fragment.isAccountSpotlightSeen = true
                fragment.accountSpotlight = null
                val uc = fragment.markAccountSpotlightSeenUseCase
                ((uc.repository as HomeRepositoryImpl).localDataSource as HomeLocalDataSource)
                    .preferences.put(true, "homeAccountSpotlightSeen")
                // The stored flag is written whether or not the fragment is attached, but
                // analytics and the account event are sent only while it is added.
                if (fragment.isAdded) {
                    fragment.analytics.tracker.trackEvent("home_account_spotlight_click", null)
                    fragment.analytics.tracker.flushEvents()
                    // Sends a null payload on the main view model's account event.
                    EventDispatcher.send(null, fragment.mainViewModel.accountEvent)
                }
            }
            6 -> {
                // Does the same in-memory and stored update as selector 7, without analytics or
                // the event.
                fragment.isAccountSpotlightSeen = true
                fragment.accountSpotlight = null
                val uc = fragment.markAccountSpotlightSeenUseCase
                ((uc.repository as HomeRepositoryImpl).localDataSource as HomeLocalDataSource)
                    .preferences.put(true, "homeAccountSpotlightSeen")
            }
            5 -> {
                fragment.isGamificationSpotlightSeen = true
                fragment.gamificationSpotlight = null
                // The spotlight is recorded as skipped in the view model on this click path as
                // well as in selector 4.
                fragment.practiceViewModel.markSpotlightSkipped()
                if (fragment.isAdded) {
                    fragment.gamificationAnalytics.logEvent("gam_spotlight_click", emptyMap())
                    // requireContext throws when the fragment is detached, and the isAdded check
                    // above keeps this line from running in that state.
                    val ctx = fragment.requireContext()
                    // The login state is read now and passed to the intro activity as the boolean
                    // extra extra_logged_in.
                    val loggedIn = fragment.isLoggedInUseCase.isReady()
                    ctx.startActivity(
                        Intent(ctx, GamificationIntroActivity::class.java)
                            .putExtra("extra_logged_in", loggedIn),
                    )
                }
            }
            4 -> {
                fragment.isGamificationSpotlightSeen = true
                fragment.gamificationSpotlight = null
                fragment.practiceViewModel.markSpotlightSkipped()
            }
            // kind 3 moved to app.dispatch6.HomeOwnedArtworkPremiumAction (MainActivity.openOwnedArtwork is in no file).
            // kind 2 moved to app.dispatch6.HomeHeroConnectAction (nothing creates it).
            // kinds 10 and 1 moved to app.dispatch6.HomeOwnedArtworkAction (nothing creates them).
            // kind 0 moved to app.dispatch6.HomeTrialTickerAction (nothing creates it).
            // the else branch (kind 11) moved to app.dispatch6.HomeTrialExpireThemeAction (nothing creates it).
        }
    }
}
