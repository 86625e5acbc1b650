/*
 * Forwards each value from a flow to the hub fragment, handled by the variant fixed at
 * construction. The state variant updates views through the fragment's binding. It keeps the last
 * content state in the fragment's uiState, and the next emission compares its counts against that
 * state. The running count animator is also stored on the fragment, so a later emission cancels it
 * before it draws. The event variant sends one-shot hub events to navigation, a toast, the login
 * gate or the mode picker. Any other variant shows survey bottom sheets in the child fragment
 * manager.
 */
package vocab.notebook.ui

import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import com.belmevex.heyjapan.activity.MainActivity
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaLineBoxTextView
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaReminderCardView
import kotlinx.coroutines.flow.FlowCollector
import belmeria.BelmeRiaHubUiState
import belmeria.BelmeRiaHubEvent
import belmeria.BelmeRiaContent
import app.ads3.LoadFailed
import belmeria.Loading
import belmeria.GuestLoading
import belmeria.NotebookEmpty
import belmeria.NotebookEmptyWithAction
import belmeria.StartPracticeMore
import belmeria.BelmeRiaReviewEvent
import belmeria.ReminderKind
import belmeria.Navigate
import belmeria.OpenLogin3
import belmeria.StartState
import syrevel.CompletionStatus
import syrevel.Topic
import belmeria.Error
import syrevel.AccountVariant
import syrevel.AddWord
import syrevel.CollectionsCategory
import syrevel.CoursesCategory
import syrevel.FavoritesCategory
import syrevel.JlptCategory
import syrevel.StatusCategory
import syrevel.TopicCategory
import syrevel.TopicsAllCategory
import syrevel.BelmeRiaSurveyPrompt
import syrevel.Done
import syrevel.FirstQuit
import syrevel.SessionType
import syrevel.SourceType
import theme.ThemeAttrs.color as resolveThemeColor
import app.session.isLoggedIn
import app.events.persistence.GraphHelpers
import localization.ModePickerArg
import login.LoginGate
import app.fetch.Collections
import app.fetch.Courses
import app.fetch.Favorites
import app.fetch.JlptDetail
import app.fetch.StatusDetail
import app.fetch.Topics
import app.fetch.TopicDetail
import vocab.notebook.dialog.BelmeRiaSurveyDoneSheet
import vocab.notebook.dialog.BelmeRiaSurveyQuitSheet

