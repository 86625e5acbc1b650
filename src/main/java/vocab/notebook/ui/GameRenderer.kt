/*
 * Renders game state emissions onto a fragment's views, with one class serving as two collectors
 * chosen by kind. Kind 0 forwards the host state's muted flag and pending record ids to the game
 * view model and dialog manager. Any other kind treats each emission as the whack game state and
 * pushes it, in order, into the top bar, prompt, card field, toast overlay, host blur and dialogs.
 * Most steps cache the last applied value on the target view and skip work when it is unchanged,
 * so repeated identical emissions are cheap. Equality and hashing go through a bound reference to
 * the host's matching render method.
 */
package vocab.notebook.ui

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Shader
import android.os.SystemClock
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.core.content.ContextCompat
import app.dialog.BackgroundDrawable
import app.util5.AppUtils
import app.viewmodel2.ComponentContextWrapper
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import kotlin.jvm.internal.AdaptedFunctionReference
import kotlin.jvm.internal.FunctionAdapter
import vocab.notebook.BlinkingCardView
import vocab.notebook.PlainAction
import vocab.notebook.BelmeRiaStyles
import vocab.notebook.WhackToastCopy
import belmeria.BelmeRiaGameHostUiState
import belmeria.GamePhase
import belmeria.BelmeRiaWhackUiState
import syrevel.CardState

