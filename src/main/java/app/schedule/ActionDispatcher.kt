package app.schedule

import android.graphics.PointF
import android.view.View
import androidx.core.os.bundleOf
import com.belmevex.heyjapan.clean_architecture.feature.home_learning.presentation.ui.HomeLearningBannerView
import com.belmevex.heyjapan.clean_architecture.feature.theme.presentation.ThemeChooserActivity
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaConveyorBeltView
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaMemoryBoardView
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaSlashFieldView
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaWritingCanvasView
import countdown.CountdownFragment
import debug.DebugApiLogFragment
import debug.DebugEventLogFragment
import debugdetail.DebugApiDetailDialog
import debugdetail.DebugEventDetailDialog
import debugui.DayFormatter
import debugui.DebugTextMappers
import inspector.ApiCallLog
import app.log2.EventLog
import kotlin.math.min
import kotlinx.coroutines.flow.update
import onboarding.OnboardingStep
import onboarding.OnboardingUiState
import onboarding.OnboardingViewModel
import plugin.Plugin
import pluginhost.PluginHost
import com.belmevex.heyjapan.model.user.UserProfile
import recognition.RecognizerConfig
import routes.CollectionRoute
import routes.TopicRoute
import screen.CollectionsFragment
import screen.ListeningFragment
import screen.PracticeSetupFragment
import screen.ReviewFragment
import screen.SessionFragment
import screen.SpeakingFragment
import screen.StoreLoadingFragment
import screen.TopicListFragment
import screen.TopicsFragment
import screen.WordsFragment
import settings.SettingChange
import settings.SettingsState
import sheet.AddFormSheet
import sheet.AddStoreSheet
import speech.SpeechScore
import speech.SpeechSession
import themepopup.ThemePopupActions
import app.theme.remote.DownloadFailed
import app.theme.remote.Downloading
import app.theme.remote.NotDownloaded
import themes.PopupKind
import themes.ThemePopup
import app.theme.remote.UpdateAvailable
import throttle.SetCooldownDays
import throttle.ThrottleKey
import throttle.ThrottleRecord
import throttle.ThrottleReport
import throttle.ThrottleSettings
import timer.Countdown
import viewmodel.CardClick
import viewmodel.LoadStatus
import viewmodel.NavigateTo
import viewmodel.StoreStatus
import adapter.TopicHeaderItem
import adapter.WordHeaderItem

/**
 * One callback type shared by many screens: [kind] selects the action and
 * [target] is the object the action works on.
 */
class ActionDispatcher(@JvmField val target: Any?, @JvmField val kind: Int) : (Any?) -> Any? {

