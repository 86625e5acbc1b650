/*
 * Turns writing-screen callbacks into view model changes: id 0 takes a WritingTool click, and any
 * other id takes the index of a stroke the user just finished. Both paths change counters and
 * flags on the fragment's BelmeRiaWritingViewModel directly and end with updateUiState so the
 * screen re-renders. Tool clicks also push a one-shot BelmeRiaWritingCommand into the view model's
 * navChannel for the canvas to act on.
 */
package vocab.notebook.ui

import app.collector.PaywallAnalytics as AnalyticsEngine
import app.sale2.MathUtils
import jalrinia.AppHelpers
import kotlinx.coroutines.channels.Channel
import belmeria.ClearCommand
import belmeria.PreviewCommand
import belmeria.UndoCommand
import belmeria.BelmeRiaWritingCommand
import belmeria.BelmeRiaWritingViewModel
import belmeria.WritingTool
import belmeria.WritingPhase
import belmeria.SlashPhase

public class ToolbarActionHandler(
    private val fragment : BelmeRiaWritingFragment,
    private val id : Int
) : Function1<Any?, Unit> {
    public override operator fun invoke(p1: Any?) {
        when (id) {
            0 -> {
                val tool : WritingTool = p1 as belmeria.WritingTool
                val vm : BelmeRiaWritingViewModel = fragment.viewModel
                val navChannel : Channel<BelmeRiaWritingCommand> =
                    vm.navChannel
                val analytics : AnalyticsEngine = vm.analytics
                // Every tool is ignored while the view model is not writable. Each branch logs
                // analytics only after its own guard passes, so rejected clicks are neither
                // counted nor logged.
                if (!vm.isWritable()) return
                when (tool.ordinal) {
                    1 -> {
                        // Undo needs at least one drawn stroke on a touched character; with
                        // strokeCount 0 there is nothing to take back.
                        if (!vm.charTouched || vm.strokeCount == 0) return
                        AppHelpers.logWritingToolClick(analytics, tool)
                        vm.undoCount = vm.undoCount + 1
                        // trySend does not suspend, and its result is not checked.
                        navChannel.trySend(UndoCommand)
                        vm.updateUiState()
                        return
                    }
                    2 -> {
                        AppHelpers.logWritingToolClick(analytics, tool)
                        vm.ghostOn = !vm.ghostOn
                        vm.updateUiState()
                        return
                    }
                    3 -> {
                        // Preview needs stroke SVG data for the character at charIndex. A missing
                        // set, an index out of range or a null SVG ends here.
                        val svg : String? =
                            vm.currentCharSet()?.chars?.getOrNull(vm.charIndex)?.strokeSvg
                        if (svg == null) return
                        AppHelpers.logWritingToolClick(analytics, tool)
                        vm.previewCount = vm.previewCount + 1
                        vm.isAnswerShown = true
                        navChannel.trySend(PreviewCommand)
                        vm.updateUiState()
                        return
                    }
                    0 -> {
                        if (!vm.charTouched) return
                        AppHelpers.logWritingToolClick(analytics, tool)
                        vm.clearCount = vm.clearCount + 1
                        vm.resetWordProgress()
                        navChannel.trySend(ClearCommand)
                        vm.updateUiState()
                        return
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            else -> {
                val index : Int = p1 as Int
                val vm : BelmeRiaWritingViewModel = fragment.viewModel
                if (!vm.isInputEnabled()) return
                vm.charTouched = true
                val charLen : Int = vm.getCurrentCharStrokeCount()
                // The finished stroke index is zero-based, so it becomes a count: index 2 on a
                // 5-stroke character gives 3, and an index past the end such as 7 is clamped to 5.
                vm.strokeCount = MathUtils.clamp(index + 1, 0, charLen)
                vm.isPreviewing = false
                vm.isUndoing = false
                vm.writingState = WritingPhase.PASS
                vm.drawingState = SlashPhase.PASS
                vm.updateUiState()
            }
        }
    }
}