/** Collects either the host state ([kind] 0, `renderHost`) or the whack game state (`render`) into [host]. */
class GameRenderer(@JvmField val host: GameFragment, @JvmField val kind: Int) : FlowCollector<Any>, FunctionAdapter {
    /**
     * Dispatches on kind for every emission. It touches views directly, so the flow must be
     * collected on the main thread.
     */
    override suspend fun emit(value: Any) {
        when (kind) {
            0 -> {
                // kind 0 must be collected from a BelmeRiaGameHostUiState flow, or this cast throws.
                val state = value as BelmeRiaGameHostUiState
                // Copies the current UI state with only muted replaced, so the view model's other
                // fields are kept.
                host.gameViewModel.uiState.update { it.copy(muted = state.muted) }
                host.dialogManager.updateSelection(state.pendingRecordIds)
            }

            else -> {
                // Any kind other than 0 must be collected from a BelmeRiaWhackUiState flow, or
                // this cast throws.
                val state = value as BelmeRiaWhackUiState
                // When the host binding is null, nothing is rendered and no cached value below is
                // updated.
                host.binding
                    ?.let { binding ->
                        val topBar = binding.topBar
                        val topBarRoot = binding.topBarRoot
                        val phase = state.phase
                        val exitDialog = state.exitDialog
                        // INVISIBLE rather than GONE keeps the top bar's space during LOADING, so
                        // the layout does not jump when play starts.
                        topBarRoot.visibility = if (phase == GamePhase.LOADING) View.INVISIBLE else View.VISIBLE
                        topBar.updateTimerState(state.remainingMs, state.timerLow, state.muted)
                        // The penalty pops up only when a seq is already cached and the new seq
                        // differs. For example, cached 3 and a penalty with seq 4 and 5 seconds
                        // animates 5; the next emission with seq 4 gives null. While the cache is
                        // still null, nothing animates, so a penalty present at the first render
                        // is never played.
                        val penaltySeconds =
                            state.penalty?.let { penalty ->
                                val cachedSeq = topBar.cachedValue
                                if (cachedSeq != null && penalty.seq != cachedSeq) {
                                    penalty.seconds
                                } else {
                                    null
                                }
                            }
                        // Stores 0 when there is no penalty, so after any render the cache is
                        // non-null and the next nonzero seq will animate.
                        topBar.cachedValue = state.penalty?.seq ?: 0
                        if (penaltySeconds != null) {
                            val panel = topBar.panel
                            val titleView = topBar.titleText
                            // Without a title view the penalty is skipped, and because the seq is
                            // already cached it will not play later.
                            if (titleView != null) {
                                // Stops a still-running penalty animation so two sets never fight
                                // over the same views.
                                topBar.animatorSet?.cancel()
                                titleView.text =
                                    topBar.context.getString(com.belmevex.heyjapan.R.string.whack_timer_penalty, penaltySeconds)
                                // Measures with no constraints to get the text width before
                                // layout, which the start position needs.
                                titleView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
                                // The popup starts right of the panel's center. For example, a
                                // panel 200 wide, widget_size 24 and text 60 wide give 100 + 24 +
                                // 30 = 154.
                                val startX =
                                    panel.width / 2f + topBar.resources.getDimension(com.belmevex.heyjapan.R.dimen.widget_size) +
                                        titleView.measuredWidth / 2f
                                val arcRise = topBar.resources.getDimension(com.belmevex.heyjapan.R.dimen.translation_y)
                                val shakeRadius = topBar.resources.getDimension(com.belmevex.heyjapan.R.dimen.shake_radius)
                                // Resets translation and alpha so each popup starts from the same
                                // hidden pose, even if the last one was cancelled midway.
                                titleView.translationX = startX
                                titleView.translationY = 0f
                                titleView.alpha = 0f
                                val fadeIn = ObjectAnimator.ofFloat(titleView, View.ALPHA, 0f, 1f).setDuration(120L)
                                val arc =
                                    ObjectAnimator.ofFloat(titleView, View.TRANSLATION_Y, 0f, -arcRise).apply {
                                        duration = 800L
                                        interpolator = DecelerateInterpolator()
                                    }
                                val fadeOut =
                                    ObjectAnimator.ofFloat(titleView, View.ALPHA, 1f, 0f).apply {
                                        startDelay = 500L
                                        duration = 300L
                                    }
                                val shake =
                                    ObjectAnimator
                                        .ofFloat(
                                            panel,
                                            View.TRANSLATION_X,
                                            0f,
                                            -shakeRadius,
                                            shakeRadius,
                                            -shakeRadius,
                                            shakeRadius / 2,
                                            0f,
                                        ).setDuration(360L)
                                // All four play at once: fade in over 0–120 ms, rise over 0–800
                                // ms, fade out over 500–800 ms, and the panel shakes left and
                                // right for 360 ms, so the text is gone when the rise ends.
                                val animatorSet = AnimatorSet()
                                animatorSet.playTogether(fadeIn, arc, fadeOut, shake)
                                animatorSet.start()
                                // Kept so the next penalty can cancel this set.
                                topBar.animatorSet = animatorSet
                            }
                        }
                        val promptLayout = binding.promptLayout
                        val score = state.score
                        val feedbackCount = state.wordCount
                        val meaningText = state.meaning
                        val hintCount = state.hintLeft
                        val currentMuted = state.hintActive
                        val promptRenderer = state.speaking
                        // The hint button is enabled only while hints remain and none has been
                        // used yet.
                        val hintEnabled = hintCount > 0 && !state.hintUsed
                        val feedbackContainerView = promptLayout.secondaryLabel
                        // The last score and word-count pair is kept in hintListener, so the label
                        // is reformatted only when either number changes.
                        if (promptLayout.hintListener != (score to feedbackCount)) {
                            promptLayout.hintListener = score to feedbackCount
                            val labelView = promptLayout.primaryLabel
                            labelView.text = promptLayout.context.getString(com.belmevex.heyjapan.R.string.whack_hint, score.toString(), feedbackCount.toString())
                        }
                        // Compares strings first so an unchanged meaning does not reset the text
                        // view.
                        if (feedbackContainerView.text.toString() != meaningText) {
                            feedbackContainerView.text = meaningText
                        }
                        promptLayout.hintButton.bind(hintCount, currentMuted, hintEnabled)
                        // enabled caches the last speaking flag; the divider and glow are touched
                        // only when it flips.
                        if (promptLayout.enabled != promptRenderer) {
                            promptLayout.enabled = promptRenderer
                            val dividerView = promptLayout.dividerView
                            dividerView.visibility = if (promptRenderer) View.VISIBLE else View.GONE
                            if (promptRenderer) {
                                val dimension = promptLayout.resources.getDimension(com.belmevex.heyjapan.R.dimen.nav_collection_count_listener) / 2f
                                // Turns half the dimension into a shadow radius. For example, a
                                // dimension of 9 gives 4.5, and (4.5 − 0.5) / 0.57735 ≈ 6.93;
                                // half-values up to 0.5 give no glow.
                                val shadowRadiusValue = if (dimension <= 0.5f) 0f else (dimension - 0.5f) / 0.57735f
                                val context = promptLayout.context
                                feedbackContainerView.setShadowLayer(shadowRadiusValue, 0f, 0f, AppUtils.resolveThemeAttrData(com.belmevex.heyjapan.R.attr.colorPromptGlow, context))
                            } else {
                                // A zero radius and zero color remove the glow.
                                feedbackContainerView.setShadowLayer(0f, 0f, 0f, 0)
                            }
                        }
                        val fieldView = binding.field
                        val cardViews = fieldView.cardViews
                        val answerWordId = state.answerWordId
                        val hintBlink = state.hintBlink
                        val shakeCardId = state.shakeCardId
                        val waveKey = state.waveKey
                        val cards = state.cards
                        val hammerHole = state.hammerHole
                        // The previous state is read before it is overwritten. Only the fields
                        // compared below trigger a rebuild of the card field, so score or timer
                        // changes alone leave the cards untouched.
                        val cachedGameState = fieldView.gameState
                        fieldView.gameState = state
                        if (cachedGameState == null ||
                            cachedGameState.cards != cards ||
                            cachedGameState.waveKey != waveKey ||
                            cachedGameState.hammerHole != hammerHole ||
                            cachedGameState.shakeCardId != shakeCardId ||
                            cachedGameState.phase != phase ||
                            cachedGameState.inputLocked != state.inputLocked ||
                            cachedGameState.hintBlink != hintBlink ||
                            cachedGameState.answerWordId != answerWordId
                        ) {
                            // The field has a fixed six holes, so cardViews, markerViews, mirrored
                            // and cardStates need at least six entries.
                            val cardCount = 6
                            for (index in 0 until cardCount) {
                                // Takes the first card in each hole. Cards whose hole is outside
                                // 0–5 are never shown.
                                val whackCardUi = cards.find { it.hole == index }
                                fieldView.cardStates[index] = whackCardUi
                                cardViews[index].visibility = if (whackCardUi != null) View.VISIBLE else View.GONE
                                fieldView.markerViews[index].visibility = if (whackCardUi != null) View.VISIBLE else View.GONE
                                // Mirroring comes from the low bit of the card id's hash. For
                                // example, a hash of 7 mirrors and 6 does not. An empty hole
                                // hashes null to 0, so it is not mirrored.
                                fieldView.mirrored[index] = whackCardUi?.cardId.hashCode() and 1 == 1
                                if (whackCardUi != null) {
                                    // Any view in a hole that holds a card must be a
                                    // BlinkingCardView, or this cast throws.
                                    val blinkingCardView = cardViews[index] as BlinkingCardView
                                    val subtitleView = blinkingCardView.subtitleView
                                    val titleTextView = blinkingCardView.titleView
                                    val cardState = whackCardUi.state
                                    blinkingCardView.cardId = whackCardUi.cardId
                                    // Skips rebinding when the card data is equal to what the view
                                    // already shows.
                                    if (blinkingCardView.detail != whackCardUi) {
                                        // This is also true for a view with no previous detail,
                                        // since the null state differs from any card state.
                                        val changed = blinkingCardView.detail?.state != cardState
                                        blinkingCardView.detail = whackCardUi
                                        blinkingCardView.state = cardState
                                        titleTextView.text = whackCardUi.kanji
                                        subtitleView.text = whackCardUi.romaji.trim()
                                        // Background, padding and colors are rebuilt only when the
                                        // state changes or no background exists yet, so a
                                        // text-only change keeps the current style.
                                        if (changed || blinkingCardView.background == null) {
                                            blinkingCardView.background = BelmeRiaStyles.createStateStyle(blinkingCardView.context, cardState)
                                            val contentPadding =
                                                blinkingCardView.resources.getDimensionPixelSize(
                                                    if (cardState == CardState.UP) com.belmevex.heyjapan.R.dimen.whack_card_up_inset else com.belmevex.heyjapan.R.dimen.whack_card_inset,
                                                )
                                            // Horizontal padding is start padding plus the state
                                            // inset, used on both sides. For example,
                                            // padding_start 8 plus inset 4 gives 12 left and
                                            // right.
                                            val cardPadding = blinkingCardView.resources.getDimensionPixelSize(com.belmevex.heyjapan.R.dimen.padding_start) + contentPadding
                                            blinkingCardView.setPadding(
                                                cardPadding,
                                                blinkingCardView.resources.getDimensionPixelSize(com.belmevex.heyjapan.R.dimen.padding_top) + contentPadding,
                                                cardPadding,
                                                blinkingCardView.resources.getDimensionPixelSize(com.belmevex.heyjapan.R.dimen.padding_bottom) + contentPadding,
                                            )
                                            // Text colors follow the declaration order of the card states.
                                            val colorsPair =
                                                when (cardState.ordinal) {
                                                    // Ordinals 0 and 1 share the normal text colors, 2
                                                    // uses the cleared color for both lines, and 3 and 4
                                                    // use btn_left_bg; any later state throws.
                                                    0, 1 -> com.belmevex.heyjapan.R.attr.colorCardText to com.belmevex.heyjapan.R.attr.colorCardSubtext
                                                    2 -> com.belmevex.heyjapan.R.attr.colorCardCleared to com.belmevex.heyjapan.R.attr.colorCardCleared
                                                    3, 4 -> com.belmevex.heyjapan.R.attr.btn_left_bg to com.belmevex.heyjapan.R.attr.btn_left_bg
                                                    else -> throw NoWhenBranchMatchedException()
                                                }
                                            val titleColor = colorsPair.first
                                            val subtitleColor = colorsPair.second
                                            titleTextView.setTextColor(AppUtils.resolveThemeAttrData(titleColor, blinkingCardView.context))
                                            subtitleView.setTextColor(AppUtils.resolveThemeAttrData(subtitleColor, blinkingCardView.context))
                                            // A dying card is dimmed and tilted. Every other state
                                            // resets alpha and rotation, since views are reused
                                            // across holes.
                                            val dying = cardState == CardState.DYING
                                            blinkingCardView.alpha = if (dying) 0.75f else 1f
                                            blinkingCardView.rotation = if (dying) -3f else 0f
                                        }
                                    }
                                }
                                val cardView = cardViews[index]
                                // Runs for every hole, including empty ones, so blinking stops
                                // when a card leaves. It blinks only while hint blink is on, the
                                // card is UP and its word is the answer.
                                cardView.setBlinking(whackCardUi != null && hintBlink && whackCardUi.wordId == answerWordId && whackCardUi.state == CardState.UP)
                            }
                            val cursorView = fieldView.cursorView
                            cursorView.visibility = if (hammerHole != null) View.VISIBLE else View.GONE
                            // A relayout is requested because card, marker and cursor visibility
                            // may have changed.
                            fieldView.requestLayout()
                        }
                        // One timestamp is shared by all three restarts below, so they stay in
                        // step.
                        val uptimeMillis = SystemClock.uptimeMillis()
                        val hammerStartElapsedMs = state.hammerElapsedMs
                        val slashElapsedMs = state.shakeElapsedMs
                        val timingsElapsedMs = state.waveElapsedMs
                        val timingsDefaultMs = state.running
                        // Timed effects run only in the PLAYING and FEEDBACK phases.
                        val shouldRunAnimations = phase == GamePhase.PLAYING || phase == GamePhase.FEEDBACK
                        val showTimings = shouldRunAnimations && timingsDefaultMs
                        // The wave clock restarts only when the key triple changes. For example, a
                        // new wave key while running with 400 ms elapsed sets playedMs to 400 from
                        // now, so playback resumes 400 ms in. Outside the running phases, playedMs
                        // is 250 and playing is false.
                        val timingsAction = Triple(waveKey, timingsElapsedMs, showTimings)
                        if (timingsAction != fieldView.resetAction) {
                            fieldView.resetAction = timingsAction
                            fieldView.playedMs = if (shouldRunAnimations) timingsElapsedMs else 250L
                            fieldView.playStartTime = uptimeMillis
                            fieldView.playing = showTimings
                        }
                        // The card shake runs only when the game is running in an active phase and
                        // a shake target exists.
                        val animateCards = shouldRunAnimations && timingsDefaultMs && shakeCardId != null
                        val slashTarget = shakeCardId
                        val slashAction = Triple(slashTarget, slashElapsedMs, animateCards)
                        if (slashAction != fieldView.finishAction) {
                            fieldView.finishAction = slashAction
                            // Without an active target the elapsed time falls back to 300 ms and
                            // flashing is false.
                            fieldView.flashElapsedMs = if (shouldRunAnimations && slashTarget != null) slashElapsedMs else 300L
                            fieldView.flashStartTime = uptimeMillis
                            fieldView.flashing = animateCards
                        }
                        // The hammer is driven the same way, keyed on its hole, its elapsed time
                        // and whether it shows; an idle hammer gets 100 ms.
                        val showHammer = shouldRunAnimations && timingsDefaultMs && hammerHole != null
                        val hammerTarget = hammerHole
                        val hammerAction = Triple(hammerTarget, hammerStartElapsedMs, showHammer)
                        if (hammerAction != fieldView.cancelAction) {
                            fieldView.cancelAction = hammerAction
                            fieldView.shakeElapsedMs = if (shouldRunAnimations && hammerTarget != null) hammerStartElapsedMs else 100L
                            fieldView.shakeStartTime = uptimeMillis
                            fieldView.shaking = showHammer
                        }
                        // After updating the animation state, keeps requesting frames only while
                        // something animates. Otherwise it drops any pending frame callback and
                        // clears the flag, so a later emission can schedule again.
                        fieldView.updateAnimations()
                        if (fieldView.isAnimating()) {
                            fieldView.scheduleFrame()
                        } else {
                            fieldView.removeCallbacks(fieldView.frameCallback)
                            fieldView.frameScheduled = false
                        }
                        val flashView = binding.flash
                        val dialogState = state.toast
                        val slashRecallItem = state.recall
                        val flashViewContainer = flashView.container
                        // Binds the recall item first, so the visibility read next is whatever the
                        // binding leaves.
                        flashView.slashView?.bindItem(slashRecallItem)
                        // The overlay hides only when there is no toast, no recall and the slash
                        // view is not showing.
                        val hideFlashView =
                            dialogState == null &&
                                slashRecallItem == null &&
                                (flashView.slashView?.visibility != View.VISIBLE)
                        flashView.visibility = if (hideFlashView) View.GONE else View.VISIBLE
                        flashViewContainer.visibility = if (dialogState == null) View.GONE else View.VISIBLE
                        // The toast is rebuilt only when it differs from the last one shown. A
                        // null toast keeps that cache, so the same toast returning reuses the
                        // existing text.
                        if (dialogState != null && dialogState != flashView.flashAnimator) {
                            flashView.flashAnimator = dialogState
                            val whackToastCopy =
                                when (dialogState.type.ordinal) {
                                    0 -> {
                                        WhackToastCopy(
                                            title = PlainAction(com.belmevex.heyjapan.R.string.whack_correct, emptyList()),
                                            subtitle = null,
                                        )
                                    }

                                    1 -> {
                                        WhackToastCopy(
                                            title = PlainAction(com.belmevex.heyjapan.R.string.whack_correct, emptyList()),
                                            subtitle = PlainAction(com.belmevex.heyjapan.R.string.whack_known, emptyList()),
                                        )
                                    }

                                    else -> throw NoWhenBranchMatchedException()
                                }
                            val backgroundColor = ContextCompat.getColor(flashView.context, com.belmevex.heyjapan.R.color.panel_bg)
                            // The background is replaced each time a new toast is built.
                            flashViewContainer.background = BackgroundDrawable(BelmeRiaStyles.paddingHorizontal.toFloat(), backgroundColor)
                            val textView = flashView.kanjiText
                            textView.text = BelmeRiaStyles.resolveText(whackToastCopy.title, flashView.resources)
                            val subtitleView = flashView.readingText
                            val subtitleResource = whackToastCopy.subtitle
                            subtitleView.text = subtitleResource?.let { BelmeRiaStyles.resolveText(it, flashView.resources) }
                            // The subtitle line collapses when the copy has none.
                            subtitleView.visibility = if (subtitleResource == null) View.GONE else View.VISIBLE
                        }
                        // Blur size is page_padding when the game has ended or the exit dialog is
                        // open, sentinel_size_dp in HOW_TO, and 0 otherwise. host.cachedWidth
                        // keeps the last size, so setBlur runs only on a change, with a size above
                        // 0 turning blur on.
                        host.binding?.let { hostBinding ->
                            val dimension =
                                if (phase != GamePhase.ENDED && !exitDialog) {
                                    if (phase == GamePhase.HOW_TO) {
                                        host.resources.getDimension(com.belmevex.heyjapan.R.dimen.sentinel_size_dp)
                                    } else {
                                        0f
                                    }
                                } else {
                                    host.resources.getDimension(com.belmevex.heyjapan.R.dimen.page_padding)
                                }
                            if (dimension != host.cachedWidth) {
                                host.cachedWidth = dimension
                                com.bumptech.glide.UiHelpers.setBlur(hostBinding.root, dimension > 0f, dimension, Shader.TileMode.MIRROR)
                            }
                        }
                        // Dialogs are skipped while the host has no context. howTo is passed only
                        // in the HOW_TO phase, and the context must be a ComponentContextWrapper,
                        // or the cast throws.
                        host.context?.let { context ->
                            val dialogManager = host.dialogManager
                            val howTo = if (phase == GamePhase.HOW_TO) state.howTo else null
                            dialogManager.applyState(context as ComponentContextWrapper, howTo, exitDialog, state.end)
                        }
                        Unit
                    }
                Unit
            }
        }
    }

