package app.flow2

import com.belmevex.heyjapan.R
import javax.inject.Inject
import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsTracker
import app.coroutines3.MultiLambda
import app.purchase2.ReminderRepositoryHolder
import app.theme.remote.Attr
import app.theme.remote.DownloadFailed
import app.theme.remote.DownloadState
import app.theme.remote.Downloaded
import app.theme.remote.Downloading
import app.theme.remote.NotDownloaded
import app.theme.remote.ThemePack
import app.theme.remote.UpdateAvailable
import app.theme3.ThemeDownloadHolder
import app.theme3.ThemeListBuilder
import app.theme3.ThemeSelectHolder
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * ViewModel for the theme chooser grid. Manages theme preview, apply, trial
 * countdown, and download queue via [ThemeListBuilder] and [ThemeDownloadHolder].
 */
@HiltViewModel
class ThemeChooserViewModel @Inject constructor(
    private val packSource: ThemeListBuilder,
    private val settingsStore: ThemeSelectHolder,
    val downloader: ThemeDownloadHolder,
    val networkMonitor: ReminderRepositoryHolder,
    private val analytics: AnalyticsTracker
) : ViewModel() {

    // --- State flow (UI observes this) ---

    private val _state = MutableStateFlow(
        ThemeChooserState(
            packs = emptyList(),
            previewDrawableRes = 0,
            previewUrl = null,
            applyAccentColor = Attr(R.attr.accentColor)
        )
    )
    val state = _state.asStateFlow()

    /** The theme tiles of [state], for the chooser's grid adapter. */
    val themeCollectionResults = state.map { it.packs }

    // --- One-time action channel (UI collects once) ---

    /** One-time events for the UI. */
    private val _refreshTheme = Channel<Unit>(Channel.BUFFERED)
    val refreshTheme = _refreshTheme.receiveAsFlow()

    // --- Cached pack data, refreshed on init, while polling and after downloads ---

    private var allPacks: List<ThemePack> = emptyList()
    private var previewingStates: Map<String, Boolean> = emptyMap()
    private var appliedStates: Map<String, Boolean> = emptyMap()
    private var trialRemainingTimes: Map<String, Long> = emptyMap()
    var downloadStates: Map<String, DownloadState> = emptyMap()

    // --- In-flight download state (set to Downloading while in progress, removed on success) ---

    val inflightDownloadStates = mutableMapOf<String, DownloadState>()

    // --- Currently selected (highlighted) tile and preview composite ---

    private var selectedId: String = ""
    private var previewingId: String = ""
    private val queue = Channel<String>(Channel.UNLIMITED)

    private val downloading = mutableSetOf<String>()

    private var job: Job? = null

    init {
        // Load cached states synchronously, then start polling + downloads asynchronously
        val loadedPacks = packSource.buildThemeItems()
        allPacks = loadedPacks.map { it.pack }
        downloadStates = loadedPacks.associate { it.pack.id to it.downloadState }
        // This rebuilds the item list and overwrites the downloadStates set just above.
        updatePackStates()

        // Determine initial selection: active theme, or default
        val activeId = loadedPacks.firstOrNull { it.isActive }?.pack?.id
        // Fallback order is the active pack, then the default pack, then the first pack, then an
        // empty string when there are no packs.
        val initialId = activeId ?: allPacks.firstOrNull { it.isDefault }?.id ?: allPacks.firstOrNull()?.id ?: ""
        previewingId = initialId
        selectedId = initialId
        emitState()

        // Start trial countdown polling
        if (job?.isActive != true && previewingStates.any { it.value }) {
            job = viewModelScope.launch {
                // Polling stops once no pack reports an active trial, and nothing shown starts it
                // again after init.
                while (previewingStates.isNotEmpty() && previewingStates.any { it.value }) {
                    delay(1000L)
                    updatePackStates()
                    emitState()
                }
            }
        }

        // Process queued downloads one at a time
        viewModelScope.launch {
            // Ids are handled strictly in order, one download at a time; the loop suspends until
            // the next id arrives and ends with the view model scope.
            for (themeId in queue) {
                downloadTheme(themeId)
            }
        }
    }

    /**
     * Returns the current [DownloadState] for the given pack, with in-flight state taking precedence.
     */
    fun getDownloadState(themeId: String): DownloadState {
        // An in-flight entry overrides the cached state, so DownloadFailed keeps showing until a
        // later download of that id succeeds.
        val inflight = inflightDownloadStates[themeId]
        if (inflight != null) return inflight
        return downloadStates[themeId] ?: NotDownloaded
    }

    /**
     * Emits a new [ThemeChooserState] to the state flow based on current cached values.
     */
    fun emitState() {
        val selectedPack = allPacks.find { it.id == selectedId }
        val previewingPack = allPacks.find { it.id == previewingId }
        // Premium status is read again on every emit, so badges follow changes at the next emit.
        val isPremium = networkMonitor.repository.isPremiumUser()

        val uiModels = allPacks.map { pack ->
            val isPreviewing = pack.id == selectedId
            // isPreviewing follows selectedId and isApplied follows previewingId; init sets both
            // to the same id.
            val isApplied = pack.id == previewingId
            // previewingStates holds each pack's isTrialActive flag, and appliedStates holds
            // isTrialExpired.
            val hasTrialTime = previewingStates[pack.id] == true
            val wasApplied = appliedStates[pack.id] == true
            val accentColor = previewingPack?.accentColor ?: Attr(R.attr.accentColor)

            // The badge shows only on non-default packs for non-premium users whose trial is
            // neither active nor expired.
            val showTrialBadge = !pack.isDefault && !isPremium &&
                !hasTrialTime && !wasApplied

            ThemePackUiModel(
                id = pack.id,
                nameRes = pack.nameRes,
                name = pack.name,
                thumbnailRes = pack.thumbnailRes,
                thumbnailUrl = pack.thumbnailUrl,
                isPreviewing = isPreviewing,
                isApplied = isApplied,
                showTrialBadge = showTrialBadge,
                isTrialActive = hasTrialTime,
                trialRemainingMillis = trialRemainingTimes[pack.id] ?: 0L,
                accentColor = accentColor,
                downloadState = getDownloadState(pack.id)
            )
        }

        // With no matching selected pack, the preview resource falls back to 0 and the URL to
        // null.
        _state.value = ThemeChooserState(
            packs = uiModels,
            previewDrawableRes = selectedPack?.chooserPreviewRes ?: 0,
            previewUrl = selectedPack?.previewUrl,
            applyAccentColor = previewingPack?.accentColor ?: Attr(R.attr.accentColor)
        )
    }

    /**
     * Refreshes cached pack states from [ThemeListBuilder].
     */
    private fun updatePackStates() {
        val freshItems = packSource.buildThemeItems()

        previewingStates = freshItems.associate { it.pack.id to it.isTrialActive }
        appliedStates = freshItems.associate { it.pack.id to it.isTrialExpired }
        trialRemainingTimes = freshItems.associate { it.pack.id to it.trialRemainingMillis }
        downloadStates = freshItems.associate { it.pack.id to it.downloadState }
    }

    /**
     * The chooser's apply button. A selected pack that is not on the device yet joins the download
     * queue (once; a repeated tap while it is pending does nothing). A pack that is on the device
     * (or the bundled default) becomes the active theme, the apply is tracked and the screen is
     * refreshed through [refreshTheme].
     */
    fun applySelectedTheme() {
        val pack = allPacks.firstOrNull { it.id == selectedId } ?: return
        val packId = pack.id
        val downloadState = getDownloadState(packId)
        if (!pack.isDefault && downloadState != Downloaded && downloadState != UpdateAvailable) {
            if (downloading.add(packId)) {
                inflightDownloadStates[packId] = Downloading(0)
                queue.trySend(packId)
                emitState()
            }
            return
        }
        downloader.repository.setActiveThemePack(packId)
        trackApplyEvent(pack, true)
        _refreshTheme.trySend(Unit)
    }

    /**
     * Tracks an apply event with the appropriate analytics event name and status parameter.
     */
    fun trackApplyEvent(pack: ThemePack, success: Boolean) {
        // Only these two ids are logged; any other pack returns without an event.
        val eventName = when (pack.id) {
            "one_piece" -> "theme_select_apply_onepiece"
            "default" -> "theme_select_apply_default"
            else -> return
        }
        // The default pack logs no params; other packs send "True" or "False" as strings.
        val params = if (pack.isDefault) {
            null
        } else {
            mapOf("status" to if (success) "True" else "False")
        }
        analytics.tracker.logEvent(eventName, params)
    }

    /**
     * Downloads a theme pack and removes it from the downloading set when done.
     *
     * @param themeId theme to download
     */
    private suspend fun downloadTheme(themeId: String) {
        inflightDownloadStates[themeId] = Downloading(0)
        emitState()

        // The progress callback turns bytes into a whole percentage and publishes it.
        val success = downloader.repository.downloadTheme(themeId, MultiLambda(1, this, themeId))
        // The id is cleared from the set whether or not the download succeeded.
        downloading.remove(themeId)

        if (success) {
            // Dropping the in-flight entry lets the refreshed cached state show through;
            // updatePackStates must run first so the finished download is reflected.
            inflightDownloadStates.remove(themeId)
            updatePackStates()
        } else {
            inflightDownloadStates[themeId] = DownloadFailed
        }
        emitState()
    }
}