    /**
     * This constructor always uses kind 7, so target is the score callback.
     */
    constructor(onScore: (Any?) -> Any?) : this(onScore, 7)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        // kind must match the runtime type of target and arg in each branch; any other pairing
        // throws ClassCastException at the first cast.
        when (kind) {
            0 -> {
                val change = target as SettingChange
                val state = arg as SettingsState
                return state.updated(change.value)
            }
            1 -> {
                val command = target as SetCooldownDays
                val settings = arg as ThrottleSettings
                // Negative day counts are clamped, e.g. -3 becomes 0; positive values pass through
                // unchanged.
                return settings.copy(cooldownDays = command.days.coerceAtLeast(0))
            }
            2 -> {
                val fragment = target as CountdownFragment
                // A null countdown, or a binding that is already gone, throws NullPointerException
                // here.
                val countdown = (arg as Countdown?)!!
                fragment.binding!!.daysButton.setText(CountdownFragment.formatUnit(countdown.days))
                fragment.binding!!.hoursButton.setText(CountdownFragment.formatUnit(countdown.hours))
                fragment.binding!!.minutesButton.setText(CountdownFragment.formatUnit(countdown.minutes))
                fragment.binding!!.secondsButton.setText(CountdownFragment.formatUnit(countdown.seconds))
                return Unit
            }
            // Returning a marker when the collection contains itself avoids endless recursion in
            // toString. A null arg yields "null".
            3 -> return if (arg === target as AbstractCollection<*>) "(this Collection)" else arg.toString()
            4 -> {
                val sheet = target as AddFormSheet
                val id = arg as String
                val viewModel = sheet.viewModel
                val uiState = viewModel.uiState
                // Tapping the selected form again clears the selection.
                val selected = if (uiState.value.selectedFormId != id) id else null
                // On deselect the logged value is null.
                viewModel.tracker.log("vocab_notebook_add_form_selected", selected)
                uiState.update { it.copy(selectedFormId = selected) }
                return Unit
            }
            5 -> {
                val sheet = target as AddStoreSheet
                val id = arg as String
                val viewModel = sheet.viewModel
                val state = viewModel.uiState.value
                // An id that matches no store is ignored.
                val store = state.stores.firstOrNull { it.id == id }
                if (store != null) {
                    when (state.statusOf(store)) {
                        StoreStatus.AVAILABLE -> viewModel.selectStore(id)
                        StoreStatus.SELECTED -> viewModel.selectStore(null)
                        // Taps on added or disabled stores do nothing.
                        StoreStatus.ADDED, StoreStatus.DISABLED -> Unit
                    }
                }
                return Unit
            }
            6 -> {
                val plugin = target as Plugin
                (arg as PluginHost).install(plugin)
                return Unit
            }
            7 -> {
                val onScore = target as (Any?) -> Any?
                val score = arg as Int
                // Scores of 70 and above set the second flag: 69 gives false, 70 gives true.
                onScore(SpeechScore(score, score >= 70, true))
                return Unit
            }
            8 -> {
                val session = target as SpeechSession
                val mode = arg as String
                (session.recognizer as RecognizerConfig).mode = mode
                return Unit
            }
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
            10 -> {
                val fragment = target as WordsFragment
                val position = arg as Int
                val adapter = fragment.adapter
                // True only for an in-range position holding a WordHeaderItem; a null adapter or
                // an out-of-range position gives false.
                return !(adapter == null || position < 0 || position >= adapter.itemCount ||
                    adapter.getItem(position) !is WordHeaderItem)
            }
            11 -> {
                val fragment = target as CollectionsFragment
                val click = arg as CardClick
                val viewModel = fragment.viewModel
                val id = click.id
                val collection = viewModel.collections.firstOrNull { it.id == id }
                if (collection != null) {
                    viewModel.navigation.post(NavigateTo(CollectionRoute(collection.id, collection.name, null)))
                }
                return Unit
            }
            12 -> {
                val fragment = target as TopicsFragment
                val position = arg as Int
                val adapter = fragment.adapter
                // Same rule as the words list, but for TopicHeaderItem.
                return !(adapter == null || position < 0 || position >= adapter.itemCount ||
                    adapter.getItem(position) !is TopicHeaderItem)
            }
            13 -> {
                val fragment = target as PracticeSetupFragment
                val submitting = arg as Boolean
                // The flag is stored even without a binding, so later state updates can use it.
                fragment.isSubmitting = submitting
                val binding = fragment.binding
                if (binding != null) {
                    val startButton = binding.footer.startButton
                    // Start is enabled only when not submitting, content has loaded, and a source
                    // is selected.
                    val enabled = !submitting && fragment.viewModel.uiState.flow.value.let {
                        it.loadStatus == LoadStatus.CONTENT && it.selectedSource != null
                    }
                    startButton.isEnabled = enabled
                }
                return Unit
            }
            14 -> {
                val fragment = target as SpeakingFragment
                val count = arg as Int
                return fragment.counterFormatter.format(count)
            }
            15 -> {
                val fragment = target as ListeningFragment
                val count = arg as Int
                return fragment.counterFormatter.format(count)
            }
            16 -> {
                val fragment = target as StoreLoadingFragment
                val loading = arg as Boolean
                // GONE rather than INVISIBLE, so the bar frees its space when hidden.
                fragment.binding?.progressBar?.visibility = if (loading) View.VISIBLE else View.GONE
                return Unit
            }
            17 -> {
                val fragment = target as TopicListFragment
                val click = arg as CardClick
                val viewModel = fragment.viewModel
                val id = click.id
                val catalog = viewModel.catalog
                if (catalog != null) {
                    // An unknown id, or a null catalog, ends the tap without logging or
                    // navigating.
                    val topic = catalog.topics.firstOrNull { it.id == id } ?: return Unit
                    val topicId = topic.id
                    val percent = topic.progress().percent
                    viewModel.analytics.logEvent(
                        "vnb_topic_open",
                        mapOf("topic_id" to topicId, "percent" to percent)
                    )
                    viewModel.navigation.post(NavigateTo(TopicRoute(topicId, topic.title, null)))
                    return Unit
                }
                return Unit
            }
            18 -> {
                val fragment = target as SessionFragment
                val loading = arg as Boolean
                fragment.binding?.loading?.progressBar?.visibility = if (loading) View.VISIBLE else View.GONE
                return Unit
            }
            19 -> {
                val fragment = target as ReviewFragment
                val saving = arg as Boolean
                // The flag is stored even when there is no state or binding yet.
                fragment.isSaving = saving
                val state = fragment.state
                if (state != null) {
                    val binding = fragment.binding
                    if (binding != null) {
                        // Both buttons are disabled while saving or once the review is finished.
                        val enabled = !(state.isFinished || saving)
                        binding.retryButton.isEnabled = enabled
                        binding.nextButton.isEnabled = enabled
                    }
                }
                return Unit
            }
            20 -> {
                val view = target as BelmeRiaWritingCanvasView
                val points = arg as List<PointF>
                val strokeView = view.binding.wrongStrokeView
                val clearRunnable = strokeView.clearRunnable
                // A pending clear from the previous stroke is cancelled before redrawing, so an
                // earlier timer can't wipe this stroke before its full 500 ms.
                strokeView.removeCallbacks(clearRunnable)
                val path = strokeView.path
                path.reset()
                val first = points.firstOrNull()
                if (first == null) {
                    // An empty list only redraws the cleared path and schedules no clear.
                    strokeView.invalidate()
                } else {
                    path.moveTo(first.x, first.y)
                    if (points.size == 1) {
                        // A single point becomes a zero-length segment, so the path still holds
                        // one drawable element.
                        path.lineTo(first.x, first.y)
                    } else {
                        for (point in points.drop(1)) {
                            path.lineTo(point.x, point.y)
                        }
                    }
                    val paint = strokeView.paint
                    val size = min(strokeView.width, strokeView.height)
                    // Stroke width scales with the 109-unit drawing grid.
                    paint.strokeWidth = size.coerceAtLeast(0) / 109.0f * 4.0f
                    strokeView.invalidate()
                    // The stroke clears itself 500 ms after it is drawn.
                    strokeView.postDelayed(clearRunnable, 500L)
                }
                return Unit
            }
            21 -> {
                val viewModel = target as OnboardingViewModel
                val state = arg as OnboardingUiState
                val planBuilder = viewModel.planBuilder
                val profile = viewModel.profile
                val items = viewModel.answers.items
                return state.copy(
                    step = OnboardingStep.READY,
                    plan = planBuilder.build(profile, null, items)
                )
            }
            22 -> {
                val profile = target as UserProfile
                val state = arg as OnboardingUiState
                // A null profile name becomes an empty string.
                return state.copy(step = OnboardingStep.NAME, name = profile.name ?: "")
            }
            23 -> {
                val report = target as ThrottleReport
                val entry = arg as Map.Entry<ThrottleKey, ThrottleRecord>
                val key = entry.key
                val record = entry.value
                // Both days are formatted relative to report.today.
                val pausedUntil = DayFormatter.format(report.today, record.pausedUntilDay)
                val shown = DayFormatter.format(report.today, record.shownDay)
                return "  ${key.label}: t\u1eaft ${record.dismissCount} \u00b7 d\u1eebng t\u1edbi $pausedUntil" +
                    " \u00b7 hi\u1ec7n $shown \u00d7${record.shownCount}"
            }
            24 -> {
                HomeLearningBannerView.onBannerIndexChanged(target as HomeLearningBannerView, arg as Int?)
                return Unit
            }
            25 -> {
                val view = target as BelmeRiaConveyorBeltView
                val id = arg as String
                // With no listener set, the tap is dropped.
                view.onItemClick?.invoke(id)
                return Unit
            }
            26 -> {
                val view = target as BelmeRiaMemoryBoardView
                val id = arg as String
                view.onCardClick?.invoke(id)
                return Unit
            }
            27 -> {
                val view = target as BelmeRiaSlashFieldView
                val id = arg as String
                view.onItemClick?.invoke(id)
                return Unit
            }
            28 -> {
                val fragment = target as DebugApiLogFragment
                val call = arg as ApiCallLog
                val parentFragmentManager = fragment.parentFragmentManager
                // When N() on the parent manager returns true, the tap shows nothing.
                if (!parentFragmentManager.N()) {
                    val headers = call.headers.entries.joinToString(
                        "\n",
                        transform = DebugTextMappers(4) as (Map.Entry<String, String>) -> CharSequence
                    )
                    val dialog = DebugApiDetailDialog()
                    dialog.arguments = bundleOf(
                        "url" to call.url,
                        "method" to call.method,
                        "code" to call.code,
                        "dur" to call.durationMs,
                        "ts" to call.timestamp,
                        "error" to call.error,
                        "source" to call.source,
                        "req_headers" to headers,
                        "req_body" to (call.requestBody ?: ""),
                        "res_body" to (call.responseBody ?: "")
                    )
                    dialog.show(parentFragmentManager, "DebugApiDetail")
                }
                return Unit
            }
            else -> {
                // Every kind not listed above, including negative values, lands here and must
                // carry a DebugEventLogFragment target.
                val fragment = target as DebugEventLogFragment
                val event = arg as EventLog
                val parentFragmentManager = fragment.parentFragmentManager
                val params = event.params
                if (!parentFragmentManager.N()) {
                    // Keys and values come from the same map, so index i in "pkeys" pairs with
                    // index i in "pvalues"; null params gives two empty lists.
                    val keys = ArrayList(params?.keys?.toList() ?: emptyList())
                    val values = ArrayList(params?.values?.map { it.toString() } ?: emptyList())
                    val dialog = DebugEventDetailDialog()
                    dialog.arguments = bundleOf(
                        "name" to event.name,
                        "ts" to event.timestamp,
                        "pkeys" to keys,
                        "pvalues" to values
                    )
                    dialog.show(parentFragmentManager, "DebugEventDetail")
                }
                return Unit
            }
        }
    }
}
