/*
 * Decides whether a theme sheet is shown on the home screen, shows it as a side effect, and
 * returns whether that happened. Selector 0 hands over to the theme trial popups' locked pack
 * prompt, passing the home screen, the premium status and a HomeFragmentAction callback. Any other
 * selector first checks that no upgrade sheet is open. It then searches non-downloadable theme
 * packs for an intro sheet whose trigger position equals the current app open count and whose
 * audience fits the premium status. It shows the first match and records the open count once the
 * sheet is shown.
 */
package app.dispatch6

import com.belmevex.heyjapan.utils.instance.AppPreferences
import dialogqueue.DialogRegistry
import app.dialog4.DialogShowCondition
import themematch.ThemeSheetMatch
import thememodel.PopupScreen
import app.theme.remote.SheetKind

/**
 * Dialog show conditions for [HomeLearningFragment].
 */
class HomeFragmentDialogShower(
    val fragment: HomeLearningFragment,
    val selector: Int
) : DialogShowCondition {

    override fun show(): Boolean = when (selector) {
        0 -> {
            val fm = fragment
            // With no context the fragment cannot show a dialog, so the condition reports false.
            val ctx = fm.context ?: return false
            val a = fm.themeTrialPopups()
            val b = PopupScreen.HOME
            val c = fm.checkIsPremiumUseCase
            val d = c.repository.isPremium()
            val e = HomeFragmentAction(fm, 11)
            // The result of the locked pack prompt is returned as this condition's answer.
            a.tryShowLockedPackPrompt(ctx, b, d, e)
        }
        else -> {
            val fm = fragment
            val ctx = fm.context ?: return false
            val a = fm.themeTrialPopups()
            val openCount = AppPreferences.getInstance().getOpenAppCount()
            val c = fm.checkIsPremiumUseCase
            var match: ThemeSheetMatch? = null
            val d = c.repository.isPremium()
            // An open IapUpgradeBottomSheet blocks the intro sheet; a missing registry entry
            // counts as zero open sheets.
            val openUpgradeSheets = DialogRegistry.openDialogs["IapUpgradeBottomSheet"]
            if ((openUpgradeSheets ?: 0) > 0) return false
            val repo = a.getThemesUseCase.repository
            val stored = repo.localDataSource.preferences.get("theme_intro_shown_for_session") as? Int
            // The search runs only when the stored session value differs from the current open
            // count. A missing or non-Int value reads as 0, so stored 0 with openCount 3 goes
            // ahead.
            if ((stored ?: 0) != openCount) {
                val candidates = repo.getThemePacks().filter { !it.isDownloadable }
                for (pack in candidates) {
                    // Packs without an intro sheet are skipped.
                    val sheet = repo.findSheet(pack.id, SheetKind.INTRO) ?: continue
                    val triggerPosition = sheet.triggerPosition
                    // Only an exact match qualifies: a sheet with triggerPosition 3 is eligible
                    // when openCount is 3, but not when it is 4. A null position never qualifies.
                    if (triggerPosition != null && openCount == triggerPosition) {
                        // Audience by ordinal: 0 = non-premium users, 1 = premium users, 2 = everyone
                        val eligible = when (sheet.audience.ordinal) {
                            0 -> !d
                            1 -> d
                            2 -> true
                            else -> throw NoWhenBranchMatchedException()
                        }
                        if (eligible) {
                            match = ThemeSheetMatch(pack.id, sheet)
                            // The first eligible pack in repository order wins.
                            break
                        }
                    }
                }
            }
            if (match != null) {
                // markIntroShown receives the current open count only from the onShown callback,
                // so the count is recorded after the sheet is actually shown.
                a.showSheet(
                    ctx,
                    match.sheet,
                    SheetKind.INTRO,
                    onShown = { a.markIntroShown(openCount) },
                )
                true
            } else {
                false
            }
        }
    }
}
