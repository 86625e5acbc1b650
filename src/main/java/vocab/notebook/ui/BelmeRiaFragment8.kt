/*
 * Shows the vocabulary notebook screen and decides, each time it resumes, whether to show, skip or
 * ignore a pending survey trigger. onCreateView builds the view binding by hand, and onViewCreated
 * wires the adapters, click handlers, mode picker, reminder launcher and a collector that runs for
 * the view's lifetime. renderState and showEmptyState write into that binding, and renderState
 * does nothing once the view is gone. onResume refreshes the screen's view model, takes the survey
 * trigger once and records the outcome through the survey progress store, then registers for
 * app-return events that onPause clears. onDestroyView cancels the animator and drops the binding
 * and adapters, so nothing holds views past their lifetime.
 */
package vocab.notebook.ui

import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.collector.PaywallAnalytics as Analytics
import analytics.AppReturnEvents
import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.updatePadding
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.QuestionFragmentCallback as SurveyProgressDataSource
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.BelmeRiaHostActivity
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaBackdropImageView
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaEntryCardView
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaGuestBannerView
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaLineBoxTextView
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaReminderCardView
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaToastView
import app.billing.plan.CallbackBridge as UserSession
import app.lesson.detail.SpacingItemDecoration
import common.popup.PopupTracker
import app.support2.SystemInfoHelper
import theme.ThemeAttrs
import tls.CompatUtils
import kotlinx.coroutines.launch
import vocab.notebook.adapter.StudyItemsAdapter
import vocab.notebook.adapter.VocabNotebookStateAdapter
import vocab.notebook.ui.GridSpacingItemDecoration
import vocab.notebook.common.ToastHost
import app.ui.binding.FragmentBelmeRiaBinding
import vocab.notebook.databinding.IncludeCardBinding
import vocab.notebook.databinding.IncludeRowBinding
import vocab.notebook.dialog.ModePickerController
import app.fetch.SessionLauncherImpl
import app.fetch.Destination as VocabNotebookDestination
import vocab.notebook.reminder.ReminderPermissionLauncher
import app.vocab.notebook2.BelmeRiaGate as RemoteConfigRepository
import app.vocab.notebook2.VocabDependencies as SurveyLocalStore
import syrevel.Done as DoneSurveyRequest
import syrevel.FirstQuit
import vocab.notebook.survey.NoSurvey
import syrevel.Show as ShowSurvey
import syrevel.SkipCause
import syrevel.SkippedMoment as SkippedSurvey
import syrevel.OutcomeKind as SurveyMoment
import dateutil.DateUtils as DateProvider
import belmeria.RefreshMode
import belmeria.ModePickerViewModel as VocabNotebookActivityViewModel
import vocab.notebook.viewmodel.VocabNotebookResumeTask
import vocab.notebook.viewmodel.VocabNotebookSurveyViewModel
import vocab.notebook.viewmodel.VocabNotebookUiState
import belmeria.BelmeRiaViewModel

@AndroidEntryPoint(Fragment::class)
class BelmeRiaFragment8 : Hilt_BelmeRiaFragment8(), ToastHost {

    /**
     * Scoped to this fragment, so it is recreated with a new fragment instance; the survey view
     * model below has the same scope.
     */
    internal val vocabViewModel: BelmeRiaViewModel by viewModels()
    internal val pickerViewModel: VocabNotebookSurveyViewModel by viewModels()
    /**
     * Scoped to the host activity, so it is shared with other fragments of that activity; the mode
     * picker controller and the survey code both use it.
     */
    internal val sharedViewModel: VocabNotebookActivityViewModel by activityViewModels()

    internal var _binding: FragmentBelmeRiaBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView; code that can run outside the
     * view's lifetime reads _binding and returns on null instead.
     */
    internal val binding get() = _binding!!

    private var modePickerController: ModePickerController? = null
    internal var reminderController: ReminderPermissionLauncher? = null

    @Inject
    lateinit var systemInfoHelper: SystemInfoHelper

    @Inject
    lateinit var analytics: Analytics

    /**
     * Adapters and the last UI state are held only while the view exists and are cleared in
     * onDestroyView together with the binding.
     */
    internal var stateAdapter: VocabNotebookStateAdapter? = null
    internal var itemsAdapter: StudyItemsAdapter? = null
    internal var uiState: VocabNotebookUiState? = null

