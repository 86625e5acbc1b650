/*
 * Decides when a theme pack's one-day trial has run out and reacts to it. showTrialExpirePopup
 * picks the first non-default pack whose trial has expired and whose TRIAL_EXPIRE dialog targets
 * the given screen, then opens that dialog through showTrialSheet. The preference flag
 * theme_trial_expire_popup_shown is read before any pack is matched and written once the sheet
 * completes, so the popup is not offered again while the flag is set. preloadThemeImages loads
 * every dialog image into Glide's cache ahead of time. clearStaleTrialPrompts moves non-premium
 * users back to the default pack when the active pack's trial is over.
 */
package app.image

import android.content.Context
import app.analytics.AnalyticsTracker
import app.callbacks.CallbackDispatcher
import app.dialog4.DialogGuard
import app.imageviewer.ArtPreviewDialog
import app.purchase2.ReminderRepositoryHolder
import app.theme.remote.SheetKind
import app.theme.remote.SheetTarget
import app.theme.remote.ThemeDialogContent
import app.theme2.ThemePackRepository
import app.theme3.ThemeApplyHolder
import app.theme3.ThemeDeleteHolder
import app.theme3.ThemeDownloadHolder
import app.theme3.ThemeSelectHolder
import app.theme3.ThemeStatusHolder
import app.theme3.ThemeUpdateHolder
import app.theme3.ThemePackResultA
import com.bumptech.glide.Glide
import com.belmevex.heyjapan.utils.instance.AppPreferences
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.SavedStateStore
import com.belmevex.heyjapan.utils.instance.AppServiceHolder
import vast.VastParser
import vocab.notebook.dialog.ActionDispatcher

// One day in milliseconds.
private const val TRIAL_DURATION_MS = 86_400_000L

class ThemeTrialPopups(
    val themeRepository: ThemePackRepository,
    val purchaseRepository: VastParser,
    val trialRepository: ThemeSelectHolder,
    val sheetRepository: ThemeDeleteHolder,
    val instanceStore: AppServiceHolder,
    val popupRepository: ThemeDownloadHolder,
    val promoRepository: ThemeUpdateHolder,
    val upgradeRepository: ThemeStatusHolder,
    val rewardRepository: ThemeApplyHolder,
    val trialDataSource: ThemeApplyHolder,
    val upgradeDataSource: ThemeUpdateHolder,
    val bannerRepository: ThemeDeleteHolder,
    val imageRepository: ThemeStatusHolder,
    val vocabDataSource: SavedStateStore,
    val analytics: AnalyticsTracker,
) {

    fun showTrialExpirePopup(
        activity: Context,
        target: SheetTarget?,
        force: Boolean,
        onComplete: (() -> Unit)?,
    ): Boolean {
        // Not shown while an upgrade sheet is open.
        if ((DialogGuard.tagCounts["IapUpgradeBottomSheet"] ?: 0) > 0) return false
        // The time is read once, so every pack is checked against the same instant.
        val now = System.currentTimeMillis()
        val repository = trialDataSource.repository
        val match = if (force) null else {
            // A missing or non-Boolean value counts as not shown.
            val shown = repository.localDataSource.prefs.get("theme_trial_expire_popup_shown") as? Boolean ?: false
            if (shown) null
            else repository.listThemePacks()
                .filter { !it.isDefault }
                .firstNotNullOfOrNull { pack ->
                    if (!trialDataSource.repository.isTrialExpired(now, TRIAL_DURATION_MS, pack.id)) return@firstNotNullOfOrNull null
                    // A pack without a TRIAL_EXPIRE dialog is skipped as well.
                    val content = repository.resolveDialog(pack.id, SheetKind.TRIAL_EXPIRE) ?: return@firstNotNullOfOrNull null
                    // A dialog with no trigger position counts as HOME, so it matches when target
                    // is HOME. A null target never equals a position, so no pack matches.
                    val position = content.triggerPosition ?: SheetTarget.HOME
                    // The first pack in listThemePacks order that passes every check wins, and
                    // later packs are not looked at.
                    if (position == target) ThemePackResultA(pack.id, content) else null
                }
        } ?: return false
        // onComplete records the expire popup as shown (read above; starting a trial resets it in ThemeChooserEffect).
        showTrialSheet(activity, match.content, SheetKind.TRIAL_EXPIRE, onComplete, onComplete = { themeRepository.localDataSource.prefs.putValue(true, "theme_trial_expire_popup_shown") })
        // true tells the caller that a sheet was opened.
        return true
    }

    fun preloadThemeImages(context: Context) {
        // Using the application context ties these Glide requests to the application rather than
        // to the calling activity's lifecycle.
        val appContext = context.applicationContext
        // One preload runs for each pair of a non-default pack and a SheetKind that resolves to a
        // dialog. Kinds with no content are skipped.
        themeRepository.listThemePacks().filter { !it.isDefault }.forEach { pack ->
            SheetKind.entries.forEach { kind ->
                val content = themeRepository.resolveDialog(pack.id, kind) ?: return@forEach
                Glide.with(appContext).load(content.imageUrl).preload()
            }
        }
    }

    // Falls back to the default theme pack once the active pack's trial has expired.
    fun clearStaleTrialPrompts() {
        val now = System.currentTimeMillis()
        val packRepository = themeRepository
        // Premium users keep their active pack even after its trial has expired.
        if (!AppPreferences.getInstance().isPremium()) {
            val active = packRepository.activeThemePackId
            if (packRepository.isTrialExpired(now, TRIAL_DURATION_MS, active)) {
                // If no pack is marked default, nothing changes and the expired pack stays active.
                val defaultId = packRepository.listThemePacks()
                    .firstOrNull { it.isDefault }?.id
                if (defaultId != null) packRepository.setActiveThemePack(defaultId)
            }
        }
    }

    fun showTrialSheet(
        context: Context,
        content: ThemeDialogContent,
        kind: SheetKind,
        onDismiss: (() -> Unit)? = null,
        onShown: (() -> Unit)? = null,
        onComplete: (() -> Unit)? = null,
    ) {
        // Each callback object is wrapped in a lambda that calls it and discards its result, so
        // the dialog receives plain Unit-returning callbacks.
        ArtPreviewDialog(
            context,
            content.imageUrl,
            ThemeChooserEffect(this, context, content, onDismiss, onShown, 0).let { effect -> { effect(); Unit } },
            ActionDispatcher(this, kind, onComplete, 2).let { actions -> { actions(); Unit } },
        ).show()
    }
}