// Depending on [variant], collects hub UI states (0), hub events (1) or survey prompts (any other value) for the fragment.
// Rendering a content state cancels any running animation and, when a count grew since the previous content state,
// animates the counts from their previous values.
class BelmeRiaHubAdapter(
    private val viewModel: BelmeRiaFragment8,
    private val variant: Int,
) : FlowCollector<Any?> {

    /**
     * Each branch casts the value without a check, so a value of the wrong type for the variant
     * throws ClassCastException.
     */
    override suspend fun emit(value: Any?) { when (variant) {
        0 -> {
            val event = value as BelmeRiaHubUiState
            // Nothing happens while the binding is null, and uiState is not updated then, so the
            // baseline stays the last content state that was drawn.
            viewModel.binding?.let { view ->
                val isLoggedIn = viewModel.sharedViewModel.uiStateHolder.uiStateFlow.value.isLoggedIn()
                view.progress.isVisible = isLoggedIn
                // This is read before uiState is overwritten at the end of the block, so it holds
                // the previous content state or null.
                val prevState = viewModel.uiState
                // A running update listener would otherwise keep drawing interpolated values from
                // the older state over the new one.
                viewModel.animator?.cancel()

                view.header.root.isVisible = event is Loading || event is GuestLoading
                view.guestBanner.isVisible = event is GuestLoading

                // Retry shows for a failed load and for both empty states.
                view.retry.isVisible = event is LoadFailed || event is NotebookEmpty || event is NotebookEmptyWithAction

                view.loading.isVisible = event is BelmeRiaContent
                // The content branch sets this again from coursesSub, so it is only forced hidden
                // for other states.
                if (event !is BelmeRiaContent) view.reminderRoot.isVisible = false

                when (event) {
                    is BelmeRiaContent -> {
                        val fromCache = event.isFromCache
                        // This names the same binding as the outer view, but it is non-null here
                        // because the enclosing let only runs when the binding is set.
                        val view = viewModel.binding!!
                        val reminderView: BelmeRiaReminderCardView = view.reminder
                        val reminderRoot: View = view.reminderRoot
                        val coursesSub = event.coursesSub
                        val topics = event.topics
                        val jlpt = event.jlpt
                        val reminder = event.reminder
                        // The outer reminder root depends on coursesSub, while the card inside it
                        // depends on reminder, so the root can show with the card hidden.
                        reminderRoot.isVisible = coursesSub != null
                        view.cache.isVisible = fromCache
                        view.guestLabel.isVisible = event.state == AccountVariant.GUEST
                        reminderView.isVisible = reminder != null
                        if (reminder != null) {
                            // On a click the reminder is passed to this callback, built with
                            // variant 2.
                            val onCta = ActionCallback(viewModel, 2)
                            val ctaEnabled = reminder.ctaEnabled
                            val pillBinding = reminderView.binding
                            val pill = pillBinding.group as LinearLayout
                            val icon = pillBinding.iconView as ImageView
                            val label = pillBinding.labelView as TextView
                            val cta = pillBinding.buttonView as LinearButton

                            // With no meterLabel the pill is hidden and the bar text is set to
                            // null.
                            pill.isVisible = reminder.meterLabel != null
                            (pillBinding.bar as BelmeRiaLineBoxTextView).text = reminder.meterLabel?.resolve(reminderView.context)
                            reminderView.bind(reminder)
                            label.text = reminder.ctaLabel.resolve(reminderView.context)
                            icon.isVisible = reminder.variant == ReminderKind.REVIEW
                            cta.isEnabled = ctaEnabled
                            // The CTA text and the icon background tint share this color, while
                            // the icon image tint, the fill and the stroke each pick their own
                            // values from ctaEnabled.
                            val ctaTextColor = resolveThemeColor(
                                if (ctaEnabled) 2130970413 else 2130969138, reminderView.context)
                            val bg = GradientDrawable().apply {
                                cornerRadius = reminderView.resources.getDimension(2131168735); setColor(resolveThemeColor(
                                    if (ctaEnabled) 2130968583 else 2130970266, reminderView.context))
                                setStroke(reminderView.resources.getDimensionPixelSize(2131168700),
                                    if (ctaEnabled) ContextCompat.getColor(reminderView.context, 2131101416) else resolveThemeColor(
                                        2130968727, reminderView.context)) }
                            cta.background = bg
                            label.setTextColor(ctaTextColor)
                            ViewCompat.setBackgroundTintList(icon, ColorStateList.valueOf(ctaTextColor))
                            icon.imageTintList = ColorStateList.valueOf(
                                resolveThemeColor(
                                    if (ctaEnabled) 2130970414 else 2130970266, reminderView.context))
                            cta.onClick { onCta(reminder) }
                        }
                        (view.reminderFrame.root).isVisible = event.showIntroCard
                        // The final values are drawn first; when the count animation starts below,
                        // these frames are drawn again with interpolated states.
                        viewModel.renderContent(event)
                        // Only the end drawable is set, chosen by entriesLocked; a zero removes
                        // the drawable at the other three positions.
                        view.reviewIcon.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,
                            if (event.entriesLocked) 2131231987 else 2131231999, 0)

                        // The list is submitted even when the section is hidden for being empty.
                        view.jlptSection.isVisible = jlpt.isNotEmpty()
                        viewModel.stateAdapter?.submitList(jlpt)

                        view.topicsSection.isVisible = topics.isNotEmpty()
                        viewModel.itemsAdapter?.submitList(topics)

                        view.jlptBlock.isVisible = event.showSourcesError
                        // The animation runs only when a previous content state exists, the new
                        // state is not from the cache, and some count pair has both values
                        // non-null with the new one larger. Example: total 10 to 12 animates; a
                        // pair with a null side is ignored; if every count stays the same or
                        // falls, nothing animates and the render above stands.
                        prevState?.counts?.let { prev ->
                            if (!fromCache && listOf(prev.total to event.counts.total, prev.reviewed
                                        to event.counts.reviewed, prev.dueTotal to event.counts.dueTotal, prev.courses
                                        to event.counts.courses, prev.favorites to event.counts.favorites, prev.collections
                                        to event.counts.collections).any { (a, b) -> a != null && b != null && b > a }) {
                                // Drawing fraction 0 at once replaces the final values drawn above
                                // for the time of any start delay.
                                viewModel.renderContent(viewModel.viewModel.refreshState(event, prev, 0f))
                                // The animation lasts 500 ms. It starts at once if the view
                                // lifecycle is at least RESUMED, otherwise after 600 ms. Each
                                // decelerating frame draws refreshState with the animated fraction
                                // from 0 to 1.
                                viewModel.animator = ValueAnimator.ofFloat(0f, 1f).apply { duration = 500L; startDelay =
                                            if (viewModel.viewLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED))
                                                0L else 600L; interpolator = DecelerateInterpolator();
                                    addUpdateListener { animation -> viewModel.renderContent(
                                        viewModel.viewModel.refreshState(event, prev, animation.animatedValue as Float)) }; }.apply { start() } } } }
                    is LoadFailed -> {
                        // Only the action-bearing empty state passes true as the second argument.
                        viewModel.showEmptyState(2131954972, false) }
                    NotebookEmpty -> {
                        viewModel.showEmptyState(2131955049, false) }
                    NotebookEmptyWithAction -> {
                        viewModel.showEmptyState(2131955051, true) }
                    Loading, GuestLoading -> {}
                }
                // Every state that is not content resets the baseline to null, so the first
                // content state after loading or a failure never animates.
                viewModel.uiState = event as? BelmeRiaContent
            }
        }
        1 -> {
            // OpenLogin3 calls the login gate with the view model's dismissal handler and a
            // callback built with variant 1. Navigate maps each target to a destination screen.
            when (val event = value as BelmeRiaHubEvent) {
                is StartPracticeMore -> {
                    viewModel.showToast(viewModel.getString(2131955166))
                }

                is OpenLogin3 -> { LoginGate.showLogin(viewModel, event.screenSource, viewModel.viewModel::onLoginDismissed, ActionCallback(viewModel, 1), 20) }

                is Navigate -> {
                    when (val target = event.target) {
                        // The detail destinations get null as their last argument, while topic and
                        // JLPT targets pass their own id, title or level.
                        StatusCategory -> { viewModel.openBelmeRia(StatusDetail(null)) }
                        // Adding a word opens the picker instead of a screen.
                        AddWord -> { viewModel.addWordFlow.showPicker(null) }
                        FavoritesCategory -> { viewModel.openBelmeRia(Favorites) }
                        CollectionsCategory -> { viewModel.openBelmeRia(Collections) }
                        CoursesCategory -> { viewModel.openBelmeRia(Courses) }
                        TopicsAllCategory -> { viewModel.openBelmeRia(Topics) }
                        is TopicCategory -> { viewModel.openBelmeRia(TopicDetail(target.id, target.title, null)) }
                        is JlptCategory -> { viewModel.openBelmeRia(JlptDetail(target.level, null)) } } }
                is BelmeRiaReviewEvent -> {
                    // Review opens the mode picker for a REVIEW session only. StartState opens it
                    // for PRACTICE over all sources and forwards includesDueToday.
                    // CompletionStatus opens the add-word flow. Topic and Error both send the
                    // activity back to the notebook home, and they do nothing when the activity is
                    // not a MainActivity or is null.
                    viewModel.modePicker.viewModel.openModePicker(
                        ModePickerArg(sessionType = SessionType.REVIEW), null)
                } is StartState -> { viewModel.modePicker.viewModel.openModePicker(
                    ModePickerArg(sessionType = SessionType.PRACTICE, sourceType = SourceType.ALL, includesDueToday = event.includesDueToday), null)
                } is CompletionStatus -> { viewModel.addWordFlow.showAddWord(null) }
                is Topic -> {
                    (viewModel.activity as? MainActivity)?.openNotebookHome()
                }
                is Error -> { (viewModel.activity as? MainActivity)?.openNotebookHome() }
            }
        }
        else -> {
            // Each prompt's sheet gets arguments built from the prompt itself by GraphHelpers.
            when (val prompt = value as BelmeRiaSurveyPrompt) {
                is Done -> { viewModel.childFragmentManager.run {
                    val sheet = BelmeRiaSurveyDoneSheet()
                    // The sheet is skipped after the manager has saved its state, since showing
                    // commits a transaction that would then throw IllegalStateException. It is
                    // also skipped while a sheet with the same tag is attached, so a repeated
                    // prompt does not stack duplicates.
                    sheet.arguments = bundleOf(*GraphHelpers.buildSurveyParams(prompt)); if (!isStateSaved &&
                            findFragmentByTag("BelmeRiaSurveyDoneSheet") == null) sheet.show(this, "BelmeRiaSurveyDoneSheet") } }
                is FirstQuit -> { viewModel.childFragmentManager.run {
                    val quitSheet = BelmeRiaSurveyQuitSheet()
                    // The quit sheet uses its own tag, so an open done sheet does not block it,
                    // and the reverse also holds.
                    quitSheet.arguments = bundleOf(*GraphHelpers.buildSurveyParams(prompt)); if (!isStateSaved &&
                            findFragmentByTag("BelmeRiaSurveyQuitSheet") == null) quitSheet.show(this, "BelmeRiaSurveyQuitSheet") } } } } } }
}
