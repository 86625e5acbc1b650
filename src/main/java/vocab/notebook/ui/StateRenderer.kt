/*
 * Renders flow emissions onto a BelmeRiaGameFragment. Envelope 0 takes an ImportStore, copying its
 * muted flag into the view model's state and handing its saved ids to the dialog manager. Any
 * other envelope takes a BelmeRiaMemoryUiState and applies it to the bound views, but only while
 * the binding is non-null. Most views are written only when their value differs from the last one
 * applied. The fragment's savedText and lastScale fields remember the previous progress text and
 * blur value.
 */
package vocab.notebook.ui

import android.graphics.Shader
import com.belmevex.heyjapan.activity.BaseActivity
import com.bumptech.glide.UiHelpers
import com.belmevex.heyjapan.R
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import belmeria.GamePhase
import belmeria.ImportStore
import belmeria.BelmeRiaMemoryUiState

class StateRenderer(private val owner: BelmeRiaGameFragment, private val envelope: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (envelope) {
            0 -> {
                // The tree's game host state is ImportStore (BelmeRiaGameViewModel.state), with the
                // ids of the words saved during the session.
                val candidate = value as ImportStore
                val newValue = candidate.muted
                // update retries the copy until its compare-and-set succeeds, so fields changed
                // concurrently by other writers are kept.
                owner.viewModel.stateFlow.update { it.copy(muted = newValue) }
                // toSet collapses duplicate saved ids before they reach the dialog manager.
                owner.dialogManager.updateSelection(candidate.savedIds.toSet())
            }
            else -> {
                val state = value as BelmeRiaMemoryUiState
                val binding = owner.binding
                if (binding != null) {
                    // 4 is View.INVISIBLE and 0 is View.VISIBLE, so the container keeps its space
                    // while loading.
                    binding.container.visibility = if (state.phase == GamePhase.LOADING) 4 else 0
                    binding.topBar.updateTimerState(state.remainingMs, state.timerWarn, state.muted)
                    val formattedText = owner.getString(R.string.subTitleText2, state.matchedPairs.toString(), state.wordCount.toString())
                    // Comparing against the cached string skips resetting the TextView when both
                    // counts are unchanged.
                    if (formattedText != owner.savedText) {
                        owner.savedText = formattedText
                        binding.progressText.text = formattedText
                    }
                    val progressView = binding.progressView
                    // Redraw only when a count moved, e.g. 3 of 8 matched pairs becoming 4 of 8.
                    if (progressView.filledCount != state.matchedPairs || progressView.totalCount != state.wordCount) {
                        progressView.filledCount = state.matchedPairs
                        progressView.totalCount = state.wordCount
                        progressView.invalidate()
                    }
                    binding.hintButton.setHintCount(state.hintLeft, false, true)
                    val board = binding.memoryBoard
                    val cards = state.cards
                    val grid = state.grid
                    val items = board.items
                    // Only rebind the board when the cards or the grid layout changed
                    if (items == null || items != cards || board.gridSpec != grid) {
                        // Computed before gridSpec is overwritten on the next lines; checked
                        // afterwards it would always be false.
                        val gridChanged = grid != board.gridSpec
                        board.items = cards
                        board.gridSpec = grid
                        if (grid != null) {
                            val layoutManager = board.layoutManager
                            // The span count is set only when it differs, and a null grid leaves
                            // the layout manager untouched.
                            if (layoutManager.spanCount != grid.spanCount) {
                                layoutManager.setSpanCount(grid.spanCount)
                            }
                        }
                        board.adapter.submitList(cards)
                        if (gridChanged) {
                            // A new grid can change the card layout, so a layout pass is
                            // requested; a change to the cards alone relies on submitList.
                            board.requestLayout()
                        }
                    }
                    val blurBinding = owner.binding
                    if (blurBinding != null) {
                        // The blur value is the veryHighBlurValue dimension once the game has
                        // ended or the exit dialog is open, and 0 otherwise.
                        val newOverlayAlpha = if (state.phase == GamePhase.ENDED || state.exitDialog) owner.resources.getDimension(R.dimen.veryHighBlurValue) else 0.0f
                        if (newOverlayAlpha != owner.lastScale) {
                            owner.lastScale = newOverlayAlpha
                            // 8 is View.GONE, so both overlay views show only while the blur value
                            // is positive.
                            val visibility: Int = if (newOverlayAlpha > 0.0f) 0 else 8
                            blurBinding.overlayImage.visibility = visibility
                            blurBinding.overlayView.visibility = visibility
                            UiHelpers.setBlur(blurBinding.blurLayer, newOverlayAlpha > 0.0f, newOverlayAlpha, Shader.TileMode.MIRROR)
                        }
                    }
                    val ctx = owner.context
                    if (ctx != null) {
                        // The how-to content is passed only in the HOW_TO phase; in every other
                        // phase the dialog manager receives null for it.
                        owner.dialogManager.applyState(
                            // Hilt hands the fragment its own context wrapper; the dialogs take the
                            // tree's, wrapped around it.
                            ctx as? app.viewmodel2.ComponentContextWrapper ?: app.viewmodel2.ComponentContextWrapper(ctx, owner),
                            if (state.phase == GamePhase.HOW_TO) state.howTo else null,
                            state.exitDialog,
                            state.end
                        )
                    }
                }
            }
        }
    }
}