    /**
     * Both branches are the same: equal to any collector that is also a FunctionAdapter with an
     * equal delegate, so two renderers for the same host and kind compare equal.
     */
    override fun equals(other: Any?): Boolean {
        return when (kind) {
            0 -> {
                other is FlowCollector<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()
            }

            else -> {
                other is FlowCollector<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()
            }
        }
    }

    /**
     * Hashes the same delegate used by equals, keeping the two consistent.
     */
    override fun hashCode(): Int {
        return when (kind) {
            0 -> getFunctionDelegate().hashCode()
            else -> getFunctionDelegate().hashCode()
        }
    }

    /**
     * Builds a new bound reference to the host's renderHost for kind 0 and to render otherwise.
     * Because each call returns a new object, equality relies on the reference's value equality,
     * not on object identity.
     */
    override fun getFunctionDelegate(): Function<*> = when (kind) {
            0 -> AdaptedFunctionReference(2, host, GameFragment::class.java, "renderHost", "renderHost(Lcom/belmevex/heyjapan/clean_architecture/feature/vocab_notebook/presentation/viewmodel/BelmeRiaGameHostUiState;)V", 4)
            else -> AdaptedFunctionReference(2, host, GameFragment::class.java, "render", "render(Lcom/belmevex/heyjapan/clean_architecture/feature/vocab_notebook/presentation/viewmodel/BelmeRiaWhackUiState;)V", 4)
        }
}
