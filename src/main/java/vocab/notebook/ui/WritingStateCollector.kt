/*
 * Drives the writing screen from its view model: id 0 renders each BelmeRiaWritingUiState into the
 * header, word card, cell grid, stroke canvas and toolbar, and any other id carries out one-shot
 * commands from the view model's channel. Rendering is incremental. The fragment's
 * pendingSubtitle, pendingTitle and pendingHint fields remember the vocabulary id, character key
 * and completed character already shown, so repeated states skip rebinding. The command side reads
 * progress from StrokeDrawView and writes it back into the view model before calling
 * updateUiState, which yields a fresh state for the id 0 collector. Both paths return early when
 * the binding is null.
 */
package vocab.notebook.ui

import com.belmevex.heyjapan.R
import app.ui.binding.FragmentBelmeRiaWritingBinding
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Vibrator
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.belmevex.heyjapan.clean_architecture.core.ui.write_stroke.StrokeDrawView
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaLineBoxTextView
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaSessionHeaderView
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaWritingCanvasView
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaWritingToolbarView
import app.sale2.MathUtils
import app.util.SystemHelper
import app.util2.ColorCompat
import kotlinx.coroutines.flow.FlowCollector
import vocab.notebook.HapticMode
import vocab.notebook.ToolLook
import vocab.notebook.BelmeRiaStyles
import vocab.notebook.WritingToolSpec
import vocab.notebook.dialog.WritingWordDoneSheet
import belmeria.ClearCommand
import belmeria.HapticFeedbackCommand
import belmeria.PreviewCommand
import belmeria.UndoCommand
import belmeria.BelmeRiaWritingCommand
import belmeria.BelmeRiaWritingViewModel
import belmeria.BelmeRiaWritingWordUi
import belmeria.WritingPhase
import belmeria.WritingTool
import belmeria.WritingToolState2
import belmeria.BelmeRiaWritingUiState

/**
 * Id 0 renders BelmeRiaWritingUiState. Any other id handles one-off BelmeRiaWritingCommand values.
 */
