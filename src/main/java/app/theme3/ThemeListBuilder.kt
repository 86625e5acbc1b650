package app.theme3

import app.theme.remote.DownloadState
import app.theme.remote.Downloaded
import app.theme.remote.NotDownloaded
import app.theme.remote.UpdateAvailable
import app.theme2.ThemePackRepository

class ThemeListBuilder(
    private val repository: ThemePackRepository
) {

    /**
     * Produces one option per pack, in the order getPacks returns them.
     */
    fun buildThemeItems(): List<ThemePackOption> {
        val activeId = repository.activeThemePackId
        val settings = repository.themeSettings

        return repository.packs.map { pack ->
            val isActive = pack.id == activeId
            // The trial flags and the remaining time each read the clock separately, so they may
            // use slightly different instants.
            val isTrialActive = repository.isInTrialWindow(
                System.currentTimeMillis(),
                repository.getTrialStartedAt(pack.id),
                pack.id
            )
            val isTrialExpired = repository.isTrialExpired(
                System.currentTimeMillis(),
                repository.getTrialStartedAt(pack.id),
                pack.id
            )
            val now = System.currentTimeMillis()
            val trialStartedAt = repository.getTrialStartedAt(pack.id)
            val trialRemainingMillis = if (repository.isInTrialWindow(
                    now,
                    trialStartedAt,
                    pack.id
                )
            ) {
                // For a start at 1,000, a 60,000 duration and now at 31,000, the remaining time is
                // 30,000. It is clamped at 0 so it never goes negative.
                val trialEnd =
                    settings.getTrialDurationMillis() + trialStartedAt
                (trialEnd - now).coerceAtLeast(0L)
            } else {
                0L
            }
            val data = repository.packFileReader
            // A pack counts as downloaded unless its files are missing or a newer version exists
            val downloadState: DownloadState = when {
                // A cached pack counts as Downloaded even when its manifest is absent.
                pack.id in repository.packCache -> Downloaded
                !data.hasManifest(pack.id) -> NotDownloaded
                pack.id in repository.packCache -> Downloaded
                else -> {
                    // UpdateAvailable needs a known pack whose stored version is lower. An unknown
                    // pack counts as Downloaded.
                    val latest = repository.findPack(pack.id)
                    if (latest != null &&
                        data.hasManifest(pack.id) &&
                        settings.getDownloadedVersion(pack.id) < latest.version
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
        // Picks the first free pack in list order. If no pack is free, the active pack stays
        // unchanged.
        val freeId = repository.packs.firstOrNull { it.isFree }?.id ?: return
        repository.setActiveThemePack(freeId)
    }
}
