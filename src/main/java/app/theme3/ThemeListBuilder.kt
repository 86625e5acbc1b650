/*
 * Builds one display option per theme pack from the repository. Each option records whether the
 * pack is active, its trial status, the remaining trial time and its download state.
 * selectActiveTheme switches the active pack to the first default pack.
 */
package app.theme3

import app.theme.remote.DownloadState
import app.theme.remote.Downloaded
import app.theme.remote.NotDownloaded
import app.theme.remote.UpdateAvailable
import app.theme2.ThemePackRepository

class ThemeListBuilder(
    private val repository: ThemePackRepository
) {

    fun buildThemeItems(): List<ThemePackOption> {
        val activeId = repository.activeThemePackId

        return repository.listThemePacks().map { pack ->
            val isActive = pack.id == activeId
            val isTrialActive = repository.isTrialInWindow(
                System.currentTimeMillis(),
                repository.getRefreshIntervalMillis(pack.id),
                pack.id
            )
            val isTrialExpired = repository.isTrialExpired(
                System.currentTimeMillis(),
                repository.getRefreshIntervalMillis(pack.id),
                pack.id
            )
            val now = System.currentTimeMillis()
            // One trial start time is read for all packs; only each pack's refresh interval
            // differs.
            val trialStartedAt = repository.localDataSource.getThemeTrialStartedAt()
            val trialRemainingMillis = if (repository.isTrialInWindow(
                    now,
                    repository.getRefreshIntervalMillis(pack.id),
                    pack.id
                )
            ) {
                // The trial ends one refresh interval after it started: an interval of 86,400,000
                // ms, a start of 1,000,000 and a now of 50,000,000 give 37,400,000 ms left,
                // floored at zero.
                val trialEnd =
                    repository.getRefreshIntervalMillis(pack.id) + trialStartedAt
                (trialEnd - now).coerceAtLeast(0L)
            } else {
                0L
            }
            val data = repository.manifestReader
            // A pack counts as downloaded unless its files are missing or a newer version exists
            val downloadState: DownloadState = when {
                // A pack id found in packCache is Downloaded with no further checks; a pack
                // without a manifest is NotDownloaded.
                pack.id in repository.packCache -> Downloaded
                !data.hasManifest(pack.id) -> NotDownloaded
                pack.id in repository.packCache -> Downloaded
                else -> {
                    val latest = repository.findPack(pack.id)
                    if (latest != null &&
                        data.hasManifest(pack.id) &&
                        (repository.localDataSource.prefs.getValue("theme_downloaded_version_${pack.id}") as? Int ?: 0) < latest.version
                    ) {
                        UpdateAvailable
                    } else {
                        Downloaded
                    }
                }
            }

            ThemePackOption(
                pack = pack,
                isActive = isActive,
                isTrialActive = isTrialActive,
                isTrialExpired = isTrialExpired,
                trialRemainingMillis = trialRemainingMillis,
                downloadState = downloadState
            )
        }
    }

    fun selectActiveTheme() {
        // With no default pack the method returns and the active pack stays unchanged.
        val freeId = repository.listThemePacks().firstOrNull { it.isDefault }?.id ?: return
        repository.setActiveThemePack(freeId)
    }
}
