/*
 * Collects one of two flows for BelmeRiaFragment and routes each value by kind. The state path
 * shows or hides the loading, empty, cached and content views. It fills the hero header, restyles
 * one card per group, builds the no-due message with bold spans in the app font, and fits card
 * titles after layout for variant V06. The event path opens the explain sheet, navigates through
 * the host activity's navigator, starts a review practice or asks for login. getFunctionDelegate,
 * equals and hashCode make two observers equal when their function references match, which lets a
 * collector be compared to another by its target method.
 */
package vocab.notebook.ui

import android.graphics.drawable.GradientDrawable
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.StyleSpan
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.doOnNextLayout
import androidx.core.view.isVisible
import app.fetch.TopicDetail
import app.fetch.Topics
import app.fetch.WordList
import fonts.FontLoader
import app.text.CustomTypefaceSpan
import themes.getThemeColor as resolveThemeColor
import app.util.FragmentDialogUtils
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.BelmeRiaHostActivity
import kotlin.jvm.internal.AdaptedFunctionReference
import kotlin.jvm.internal.FunctionAdapter
import kotlinx.coroutines.flow.FlowCollector
import localization.PracticeSetup
import login.LoginGate
import vocab.notebook.BelmeRiaStyles
import vocab.notebook.dialog.GroupExplainSheet
import vocab.notebook.isCompact
import belmeria.BelmeRiaStatusEvent
import belmeria.OpenExplain
import belmeria.OpenTopicDetail
import belmeria.BelmeRiaStatusUiState
import syrevel.NotebookVariant
import syrevel.PracticeType

