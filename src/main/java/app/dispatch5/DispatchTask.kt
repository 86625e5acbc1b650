package app.dispatch5

import alphabet.home.AlphabetHomeFragment2
import androidx.viewpager2.widget.ViewPager2
import app.callback.ExperienceUpdater
import app.draneren.DraneRenFragment
import app.instruction.ui.InstructionInfoSheet
import app.ui.motion.HandWriteView
import app.wordgame.filter.PronunciationBottomSheet
import com.belmevex.heyjapan.clean_architecture.feature.onboarding.presentation.OnboardingActivity
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaConveyorBeltView
import com.belmevex.heyjapan.fragment.question.QuestionView7
import com.belmevex.heyjapan.fragment.question.WritingActionHandler
import gamification.GamificationStageViewHolder

/**
 * A task that its caller posts to run later on the main thread. Each constructor serves one kind of
 * caller; value is the number that caller hands on (an index, a size or a score).
 */
class DispatchTask(
    private val owner: Any,
    private val value: Int,
    private val kind: Int,
) : Runnable {

    /** Kind 3: after the old customer slid out, shows the customer value and slides it in. */
    constructor(belt: BelmeRiaConveyorBeltView, customerId: Int, kind: Int) : this(belt as Any, customerId, kind)

    /** Kind 6: scrolls the road map to the first item not finished yet. */
    constructor(fragment: AlphabetHomeFragment2, index: Int, kind: Int) : this(fragment as Any, index, kind)

    /** Kind 25: lays the stage card out again with one retry fewer. */
    constructor(holder: GamificationStageViewHolder, extraReserve: Int, kind: Int) : this(holder as Any, extraReserve, kind)

    /** Kind 9: gives the extra layout of the sheet the measured height. */
    constructor(sheet: PronunciationBottomSheet, height: Int, kind: Int) : this(sheet as Any, height, kind)

    /** Kind 4: all strokes are written; ends the 200 ms pause and reports the character done. */
    constructor(view: HandWriteView, strokeNumber: Int, kind: Int) : this(view as Any, strokeNumber, kind)

    /** Kind 10: scrolls the video list to the selected genre. */
    constructor(fragment: DraneRenFragment, index: Int, kind: Int) : this(fragment as Any, index, kind)

    /** Kind 28: keeps the primary view of the sheet within the given height. */
    constructor(sheet: InstructionInfoSheet, maxHeight: Int, kind: Int) : this(sheet as Any, maxHeight, kind)

    /** Kind 11: opens the onboarding page at the given index. */
    constructor(activity: OnboardingActivity, index: Int, kind: Int) : this(activity as Any, index, kind)

    /** Kind 29: adds the score to the experience. */
    constructor(updater: ExperienceUpdater, score: Int, kind: Int) : this(updater as Any, score, kind)

    // Kind 18 and its constructor moved to app.dispatch5.WritingQuestionIndexTask (only left-out code created it).

    /** Kind 19: moves the kanji question on to the stroke at the index. */
    constructor(view: QuestionView7, index: Int, kind: Int) : this(view as Any, index, kind)

    override fun run() {
        when (kind) {
            3 -> {
                val belt = owner as BelmeRiaConveyorBeltView
                belt.setArrowImage(value)
                belt.animateArrowIn()
            }
            4 -> {
                val view = owner as HandWriteView
                view.hintState = 0
                if (!view.correctDone) view.completeListener?.execute()
            }
            6 -> ((owner as AlphabetHomeFragment2).binding?.contentView as androidx.recyclerview.widget.RecyclerView?)?.scrollToPosition(value)
            // kind 9 moved to app.dispatch5.PronunciationSheetExtraHeightTask (nothing creates it).
            10 -> (owner as DraneRenFragment).binding?.recyclerVideoList?.smoothScrollToPosition(value)
            11 -> ((owner as OnboardingActivity).binding.viewPager as ViewPager2).setCurrentItem(value, false)
            // kind 13 moved to app.dispatch5.WritingStrokeIndexTask (only WritingActionRunner created it).
            19 -> WritingActionHandler(owner as QuestionView7, 0).onIndexSelected(value)
            25 -> (owner as GamificationStageViewHolder).adjustLayout(value - 1)
            28 -> {
                val view = (owner as InstructionInfoSheet).binding?.primaryView ?: return
                // A view already within the limit keeps its own height.
                if (view.height > value) {
                    view.layoutParams = view.layoutParams.apply { height = value }
                }
            }
            29 -> (owner as ExperienceUpdater).addExperience(value)
        }
    }
}