    internal var animator: ValueAnimator? = null

    /**
     * Returns without doing anything when the fragment is not attached to a context; the
     * destination is passed under a fixed extra key, which is the key any reader of this intent
     * has to use.
     */
    fun openBelmeRia(destination: VocabNotebookDestination) {
        val context = context ?: return
        val intent = Intent(context, BelmeRiaHostActivity::class.java)
        intent.putExtra("extra_vocab_notebook_destination", destination)
        startActivity(intent)
    }

    /**
     * Uses the non-null binding accessor, so it must only be called while the view exists; the
     * primary button is always shown, and the secondary one only for errors, e.g. isError = false
     * hides it with GONE so it takes no space.
     */
    fun showEmptyState(resId: Int, isError: Boolean) {
        val binding = binding
        binding.messageText.setText(resId)
        binding.primaryButton.visibility = View.VISIBLE
        binding.secondaryButton.visibility = if (isError) View.VISIBLE else View.GONE
    }

    /**
     * Returns early when the view or the context is gone, so a late state emission after
     * onDestroyView is ignored rather than crashing.
     */
    fun renderState(state: VocabNotebookUiState) {
        val binding = _binding ?: return
        val context = context ?: return

        // A null title resolves to null and clears the title text.
        binding.titleText.text = state.title?.resolve(context)

        // A null reminder leaves the reminder card as it was bound last time; it is not hidden or
        // reset here.
        state.reminder?.let { reminder ->
            binding.reminderCard.bind(reminder)
        }

        // Each of the three entry cards gets a fixed title string and a summary resolved against
        // the current context.
        binding.todayEntryCard.bind(
            getString(R.string.vocab_notebook_entry_today_title),
            state.todaySummary.resolve(context)
        )
        binding.allEntryCard.bind(
            getString(R.string.vocab_notebook_entry_all_title),
            state.allSummary.resolve(context)
        )
        binding.reviewEntryCard.bind(
            getString(R.string.vocab_notebook_entry_review_title),
            state.reviewSummary.resolve(context)
        )
    }