public class WritingStateCollector(
    private val fragment : BelmeRiaWritingFragment,
    private val id : Int
) : FlowCollector<Any?> {
    public override suspend fun emit(value: Any?) {
        when (id) {
            0 -> {
                val state : BelmeRiaWritingUiState = value as belmeria.BelmeRiaWritingUiState
                val binding : FragmentBelmeRiaWritingBinding? = fragment.binding
                if (binding == null) return
                val word : BelmeRiaWritingWordUi? = state.word
                if (word == null) return
                // This local id shadows the collector's id field and holds the word's vocabulary
                // id.
                val id : String = word.vocabularyId
                val sessionTitle : String = fragment.getString(R.string.vocab_notebook_progress_done_total,
                    state.wordsDoneCount.toString(),
                    state.wordCount.toString())
                val header : BelmeRiaSessionHeaderView = binding.sessionHeaderView
                header.setProgressHeader(state.progressRatio.toFloat(), sessionTitle)
                header.hideSecondary()
                val mainBinding : FragmentBelmeRiaWritingBinding = fragment.binding
                val romajiLine : BelmeRiaLineBoxTextView = mainBinding.sourceLineBox
                val fallbackLabel : TextView = mainBinding.pageSubtitle
                val imageView : ImageView = mainBinding.bookmarkIcon
                // Word-level content (image or fallback text, ruby segments, romaji, meaning,
                // audio button) is rebound only when the vocabulary id changes; states that only
                // change progress skip it.
                if (id != fragment.pendingSubtitle) {
                    fragment.pendingSubtitle = id
                    val imageUrl : String? = word.imageUrl
                    // The image view and fallback label receive opposite visibility values
                    // depending on whether imageUrl is null, so one replaces the other.
                    imageView.setVisibility(if (imageUrl != null) 0 else 8)
                    fallbackLabel.setVisibility(if (imageUrl == null) 0 else 8)
                    if (imageUrl != null) {
                        val load : RequestBuilder<Drawable> = Glide.with(fragment).load(imageUrl)
                        BelmeRiaStyles.prepareImage(load, imageView).into(imageView)
                    } else {
                        // Clearing the Glide request keeps an earlier word's image from loading
                        // into the hidden view.
                        Glide.with(fragment).clear(imageView)
                        fallbackLabel.setText(word.fallbackText)
                    }
                    mainBinding.rubyView.setSegments(" ", word.segments)
                    val romaji : String? = word.romaji
                    romajiLine.setVisibility(if (romaji != null) 0 else 8)
                    // The divider follows the romaji line, so no separator is left without text
                    // below it.
                    mainBinding.divider.setVisibility(if (romaji != null) 0 else 8)
                    romajiLine.setText(romaji)
                    mainBinding.translationLineBox.setText(word.meaning)
                    mainBinding.backButton.setVisibility(if (word.hasAudio) 0 else 8)
                }
                // Cells are submitted on every state, not only when the word changes, so cell
                // changes within one word are shown.
                fragment.adapter.submitList(state.cells)
                val cellCount : Int = state.cells.size
                val itemsView : RecyclerView = mainBinding.recyclerView
                val lm : GridLayoutManager = itemsView.getLayoutManager() as GridLayoutManager
                // The span count is the cell count limited to 1..6: 0 cells still give one column,
                // and 9 cells wrap into rows of 6.
                val wantedSpan : Int = MathUtils.clamp(cellCount, 1, 6)
                // A width that is not positive means the grid has not yet been given a pixel
                // width, so the width is computed even when the span already matches.
                if (lm.getSpanCount() != wantedSpan || itemsView.getLayoutParams().width <= 0) {
                    lm.setSpanCount(wantedSpan)
                    val lp : ViewGroup.LayoutParams = itemsView.getLayoutParams()
                    val cellSize : Int = fragment.getResources().getDimensionPixelSize(R.dimen.vocab_notebook_items_cell_size)
                    // The width fits exactly wantedSpan cells plus the gaps between them: for 4
                    // cells it is 4 × cellSize + 3 × spacing.
                    lp.width = cellSize * wantedSpan + fragment.getResources().getDimensionPixelSize(R.dimen.vocab_notebook_items_spacing) * (wantedSpan - 1)
                    itemsView.setLayoutParams(lp)
                    // Item decorations are invalidated so the spacing is recomputed for the new
                    // span.
                    itemsView.invalidateItemDecorations()
                }
                val strokeView : StrokeDrawView = mainBinding.canvasView.strokeView
                val difficulty : Float = state.difficulty
                val charKey : String = state.charKey
                strokeView.setDifficultLevel(difficulty)
                val ghostOn : Boolean = state.ghostOn
                strokeView.setHintVisible(ghostOn)
                // With the ghost hint on, the tutorial hold time is 0 ms; otherwise it is 1000 ms.
                strokeView.setTutorialHoldMs(if (ghostOn) 0L else 1000L)
                // A new character key resets the canvas. pendingHint is cleared so the WORD_DONE
                // handling below can fire again for this character.
                if (charKey != fragment.pendingTitle) {
                    fragment.pendingTitle = charKey
                    fragment.pendingHint = null
                    strokeView.cancelCompletionAnimation()
                    mainBinding.canvasView.clearWrongStroke()
                    val strokeSvg : String? = state.strokeSvg
                    // Without SVG data, the view's strokes, SVG and state are wiped and it redraws
                    // empty instead of keeping the previous character's shapes.
                    if (strokeSvg == null) {
                        strokeView.strokes.clear()
                        strokeView.setSvgData(null)
                        strokeView.resetState()
                        strokeView.invalidate()
                    } else {
                        strokeView.setStrokeSvg(strokeSvg)
                    }
                    strokeView.clearProgress()
                    val phase : Int = state.strokeIndex
                    strokeView.updateScale()
                    strokeView.measureStrokes()
                    // Stroke progress can only be restored after measuring. If measurement has not
                    // happened yet, the index is stored to be applied later.
                    if (!strokeView.getStrokesMeasured()) strokeView.setPendingStrokeIndex(phase)
                    else strokeView.restoreProgress(phase)
                }
                // Completion is applied once per character key; repeated WORD_DONE states for the
                // same key do nothing here.
                if (state.phase == WritingPhase.WORD_DONE && fragment.pendingHint != charKey) {
                    fragment.pendingHint = charKey
                    // If the stroke view is not laid out or has a layout pending, a
                    // LayoutChangeAction listener is attached instead of calling setDone at once.
                    if (!strokeView.isLaidOut() || strokeView.isLayoutRequested()) strokeView.addOnLayoutChangeListener(LayoutChangeAction(strokeView,
                        1))
                    else strokeView.setDone(false)
                }
                val toolbar : BelmeRiaWritingToolbarView = binding.toolbarView
                val toolState : WritingToolState2 = state.tools
                // Tools are passed in the order CLEAR, UNDO, GHOST, PREVIEW. CLEAR and UNDO always
                // look ON and differ only by their enabled flag. GHOST looks ON or OFF according
                // to ghostOn, and PREVIEW looks DISABLED whenever it is not enabled.
                toolbar.updateTools(listOf(WritingToolSpec(WritingTool.CLEAR,
                    ToolLook.ON,
                    toolState.clearEnabled),
                    WritingToolSpec(WritingTool.UNDO, ToolLook.ON,
                        toolState.undoEnabled),
                    WritingToolSpec(WritingTool.GHOST,
                        if (toolState.ghostOn) ToolLook.ON else ToolLook.OFF,
                        toolState.ghostEnabled),
                    WritingToolSpec(WritingTool.PREVIEW,
                        if (toolState.previewEnabled) ToolLook.ON else ToolLook.DISABLED,
                        toolState.previewEnabled)))
                val completion : Any? = state.wordDone
                if (completion == null) return
                val fm : FragmentManager = fragment.getChildFragmentManager()
                val sheet : WritingWordDoneSheet = WritingWordDoneSheet()
                // The sheet is not shown once the fragment manager has saved its state. The tag
                // lookup prevents a second copy when later states still carry wordDone.
                if (fm.isStateSaved() || fm.findFragmentByTag("BelmeRiaWritingWordDoneSheet") != null) return
                sheet.show(fm, "BelmeRiaWritingWordDoneSheet")
            }
            else -> {
                val command : BelmeRiaWritingCommand = value as belmeria.BelmeRiaWritingCommand
                val binding : FragmentBelmeRiaWritingBinding? = fragment.binding
                if (binding == null) return
                val canvasView : BelmeRiaWritingCanvasView = binding.canvasView
                val strokeView : StrokeDrawView = canvasView.strokeView
                // The canvas is always cleared, but view model progress is reset only while the
                // session is open and the word is not yet done.
                if (command == ClearCommand) {
                    strokeView.cancelCompletionAnimation()
                    strokeView.clearProgress()
                    val vm : BelmeRiaWritingViewModel = fragment.viewModel
                    if (vm.isClosed || vm.writingState === WritingPhase.WORD_DONE) return
                    vm.resetWordProgress()
                    vm.updateUiState()
                    return
                }
                if (command == UndoCommand) {
                    // When cancelCompletionAnimation returns true, the undo only stopped the
                    // running completion animation, and no stroke is removed.
                    if (!strokeView.cancelCompletionAnimation()) {
                        val completed : MutableList<Int> = strokeView.getCompletedStrokeIndices()
                        // A stroke is popped only outside tutorial and handwrite modes, with no
                        // completion animation running and at least one completed stroke.
                        if (!strokeView.getTutorialMode() && !strokeView.handwriteMode && !strokeView.getCompletionAnimating() && !completed.isEmpty()) {
                            if (strokeView.getHintAnimator() is ValueAnimator) {
                                (strokeView.getHintAnimator() as android.animation.ValueAnimator).cancel()
                            }
                            completed.removeAt(completed.lastIndex)
                            // After popping, the next stroke to draw is the number left: completed
                            // [0, 1, 2] becomes [0, 1], and the next index is 2.
                            strokeView.setNextStrokeIndex(completed.size)
                            strokeView.setTutorialWrongBase(strokeView.getTutorialAfterWrongCount())
                            strokeView.setShowWrongColor(false)
                            strokeView.setHintDrawing(false)
                            strokeView.setBusy(false)
                            strokeView.getHintPath().reset()
                            strokeView.getUserPath().reset()
                            strokeView.getUserPoints().clear()
                            strokeView.invalidate()
                        }
                    }
                    val vm : BelmeRiaWritingViewModel = fragment.viewModel
                    val next : Int = strokeView.getCompletedStrokeCount()
                    if (vm.isClosed || vm.writingState === WritingPhase.WORD_DONE) return
                    // The view's completed count is copied back to the view model, clamped to the
                    // character's stroke count. The phase then returns to IDLE with no drawing
                    // state.
                    vm.strokeCount = MathUtils.clamp(next, 0, vm.getCurrentCharStrokeCount())
                    vm.writingState = WritingPhase.IDLE
                    vm.drawingState = null
                    vm.isPreviewing = false
                    vm.isUndoing = false
                    vm.updateUiState()
                    return
                }
                if (command == PreviewCommand) {
                    // The completed count from before the tutorial is passed to
                    // StrokeTutorialCallback along with the stroke view and the fragment.
                    val before : Int = strokeView.getCompletedStrokeCount()
                    val vm : BelmeRiaWritingViewModel = fragment.viewModel
                    // With no strokes on the canvas there is nothing to animate, so the command
                    // only hides an answer that is being shown.
                    if (strokeView.strokeCount == 0) {
                        if (!vm.isAnswerShown) return
                        vm.isAnswerShown = false
                        vm.updateUiState()
                        return
                    }
                    strokeView.startTutorial(StrokeTutorialCallback(strokeView, before, fragment, 2))
                    return
                }
                // Any command other than the four handled here throws.
                if (command != HapticFeedbackCommand) throw NoWhenBranchMatchedException()
                val context : Context = canvasView.getContext()
                val vibrator : Vibrator? = ColorCompat.getSystemService(context, Vibrator::class.java)
                try {
                    val canVibrate : Boolean = vibrator != null && vibrator.hasVibrator()
                    // On SDK 30 and above, VIEW_REJECT is chosen even without a vibrator. Older
                    // versions use the vibrator only when one is present.
                    val mode : HapticMode = if (Build.VERSION.SDK_INT >= 30) HapticMode.VIEW_REJECT
                    else if (canVibrate) HapticMode.VIBRATE
                    else HapticMode.NONE
                    when (mode.ordinal) {
                        0 -> canvasView.performHapticFeedback(17)
                        1 -> {
                            val v : Context = canvasView.getContext()
                            // The vibrator found earlier is reused; otherwise it is looked up
                            // again. If neither lookup finds one, the command ends without
                            // feedback.
                            val activeVibrator : Vibrator = vibrator ?: ColorCompat.getSystemService<Vibrator>(v, Vibrator::class.java) ?: return
                            // SDK 26 and above vibrate through SystemHelper.shortVibration();
                            // older versions use the duration-based call with 30 ms.
                            if (Build.VERSION.SDK_INT >= 26) activeVibrator.vibrate(SystemHelper.shortVibration())
                            else activeVibrator.vibrate(30L)
                        }
                        2 -> {
                        }
                        else -> throw NoWhenBranchMatchedException()
                    }
                } catch (e: Throwable) {
                    // Any failure during haptics is logged and swallowed, so the collector keeps
                    // running.
                    MathUtils.logException(e)
                }
            }
        }
    }
}