// kind 0 collects UI states into render, any other kind collects events into handle.
class BelmeRiaStatusObserver(val fragment: BelmeRiaFragment, val kind: Int) : FlowCollector<Any?>,
    FunctionAdapter {

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // The cast throws if a kind 0 observer receives anything other than a status UI
                // state.
                val state = value as BelmeRiaStatusUiState
                // With no binding, for example once the view is gone, the emission is dropped and
                // nothing is rendered.
                val b = fragment.binding ?: return
                val container: View = b.cardsContainer
                val cards = state as? BelmeRiaStatusUiState.Content
                // The progress bar follows the current value of statusSource, not the emitted
                // state.
                val loading = FragmentDialogUtils.isLoadingState(fragment.vocabViewModel.statusSource.state.value)
                fragment.binding?.let { it.progressBar.isVisible = loading }
                val isLoading = state is BelmeRiaStatusUiState.Loading
                // This view is visible exactly while the state is Loading, and so are the hero
                // skeleton views below.
                b.favoritesContent.root.isVisible = isLoading
                b.emptyContainer.isVisible = state is BelmeRiaStatusUiState.Empty
                container.isVisible = cards != null
                // The cache notice appears only for Content that came from cache.
                b.contentFromCacheText.isVisible = cards != null && cards.isFromCache
                val hero = b.legendLayout
                val heroViews = hero.views
                // Without hero views the whole header update is skipped.
                if (heroViews != null) {
                    val track = heroViews.trackView
                    for (view in heroViews.skeletonViews) {
                        view.isVisible = isLoading
                    }
                    // For any state other than Content, the texts are cleared and the ratio drops
                    // to 0.
                    heroViews.titleText.text = cards?.heroTitle ?: ""
                    track.setRatio(cards?.progressRatio ?: 0.0f)
                    // INVISIBLE keeps the track's space in the layout. It is hidden only for
                    // Content with showProgress false, so Loading and Empty keep it visible.
                    track.visibility = if (cards != null && !cards.showProgress) View.INVISIBLE else View.VISIBLE
                    heroViews.progressText.text = cards?.let { it.progressLabel.resolve(hero.context) } ?: ""
                    heroViews.summaryText.text = cards?.let { it.summaryLabel.resolve(hero.context) } ?: ""
                    heroViews.divider?.visibility = View.VISIBLE
                }
                // The block is visible only when Content carries a noDue value, so it hides in
                // every other state.
                fragment.presenterBlock?.let { it.isVisible = cards?.noDue != null }
                // Everything below needs Content.
                if (cards == null) return
                cards.groups.forEach { v ->
                    val card = fragment.groupCardViews[v.group] ?: return@forEach
                    val status = v.group.status
                    val titleRes = if (status != null) {
                        // The title is chosen by enum ordinal, so reordering the status enum
                        // changes which title each status gets. An ordinal from 8 upward throws.
                        when (status.ordinal) {
                            0 -> 2131955067
                            1 -> 2131955065
                            2 -> 2131955066
                            3 -> 2131955061
                            4 -> 2131955062
                            5 -> 2131955064
                            6 -> 2131955068
                            7 -> 2131955063
                            else -> throw NoWhenBranchMatchedException()
                        }
                    } else {
                        // A group with no status gets the review title.
                        R.string.vocab_status_review
                    }
                    val title = fragment.getString(titleRes)
                    val body = v.label.resolve(fragment.requireContext())
                    // The hint comes from the shared Content, so every card gets the same hint.
                    val hint = cards.reviewPill?.resolve(fragment.requireContext())
                    val reviewEnabled = cards.reviewEnabled
                    val onReview = fragment.getStatusViewModel()::onReviewClick
                    val reviewNoDue = cards.reviewNoDue
                    val cardViews = card.binding
                    val titleText = cardViews.titleText
                    val hintText = cardViews.hintText
                    val bodyText = cardViews.bodyText
                    val reviewButton = cardViews.reviewButton
                    titleText.text = title
                    bodyText.text = body
                    // Compact cards show the review hint on the button instead of the body text.
                    bodyText.isVisible = !(card.cardSize.isCompact() && hint != null)
                    // Body text and review button are never visible together: the button shows
                    // only on a compact card with a hint, and then the body hides.
                    reviewButton.isVisible = card.cardSize.isCompact() && hint != null
                    hintText.text = hint
                    reviewButton.isEnabled = reviewEnabled
                    // Only a disabled button that is not in no-due style is dimmed. Disabled with
                    // reviewNoDue false gives 0.5. Disabled with reviewNoDue true gives 1.0.
                    reviewButton.alpha = if (!reviewEnabled && !reviewNoDue) 0.5f else 1.0f
                    // The card caches its last style in noDueStyle, so the drawable and colours
                    // are rebuilt only when reviewNoDue changes. On an unchanged emission the
                    // earlier styling stays in place.
                    if (reviewNoDue != card.noDueStyle) {
                        card.noDueStyle = reviewNoDue
                        // A fresh drawable per card keeps cards from sharing one background
                        // instance.
                        val drawable = GradientDrawable()
                        drawable.cornerRadius = card.resources.getDimension(2131168903)
                        drawable.setColor(resolveThemeColor(if (reviewNoDue) 2130970266 else 2130969294, card.context))
                        reviewButton.background = drawable
                        hintText.setTextColor(resolveThemeColor(if (reviewNoDue) 2130969138 else 2130970414, card.context))
                        cardViews.arrowIcon.isVisible = !reviewNoDue
                    }
                    // The click listener is set again on every render and calls the view model's
                    // onReviewClick.
                    reviewButton.setOnClick { onReview() }
                }
                cards.noDue?.let { noDue ->
                    val block = fragment.presenterBlock
                    // Without a presenter block, the no-due content is not rendered.
                    if (block != null) {
                        val dueText = noDue.nextDueText
                        val onPractice = fragment.getStatusViewModel()::onNoDuePracticeClick
                        val blockViews = block.binding
                        val messageText = blockViews.messageText
                        val sequence: CharSequence
                        if (dueText != null) {
                            val resolved = dueText.resolve(block.context)
                            // The resolved text is HTML-escaped before it goes into the format
                            // string, so its characters appear as text and are not parsed as
                            // markup by Html.fromHtml.
                            val string = block.context.getString(2131955128, TextUtils.htmlEncode(resolved))
                            // Copying into a SpannableStringBuilder makes the parsed spans
                            // editable.
                            val builder = SpannableStringBuilder(Html.fromHtml(string, 0))
                            sequence = builder
                            // Bold parts of the message use the app's bold font.
                            val typeface = FontLoader.load(2131296276, block.context)
                            // If the font fails to load, the StyleSpans from the HTML are left as
                            // they are.
                            if (typeface != null) {
                                // Every StyleSpan is replaced, whatever its style, and the
                                // replacement covers the same start and end.
                                val spans = builder.getSpans(0, builder.length, StyleSpan::class.java)
                                for (span in spans) {
                                    val spanStart = builder.getSpanStart(span)
                                    val spanEnd = builder.getSpanEnd(span)
                                    builder.removeSpan(span)
                                    builder.setSpan(CustomTypefaceSpan(typeface, 0), spanStart, spanEnd, 33)
                                }
                            }
                        } else {
                            // Without a next-due text, a fixed string is shown instead of the
                            // formatted HTML.
                            sequence = block.context.getString(2131955129)
                        }
                        messageText.text = sequence
                        blockViews.practiceButton.setOnClick { onPractice() }
                    }
                }
                if (fragment.variant == NotebookVariant.V06) {
                    // If the container is already laid out with no layout pending, the titles are
                    // fitted at once. Otherwise fitting waits for the next layout, so it works
                    // from current sizes.
                    if (container.isLaidOut && !container.isLayoutRequested) {
                        BelmeRiaStyles.fitCardTitles(fragment.groupCardViews.values)
                    } else {
                        container.doOnNextLayout {
                            BelmeRiaStyles.fitCardTitles(fragment.groupCardViews.values)
                        }
                    }
                }
            }
            else -> {
                when (val event = value as BelmeRiaStatusEvent) {
                    is OpenExplain -> {
                        val childFragmentManager = fragment.childFragmentManager
                        val sheet = GroupExplainSheet()
                        // The mastered count text travels to the sheet as a fragment argument.
                        sheet.arguments = bundleOf("arg_vocab_notebook_explain_mastered" to event.masteredCountText)
                        // The sheet is skipped after the state is saved, since showing it then
                        // would fail in FragmentManager. It is also skipped when a sheet with this
                        // tag is already attached, which prevents duplicates.
                        if (!childFragmentManager.isStateSaved &&
                            childFragmentManager.findFragmentByTag("BelmeRiaGroupExplainSheet") == null
                        ) {
                            sheet.show(childFragmentManager, "BelmeRiaGroupExplainSheet")
                        }
                    }
                    is OpenTopicDetail -> {
                        // Navigation events are ignored when the fragment is not hosted by
                        // BelmeRiaHostActivity.
                        val activity = fragment.activity as? BelmeRiaHostActivity
                        activity?.navigator?.navigateTo(TopicDetail(event.topicId, event.name, null))
                    }
                    is BelmeRiaStatusEvent.StartReview -> {
                        // Starts a REVIEW practice through the fragment's mode picker launcher,
                        // with null as the second argument.
                        fragment.modePicker.launcher.launch(PracticeSetup(PracticeType.REVIEW), null)
                    }
                    is BelmeRiaStatusEvent.OpenWordList -> {
                        // As with topic detail, the event does nothing when the host is not
                        // BelmeRiaHostActivity.
                        val activity = fragment.activity as? BelmeRiaHostActivity
                        activity?.navigator?.navigateTo(WordList(event.group))
                    }
                    BelmeRiaStatusEvent.OpenTopics -> {
                        val activity = fragment.activity as? BelmeRiaHostActivity
                        activity?.navigator?.navigateTo(Topics)
                    }
                    is BelmeRiaStatusEvent.RequireLogin -> {
                        // Login is requested with the vocab_notebook_status source, and
                        // BelmeRiaStatusActions with kind 1 runs after the login succeeds.
                        LoginGate.requireLoginSimple(
                            fragment,
                            "vocab_notebook_status",
                            onLoginSuccess = BelmeRiaStatusActions(fragment, 1),
                        )
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
        }
    }

    /**
     * A new reference is built on each call, pointing at render for kind 0 and at handle for every
     * other kind.
     */
    override fun getFunctionDelegate(): Function<*> = when (kind) {
        0 -> AdaptedFunctionReference(
            2, fragment, BelmeRiaFragment::class.java, "render",
            "render(Lcom/belmevex/heyjapan/clean_architecture/feature/vocab_notebook/presentation/viewmodel/BelmeRiaStatusUiState;)V",
            4,
        )
        else -> AdaptedFunctionReference(
            2, fragment, BelmeRiaFragment::class.java, "handle",
            "handle(Lcom/belmevex/heyjapan/clean_architecture/feature/vocab_notebook/presentation/viewmodel/BelmeRiaStatusEvent;)V",
            4,
        )
    }

    /**
     * Equality compares delegates only, so two observers on the same fragment with kinds 1 and 2
     * are equal, because both point at handle.
     */
    override fun equals(other: Any?): Boolean = if (other is FlowCollector<*> && other is FunctionAdapter)
        getFunctionDelegate() == other.getFunctionDelegate() else false

    /**
     * Hashing the same delegate keeps hashCode consistent with equals.
     */
    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
