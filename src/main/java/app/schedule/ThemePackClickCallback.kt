package app.schedule

import com.belmevex.heyjapan.clean_architecture.feature.theme.presentation.ThemeChooserActivity
import themepopup.ThemePopupActions
import themes.DownloadFailed
import app.theme.remote.Downloading
import themes.NotDownloaded
import themes.PopupKind
import themes.ThemePopup
import themes.UpdateAvailable

/**
 * Moved from [ActionDispatcher] (app.schedule) kind 9: the theme chooser's pack click; nothing in the tree creates them (creators pass
 * kinds 17, 20, 26, 28 and 29). An earlier round had dropped them; the lines stand as they stood in the first commit,
 * with the fields they read as constructor parameters.
 */
class ThemePackClickCallback(@JvmField val target: Any?, @JvmField val kind: Int) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        // kind must match the runtime type of target and arg in each branch; any other pairing
        // throws ClassCastException at the first cast.
        when (kind) {
            9 -> {
                val activity = target as ThemeChooserActivity
                val packId = arg as String
                // Only these two ids are logged; any other id is still selected, without an event.
                val event = when (packId) {
                    "one_piece" -> "theme_select_click_onepiece"
                    "default" -> "theme_select_click_default"
                    else -> null
                }
                if (event != null) {
                    activity.analytics.tracker.logEvent(event, null)
                }
                val viewModel = activity.viewModel
                viewModel.selectedPackId = packId
                val pack = viewModel.packs.firstOrNull { it.id == packId }
                if (pack != null && pack.isRemote) {
                    val status = viewModel.statusOf(packId)
                    // The && short-circuits, so downloadingIds.add runs only for a downloadable
                    // status; add returns false for an id already in the set, so repeat taps never
                    // start a second download.
                    if ((status == NotDownloaded || status == DownloadFailed || status == UpdateAvailable) &&
                        viewModel.downloadingIds.add(packId)
                    ) {
                        // Progress is set to 0 before the download starts, so the refresh below
                        // already shows the pack as downloading.
                        viewModel.progress[packId] = Downloading(0)
                        viewModel.downloader.download(packId)
                        viewModel.refresh()
                    }
                }
                // This refresh always runs, so the new selection shows even when no download
                // starts; when one does start, refresh runs twice.
                viewModel.refresh()
                val isPremium = activity.checkPremiumUseCase.repository.isPremium()

                val upgradeProvider = activity.themeProvider
                val onUpgrade = ThemePopupActions(activity, 0)
                val upgradeSource = upgradeProvider.upgradePopups
                val now = System.currentTimeMillis()
                val upgradeRepository = upgradeSource.repository
                // Premium users never get either popup. For others, the upgrade and trial popups
                // are decided separately, so one click can show both.
                val upgradePopup = if (!isPremium) {
                    val upgradePack = upgradeRepository.packs().firstOrNull { it.id == packId }
                    if (upgradePack != null && !upgradePack.isFree &&
                        upgradeSource.repository.shouldShow(now, 86400000L, packId)
                    ) {
                        upgradeRepository.buildPopup(packId, PopupKind.UPGRADE)
                    } else {
                        null
                    }
                } else {
                    null
                }
                if (upgradePopup != null) {
                    upgradeProvider.show(activity, upgradePopup, PopupKind.UPGRADE, onUpgradeClick = onUpgrade)
                }

                val trialProvider = activity.themeProvider
                val onTrial = ThemePopupActions(activity, 1)
                val trialRepository = trialProvider.trialPopups.repository
                var trialPopup: ThemePopup? = null
                if (!isPremium) {
                    val trialPack = trialRepository.packs().firstOrNull { it.id == packId }
                    if (trialPack != null && !trialPack.isFree) {
                        val trialStore = trialRepository.trialStore
                        val owner = trialStore.ownerId()
                        // Entries are stored as "owner::packId", separated by commas.
                        val usedBy = trialStore.storage.get("theme_trial_used_by") as? String ?: ""
                        // Example: "a::x,b::y" with owner "b" and pack "y" counts as used. The
                        // empty check skips the single empty entry that splitting "" would give.
                        val alreadyUsed = usedBy.isNotEmpty() &&
                            usedBy.splitToSequence(',').any { it == "$owner::$packId" }
                        if (!alreadyUsed) {
                            trialPopup = trialRepository.buildPopup(packId, PopupKind.TRIAL_GIFT)
                        }
                    }
                }
                if (trialPopup != null) {
                    trialProvider.show(activity, trialPopup, PopupKind.TRIAL_GIFT, onTrialClick = onTrial)
                }
                return Unit
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
