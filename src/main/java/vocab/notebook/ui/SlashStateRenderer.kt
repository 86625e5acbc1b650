/*
 * Renders two flows into the slash game screen, chosen by kind. Host game state copies its mute
 * flag into the fragment's view model and hands pending record ids to the sound helper. Slash
 * state always refreshes the top bar and prompt. It rebuilds the card field only when a tracked
 * field differs from the state last drawn; otherwise it just stores and re-renders that state.
 * Finally it passes the how-to, exit dialog and end parts to the sound helper, and it does nothing
 * while the binding is null.
 */
package vocab.notebook.ui

import android.view.View
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat
import app.callbacks.CallbackDispatcher
import app.viewmodel2.ComponentContextWrapper
import com.belmevex.heyjapan.R
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import vocab.notebook.SlashCardView
import belmeria.AnswerState
import belmeria.BelmeRiaGameHostUiState
import belmeria.HintKind
import belmeria.SlashPhase
import belmeria.SlashUiState

/**
 * kind 0 collects BelmeRiaGameHostUiState, and any other value collects SlashUiState.
 */
internal class SlashStateRenderer(
    private val kind: Int,
    private val host: BelmeRiaSlashFragment,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val hostState = value as BelmeRiaGameHostUiState
                val vm = host.viewModel
                val muted = hostState.muted
                // Only muted is copied, through an atomic update of the state flow, so the other
                // fields of the slash state stay as they are.
                vm.uiState.update { it.copy(muted = muted) }
                host.soundHelper.value.updateSelection(hostState.pendingRecordIds)
            }
            else -> {
                val state = value as SlashUiState
                val b = host.binding
                if (b != null) {
                    val field = b.slashField
                    val phase = state.phase
                    val hint = state.hint
                    // During ENDED and LOADING the content and field are hidden with INVISIBLE
                    // rather than GONE, so they keep their layout space.
                    val isResult = phase == SlashPhase.ENDED || phase == SlashPhase.LOADING
                    b.contentLayout.visibility = if (isResult) View.INVISIBLE else View.VISIBLE
                    field.visibility = if (isResult) View.INVISIBLE else View.VISIBLE
                    b.topBar.updateTimerState(
                        remainingMs = state.remainingMs,
                        isLow = state.timerLow,
                        isMuted = state.muted
                    )
                    // Any hint other than None is shown. The hint button is enabled only while
                    // hints remain and none has been used, so hintLeft 2 with hintUsed true stays
                    // disabled.
                    val showHint = hint != HintKind.None
                    b.promptView.bindPrompt(
                        promptText = host.getString(R.string.vn_slash_game_label, state.score.toString(), state.wordCount.toString()),
                        meaning = state.meaning,
                        showHint = showHint,
                        hintLeft = state.hintLeft,
                        hintEnabled = state.hintLeft > 0 && !state.hintUsed
                    )
                    val cards = field.cardViews
                    val gameState = state.wave
                    val wave = gameState
                    val cardsList = wave?.cards ?: emptyList()
                    // Compares wave, combo, comboBig, recall, hintBlink, hint, inputLocked and
                    // phase with the last drawn state. A change in score or timer alone takes the
                    // cheaper else branch. When lastState is null, any non-null tracked field
                    // makes this true.
                    if (field.lastState?.wave != gameState || field.lastState?.combo != state.combo || field.lastState?.comboBig != state.comboBig || field.lastState?.recall != state.recall || field.lastState?.hintBlink != state.hintBlink || field.lastState?.hint != hint || field.lastState?.inputLocked != state.inputLocked || field.lastState?.phase != phase) {
                        val cardWidth = field.cardWidth
                        val cardHeight = field.cardHeight
                        // Card views are only added, never removed, so the pool grows to the
                        // wave's size (for example from 4 to 6) and spare views are hidden below.
                        // Index 0 draws each new card under the field's other children.
                        while (cards.size < cardsList.size) {
                            val slashCardView = SlashCardView(field.context)
                            slashCardView.setOnAccessibilitySlash { card ->
                                field.onAccessibilitySlash(card)
                            }
                            cards.add(slashCardView)
                            field.addView(slashCardView, 0, FrameLayout.LayoutParams(cardWidth, cardHeight))
                        }
                        // Cards pair with wave items by position, and views past the wave's size
                        // are hidden and stop blinking.
                        var idx = 0
                        cards
                            .forEach {
                                val cardItem = cardsList.getOrNull(idx++)
                                val slashCardView = it
                                if (cardItem == null) {
                                    slashCardView.visibility = View.GONE
                                    slashCardView.setBlinking(false)
                                } else {
                                    slashCardView.visibility = View.VISIBLE
                                    val romaji = cardItem.romaji
                                    val text = cardItem.kanji
                                    val cardState = cardItem.state
                                    val assetId = cardItem.cardId
                                    // A different card id clears the old cut before the view is
                                    // reused for another card.
                                    if (assetId != slashCardView.cardId) slashCardView.setCut(null)
                                    slashCardView.cardId = assetId
                                    slashCardView.title.text = text
                                    slashCardView.body.text = romaji
                                    slashCardView.contentDescription = "$text $romaji"
                                    // Restyling is skipped for an unchanged state unless the view
                                    // has no background yet, so a fresh view still gets its first
                                    // styling.
                                    if (cardState != slashCardView.state || slashCardView.background == null) {
                                        slashCardView.state = cardState
                                        slashCardView.applyState(cardState)
                                    }

                                    // Only NORMAL cards keep a click accessibility action, and
                                    // every other state removes it.
                                    if (cardState == AnswerState.NORMAL) {
                                        ViewCompat.replaceAccessibilityAction(
                                            slashCardView,
                                            AccessibilityActionCompat.ACTION_CLICK,
                                            slashCardView.context.getString(R.string.a11y_slash_select_to_answer_service),
                                            CallbackDispatcher(slashCardView, 25)
                                        )
                                    } else {
                                        ViewCompat.replaceAccessibilityAction(slashCardView, AccessibilityActionCompat.ACTION_CLICK, null, null)
                                    }

                                    // The hint blink shows only on the card whose word is the
                                    // wave's answer.
                                    slashCardView.setBlinking(state.hintBlink && cardItem.wordId == wave?.answerWordId)
                                }
                            }
                        field.renderState(state)
                        // The combo icon and description are set only when a combo exists, and
                        // comboBig picks the big fire image.
                        if (state.combo != null) {
                            field.comboView.setImageResource(if (state.comboBig) R.drawable.ic_fire_big else R.drawable.ic_fire)
                            field.comboView.contentDescription = field.context.getString(R.string.vn_combo_speed_service, state.combo)
                        }
                        field.comboView.visibility = if (state.combo != null) View.VISIBLE else View.GONE
                        field.recallView.bindItem(state.recall)
                        // Locked input resets the gesture's callback, points and flags and erases
                        // any trail, invalidating only if points existed.
                        if (state.inputLocked) {
                            val drawView = field.gestureState
                            drawView.callback = null
                            drawView.startPoint = null
                            drawView.endPoint = null
                            drawView.active = false
                            drawView.reversed = false
                            val array = field.trailPoints
                            if (array.isNotEmpty()) {
                                array.clear()
                                field.invalidate()
                            }
                        }
                        // Stores this state as the baseline for the next comparison, then
                        // relayouts and redraws.
                        field.lastState = state
                        field.requestLayout()
                        field.invalidate()
                    } else {
                        // Nothing tracked changed, so only the field's own render runs, with the
                        // new state kept as the baseline.
                        field.lastState = state
                        field.renderState(state)
                    }
                    val context = host.context
                    // Skipped when the fragment has no context; otherwise the context is cast to
                    // ComponentContextWrapper.
                    if (context != null) {
                        val value = host.soundHelper.value
                        val howTo = state.howTo
                        // How-to content is passed only in the HOW_TO phase and is null otherwise.
                        val s = if (phase == SlashPhase.HOW_TO) howTo else null
                        val v = state.exitDialog
                        val end = state.end
                        value.applyState(context as ComponentContextWrapper, s, v, end)
                    }
                }
            }
        }
    }
}
