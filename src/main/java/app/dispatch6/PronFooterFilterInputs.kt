package app.dispatch6

import app.command.CardType
import app.platinum.pron.FilterInputs
import app.platinum.pron.PlatinumPronFooterViewModel
import app.blackfriday.PlanTier

/**
 * Moved from app/dispatch6/SpotlightCoroutine.kt PlatinumPronFooterViewModel.loadFilterInputs: nothing in the tree calls it;
 * it reads view-model members of another version (notebookRepository, frameChecker, featureToggle, preferences, audioPlayer).
 */
suspend fun PlatinumPronFooterViewModel.loadFilterInputs(): FilterInputs {
    val platinum = notebookRepository.currentPlanTier() == PlanTier.PLATINUM
    val dataSrc = dataSource
    // Eligible only when the frame check passes for this tier and the feature toggle is off.
    val eligible = dataSrc.frameChecker.canSendFrame(platinum) && !dataSrc.featureToggle.isEnabled()
    val userData = preferences.hasUserData()
    val debug = audioPlayer.fetchTouchpoint(CardType.PRONUNCIATION)
    return FilterInputs(
        eligible,
        platinum,
        userData,
        debug,
    )
}