    /**
     * Builds the exception used when a required view is absent, naming the id by its resource name
     * so the failing layout entry is easy to find.
     */
    private fun missingView(root: View, id: Int): NullPointerException {
        return NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with attachToRoot false, because the fragment manager adds the returned view to
        // the container itself.
        val view = inflater.inflate(R.layout.fragment_vocab_notebook, container, false)

        // Every required view is looked up by id and cast to its expected type; a missing view
        // throws with its resource name, and a view of a different type fails the cast.
        val actionButton = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.button_action) as TextButton?
            ?: throw missingView(view, R.id.button_action)
        val secondaryButton = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.button_secondary) as TextButton?
            ?: throw missingView(view, R.id.button_secondary)
        val primaryButton = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.button_primary) as TextButton?
            ?: throw missingView(view, R.id.button_primary)
        val extraButton = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.button_extra) as TextButton?
            ?: throw missingView(view, R.id.button_extra)
        val linkText = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.text_link) as TextView?
            ?: throw missingView(view, R.id.text_link)

        // Included card layout; its children are reported against the included view
        val weekCardView = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.include_week_card)
            ?: throw missingView(view, R.id.include_week_card)
        // Looked up inside the included card rather than the screen root, since ids in an include
        // are searched from that include's own root.
        val weekCardButton = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(weekCardView, R.id.button_week_card) as TextButton?
            ?: throw missingView(weekCardView, R.id.button_week_card)
        // These lookups keep no result; they only check that the included card has all the views
        // it needs, so a broken layout fails here rather than later.
        androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(weekCardView, R.id.image_week_backdrop) as BelmeRiaBackdropImageView?
            ?: throw missingView(weekCardView, R.id.image_week_backdrop)
        androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(weekCardView, R.id.image_week_icon) as ImageView?
            ?: throw missingView(weekCardView, R.id.image_week_icon)
        // The included card's root must be a FrameLayout; it is passed both as the binding root
        // and as its container.
        val weekCardRoot = weekCardView as FrameLayout
        androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(weekCardView, R.id.text_week_line_first) as BelmeRiaLineBoxTextView?
            ?: throw missingView(weekCardView, R.id.text_week_line_first)
        androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(weekCardView, R.id.text_week_line_second) as BelmeRiaLineBoxTextView?
            ?: throw missingView(weekCardView, R.id.text_week_line_second)
        // The card binding is built from the card root and its button, so code that reaches the
        // card's button and container goes through this object.
        val weekCard = IncludeCardBinding(weekCardRoot, weekCardButton, weekCardRoot, 10)

        val weekRowView = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.include_week_row)
            ?: throw missingView(view, R.id.include_week_row)
        // The row include's root must be a LinearLayout, otherwise the cast throws.
        val weekRow = IncludeRowBinding(weekRowView as LinearLayout, 1)

        val headerContainer = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.layout_header) as FrameLayout?
            ?: throw missingView(view, R.id.layout_header)
        // Checked for presence only; the content, footer, scroll view and footer text are not kept
        // in the binding.
        androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.layout_content) as LinearLayout?
            ?: throw missingView(view, R.id.layout_content)
        val summarySection = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.layout_summary) as LinearLayout?
            ?: throw missingView(view, R.id.layout_summary)
        val historySection = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.layout_history) as LinearLayout?
            ?: throw missingView(view, R.id.layout_history)
        val statsSection = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.layout_stats) as LinearLayout?
            ?: throw missingView(view, R.id.layout_stats)
        androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.layout_footer) as LinearLayout?
            ?: throw missingView(view, R.id.layout_footer)
        // The inflated root must be a FrameLayout; it is passed twice to the binding constructor
        // below.
        val root = view as FrameLayout
        val emptySection = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.layout_empty) as LinearLayout?
            ?: throw missingView(view, R.id.layout_empty)
        val loadingSection = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.layout_loading) as LinearLayout?
            ?: throw missingView(view, R.id.layout_loading)
        val progressLoading = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.progress_loading) as ProgressBar?
            ?: throw missingView(view, R.id.progress_loading)
        val studyItemsList = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.recycler_study_items) as RecyclerView?
            ?: throw missingView(view, R.id.recycler_study_items)
        val stateList = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.recycler_state) as RecyclerView?
            ?: throw missingView(view, R.id.recycler_state)
        androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.scroll_view) as NestedScrollView?
            ?: throw missingView(view, R.id.scroll_view)
        val swipeRefresh = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.swipe_refresh) as SwipeRefreshLayout?
            ?: throw missingView(view, R.id.swipe_refresh)
        val subtitleText = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.text_subtitle) as BelmeRiaLineBoxTextView?
            ?: throw missingView(view, R.id.text_subtitle)
        val messageText = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.text_message) as BelmeRiaLineBoxTextView?
            ?: throw missingView(view, R.id.text_message)
        val titleText = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.text_title) as BelmeRiaLineBoxTextView?
            ?: throw missingView(view, R.id.text_title)
        val captionText = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.text_caption) as BelmeRiaLineBoxTextView?
            ?: throw missingView(view, R.id.text_caption)
        androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.text_footer) as BelmeRiaLineBoxTextView?
            ?: throw missingView(view, R.id.text_footer)
        val reviewEntryCard = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.entry_card_review) as BelmeRiaEntryCardView?
            ?: throw missingView(view, R.id.entry_card_review)
        val todayEntryCard = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.entry_card_today) as BelmeRiaEntryCardView?
            ?: throw missingView(view, R.id.entry_card_today)
        val allEntryCard = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.entry_card_all) as BelmeRiaEntryCardView?
            ?: throw missingView(view, R.id.entry_card_all)
        val guestBanner = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.guest_banner) as BelmeRiaGuestBannerView?
            ?: throw missingView(view, R.id.guest_banner)
        val reminderCard = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.reminder_card) as BelmeRiaReminderCardView?
            ?: throw missingView(view, R.id.reminder_card)
        val toastView = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.toast_view) as BelmeRiaToastView?
            ?: throw missingView(view, R.id.toast_view)

        // Argument order must match the binding constructor's parameter order exactly, since
        // several arguments share a type and a swap would still compile.
        _binding = FragmentBelmeRiaBinding(
            root,
            actionButton,
            secondaryButton,
            primaryButton,
            extraButton,
            linkText,
            weekCard,
            weekRow,
            headerContainer,
            summarySection,
            historySection,
            statsSection,
            root,
            emptySection,
            loadingSection,
            progressLoading,
            studyItemsList,
            stateList,
            swipeRefresh,
            subtitleText,
            messageText,
            titleText,
            captionText,
            reviewEntryCard,
            todayEntryCard,
            allEntryCard,
            guestBanner,
            reminderCard,
            toastView
        )
        // Returns the root itself, the same view that the binding holds.
        return root
    }

    /**
     * The animator is cancelled before its reference is dropped so it cannot keep updating views
     * that are being torn down.
     */
    override fun onDestroyView() {
        animator?.cancel()
        animator = null
        uiState = null
        stateAdapter = null
        itemsAdapter = null

        // Nulled before super.onDestroyView so no reference to the old view tree outlives it; the
        // fragment instance itself can outlive its view.
        _binding = null
        super.onDestroyView()
    }

    override fun onPause() {
        // Cleared on pause so app-return events only reach this fragment while it is resumed;
        // onResume sets the listener again.
        AppReturnEvents.listener = null
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Reapplies the navigation bar icon style for the current theme each time the screen
        // becomes visible.
        activity?.window?.let { window ->
            CompatUtils.applyNavigationIconsForTheme(window)
        }

        val vm = vocabViewModel
        // Starts the resume task in the view model's own scope, so it is not cancelled when this
        // fragment pauses or loses its view.
        vm.viewModelScope.launch(block = VocabNotebookResumeTask(vm, null, 1))
        // A screen that already holds a loaded state refreshes silently; otherwise the refresh is
        // loud, so the first load can show progress.
        val refreshMode = if (vm.uiState.value is VocabNotebookUiState) {
            RefreshMode.SILENT
        } else {
            RefreshMode.LOUD
        }
        vm.refresh(refreshMode, true)

        val pickerVm = pickerViewModel
        // Dialogs from both the parent and the child fragment manager count, so a dialog shown by
        // either one blocks the survey.
        val fragments = parentFragmentManager.fragments + childFragmentManager.fragments
        // A showing dialog or popup blocks the survey
        val popupBlocking = fragments.any { fragment ->
            fragment is DialogFragment && fragment.dialog?.isShowing == true
        } || PopupTracker.isShowing()

        // The decider's collaborators are cast to their concrete types here; if any of them has
        // another type, the cast throws during onResume.
        val decider = pickerVm.surveyDecider
        val store = decider.store as SurveyLocalStore
        val pendingHolder = store.remoteSource
        // Take the pending trigger so it is handled only once
        val pending = synchronized(pendingHolder) {
            val taken = pendingHolder.cachedRequest
            pendingHolder.cachedRequest = null
            taken
        }
        val result: Any = if (pending == null) {
            NoSurvey
        } else {
            // Remote config, a ready user session and local eligibility must all hold; if any
            // fails, the result is NoSurvey and nothing is saved.
            val config = (decider.configRepository as RemoteConfigRepository).loadConfig().survey
            if (config.enabled && (decider.userSession as UserSession).isReady() && store.isEligible()) {
                val progressSource = store.notebookSource as SurveyProgressDataSource
                val progress = progressSource.load()
                val dateProvider = decider.dateProvider as DateProvider
                // Today's date string is both compared with the last shown day and stored as the
                // new last shown day when a survey is shown.
                val today = dateProvider.formatDate()
                var skipCause: SkipCause? = null
                // A blocking popup takes priority over the gap check, so only one skip cause is
                // ever recorded.
                if (popupBlocking) {
                    skipCause = SkipCause.BLOCKING_POPUP
                } else {
                    val lastShownDate = progress.lastShownDay
                    if (lastShownDate != null) {
                        // A null day count leaves no skip cause; for example, with gapDays = 3, a
                        // survey shown 2 days ago gives 2 < 3 and skips with GAP_DAYS, while 3
                        // days or a negative count does not.
                        val daysSinceShown = dateProvider.daysBetween(lastShownDate, today)
                        if (daysSinceShown != null) {
                            val days = daysSinceShown.toInt()
                            if (days >= 0 && days < config.gapDays) {
                                skipCause = SkipCause.GAP_DAYS
                            }
                        }
                    }
                }
                // Users with no completed sessions can only get the first-quit survey; users with
                // at least one can only get the done survey.
                if (progress.completedCount == 0) {
                    // Without a quit mode on the pending request there is nothing to ask about, so
                    // the result is NoSurvey.
                    val snapshot = pending.quitMode?.let { FirstQuit(it, pending.quitStopWord) }
                    if (snapshot == null) {
                        NoSurvey
                    } else if (config.firstQuit) {
                        val moment = SurveyMoment.FIRST_QUIT
                        // Each moment is shown at most once, tracked by its value in shownMoments.
                        if (!progress.shownMoments.contains(moment.value)) {
                            if (skipCause != null) {
                                // A skipped first-quit survey saves nothing, so its trigger can
                                // lead to a showing on a later occasion.
                                SkippedSurvey(moment, skipCause)
                            } else {
                                // Showing records the moment and today's date before the survey
                                // appears, so the gap rule and the once-only rule apply from now
                                // on.
                                progressSource.save(
                                    progress.copy(
                                        shownMoments = progress.shownMoments + moment.value,
                                        lastShownDay = today
                                    )
                                )
                                ShowSurvey(snapshot)
                            }
                        } else {
                            NoSurvey
                        }
                    } else {
                        NoSurvey
                    }
                } else if (config.done) {
                    val moment = SurveyMoment.DONE
                    if (!progress.shownMoments.contains(moment.value)) {
                        val donePromptCount = progress.doneChancesUsed
                        // The done survey needs enough completed sessions and an unused chance;
                        // for example, doneAfter = 3, doneMaxSessions = 2, completedCount = 5 and
                        // doneChancesUsed = 1 qualifies.
                        if (progress.completedCount >= config.doneAfter && donePromptCount < config.doneMaxSessions) {
                            if (skipCause != null) {
                                // A skipped done survey still uses up a chance; in the example
                                // above the count goes to 2, so the done survey is not offered
                                // again.
                                progressSource.save(progress.copy(doneChancesUsed = donePromptCount + 1))
                                SkippedSurvey(moment, skipCause)
                            } else {
                                // Showing marks the moment, stores today and uses up a chance, all
                                // in one save.
                                progressSource.save(
                                    progress.copy(
                                        shownMoments = progress.shownMoments + moment.value,
                                        lastShownDay = today,
                                        doneChancesUsed = progress.doneChancesUsed + 1
                                    )
                                )
                                // The prompt carries the completed session count that made the
                                // user eligible.
                                ShowSurvey(DoneSurveyRequest(progress.completedCount))
                            }
                        } else {
                            NoSurvey
                        }
                    } else {
                        NoSurvey
                    }
                } else {
                    NoSurvey
                }
            } else {
                NoSurvey
            }
        }

        // The mode picker return argument is removed once a survey is shown, so a saved return
        // value is not acted on after it.
        if (result is ShowSurvey) {
            pickerVm.surveyLauncher.show(result.prompt)
            sharedViewModel.savedStateHandle.remove<Any>("vocab_notebook_mode_picker_return_arg")
        } else if (result is SkippedSurvey) {
            // Skips are only logged, with the moment value and the cause key; nothing is shown.
            pickerVm.analytics.logEvent(
                "vnb_survey_skipped",
                mapOf("moment" to result.moment.value, "cause" to result.cause.key)
            )
        } else if (result != NoSurvey) {
            // The decision above only ever produces these three outcomes, so any other result
            // throws.
            throw NoWhenBranchMatchedException()
        }

        // Registered only after the survey decision, so app-return events reach this fragment from
        // this point until the next onPause.
        AppReturnEvents.listener = BelmeRiaEventAction(this, 3)
        // Read-and-clear, so a pending reload fires once; it is dropped without reloading if the
        // user session is not ready.
        val pendingReload = AppReturnEvents.pendingReload
        AppReturnEvents.pendingReload = false
        if (pendingReload) {
            val reloadVm = vocabViewModel
            if (reloadVm.userSession.isReady()) {
                reloadVm.refresh(RefreshMode.LOUD, true)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Keep the header clear of the top system inset
        val headerPaddingTop = binding.headerContainer.paddingTop + systemInfoHelper.getStatusBarHeight()

        binding.headerContainer.updatePadding(top = headerPaddingTop)

        val adapter = VocabNotebookStateAdapter(BelmeRiaItemAction(this, 3))
        binding.stateList.adapter = adapter
        // The spacing decoration is added once, when the view is created; each further add would
        // stack another spacing.
        binding.stateList.addItemDecoration(SpacingItemDecoration(resources.getDimensionPixelSize(R.dimen._5sdp), 5))
        stateAdapter = adapter

        val itemsRvAdapter = StudyItemsAdapter(BelmeRiaItemAction(this, 4))
        // The span count of 5 must match the 5 given to the grid spacing decoration, otherwise
        // column spacing is computed for the wrong number of columns.
        binding.studyItemsList.layoutManager = GridLayoutManager(requireContext(), 5)
        binding.studyItemsList.adapter = itemsRvAdapter
        binding.studyItemsList.addItemDecoration(GridSpacingItemDecoration(5, resources.getDimensionPixelSize(R.dimen._4sdp), 0))
        itemsAdapter = itemsRvAdapter

        // Each listener gets the fragment and a different integer, so one action type serves
        // several views.
        binding.historySection.setOnClickListener(BelmeRiaClickListener(this, 4))
        binding.todayEntryCard.setOnClickListener(BelmeRiaClickListener(this, 0))
        binding.allEntryCard.setOnClickListener(BelmeRiaClickListener(this, 1))
        binding.reviewEntryCard.setOnClickListener(BelmeRiaClickListener(this, 2))

        binding.actionButton.setOnClick(BelmeRiaButtonAction(this, 0))
        binding.linkText.setOnClickListener(BelmeRiaClickListener(this, 3))
        (binding.weekCard.button as TextButton).setOnClick(BelmeRiaButtonAction(this, 1))
        binding.guestBanner.setOnLoginClick(BelmeRiaEventAction(this, 0))

        binding.primaryButton.setOnClick(BelmeRiaButtonAction(this, 2))
        binding.extraButton.setOnClick(BelmeRiaButtonAction(this, 3))
        binding.secondaryButton.setOnClick(BelmeRiaButtonAction(this, 5))
        // The refresh indicator colours come from theme attributes, so they follow the current
        // theme.
        binding.swipeRefresh.setColorSchemeColors(ThemeAttrs.color(R.attr.subText, requireContext()))
        binding.swipeRefresh.setProgressBackgroundColorSchemeColor(ThemeAttrs.color(R.attr.progressBar, requireContext()))
        binding.swipeRefresh.setOnRefreshListener(BelmeRiaButtonAction(this, 4))

        // A rounded outline together with clipToOutline clips the week card and its children to
        // the banner corner radius.
        val bannerCard = binding.weekCard.container as FrameLayout
        val radius = resources.getDimension(R.dimen.vocab_notebook_banner_radius)
        bannerCard.outlineProvider = RoundedOutlineProvider(radius, 0)
        bannerCard.clipToOutline = true

        val anaEventsVm = sharedViewModel
        val anaEventsTracker = analytics
        // The controller is built in onViewCreated, so it exists only while the view does.
        val controller = ModePickerController(this, anaEventsVm, anaEventsTracker, SessionLauncherImpl)
        controller.showSheet(BelmeRiaItemAction(this, 0))
        modePickerController = controller
        // Built with two separate callbacks for its outcomes, and must be registered before use.
        val launcher = ReminderPermissionLauncher(
            this,
            BelmeRiaItemAction(this, 1),
            BelmeRiaItemAction(this, 2),
            16
        )
        launcher.register()
        reminderController = launcher

        // Runs in the view lifecycle scope, so collection stops when the view is destroyed and
        // starts again with a new view.
        viewLifecycleOwner.lifecycleScope.launch(block = BelmeRiaStateCollector(this, null, 4))
    }

    /**
     * Does nothing when there is no view, so callers may request a toast at any time.
     */
    override fun showToast(message: String) {
        val binding = _binding ?: return
        binding.toastView.show(message)
    }
}
