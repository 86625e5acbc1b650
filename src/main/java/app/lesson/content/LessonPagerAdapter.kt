/*
 * Turns an ordered list of lesson entries into ViewPager2 pages, one fragment per entry, chosen by
 * the entry's kind code. The owning screen fills items. getItemCount, getItemId and containsItem
 * all read that list, so the pager matches the fragments it keeps to entries by questionIndex
 * rather than by position. createFragment maps each kind to a fragment class and gives it
 * arguments, mostly through BaseQuestionFragment.putArguments with the course id. The two stage
 * intro pages also carry a click listener, which init sets again on intro pages the fragment
 * manager already holds.
 */
package app.lesson.content


import app.model2.QuestionKind
import com.belmevex.heyjapan.R

import android.os.Bundle

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle

import androidx.viewpager2.adapter.FragmentStateAdapter

import dravovex.LessonQuestionsAction

import app.model2.LessonDetailQuestion

import app.lesson.question.AchievementFragment
import app.lesson.question.BaseQuestionFragment
import app.lesson.question.LessonCompleteFragment
import app.lesson.question.PracticeOverviewFragment
import app.lesson.question.ReviewMistakeTransitionFragment

import app.lesson.question2.LessonQuestionOtherFragment
import app.lesson.question2.LessonQuestionFragment
import app.lesson.question2.LessonQuestionFragment2
import app.lesson.question2.LessonQuestionFragment3
import app.lesson.question2.LessonQuestionFragment4
import app.lesson.question2.LessonAnswerSelectionFragment
import app.lesson.question2.LessonQuestionFragment5
import app.lesson.question2.SentenceQuestionFragment
import app.lesson.question2.LessonQuestionKind11Fragment
import app.lesson.question2.QuestionAnswersFragment
import app.lesson.question2.LessonQuestionFragment6
import app.lesson.question2.SentenceFragment
import app.lesson.question2.LessonSpeakFragment
import app.lesson.question2.LessonQuestionFragment7
import app.lesson.question2.SentenceChoiceFragment
import app.lesson.question2.SpeakingQuestionFragment
import app.lesson.question2.LessonQuestionFragment8
import app.lesson.question2.LessonSpeakFragment2
import app.lesson.question2.QuestionFragment2
import app.lesson.question2.SpeakResultFragment
import app.lesson.question2.ChatSessionManager
import app.lesson.question2.LessonQuestionFragment9
import app.lesson.question2.LessonQuestionFragment10
import app.lesson.question2.LessonQuestionFragment11
import app.lesson.question2.QuestionFragment3
import app.lesson.question2.LessonChoiceFragment
import app.lesson.question2.LessonAudioFragment
import app.lesson.question2.LessonQuestionFragment12
import app.lesson.question2.SentenceQuestionFragment2
import app.lesson.question2.MatchingQuestionFragment

import app.ultimate.dialogue.StageIntroFragment
import app.ultimate.dialogue.UltimateDialogueFragment
import app.ultimate.dialogue.DravoVexResultFragment

/**
 * courseId goes to most question pages; the two listeners go only to the stage two and stage three
 * intro pages.
 */
class LessonPagerAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    private val courseId: String,
    private val stageTwoListener: LessonQuestionsAction,
    private val stageThreeListener: LessonQuestionsAction
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    // Filled by the owning screen; each entry becomes one page.
    val items = ArrayList<LessonDetailQuestion>()

    /**
     * Runs once, during construction, so it only reaches the intro fragments the manager holds at
     * that moment.
     */
    init {
        // Stage intro pages restored by the pager from saved state were not made by createFragment.
        fragmentManager.fragments.filterIsInstance<StageIntroFragment>().forEach {
            // A restored intro with stage_number 3 gets stageThreeListener; one with 2, with any
            // other number or with no arguments at all gets stageTwoListener.
            it.onStartClick = if (it.arguments?.getInt("stage_number") == 3) stageThreeListener else stageTwoListener
        }
    }

    /**
     * Reads items directly, so after items changes the pager has to be told through the usual
     * adapter notify calls before it sees the new count.
     */
    override fun getItemCount(): Int = items.size

    /**
     * The id is the entry's questionIndex, not its position. For example, an entry with
     * questionIndex 7 at position 2 has id 7. Entries need distinct questionIndex values, or the
     * pager cannot tell their pages apart.
     */
    override fun getItemId(position: Int): Long = items[position].questionIndex.toLong()

    /**
     * FragmentStateAdapter's own version treats ids as positions. Because getItemId returns
     * questionIndex, this override searches the list instead, which is a linear scan over items on
     * each call.
     */
    override fun containsItem(itemId: Long): Boolean {
        return items.any { it.questionIndex.toLong() == itemId }
    }

    /**
     * The pager calls this only when it needs a fragment for a position it does not already hold.
     * Each call builds a new instance, and any arguments it needs are set before it is returned.
     */
    override fun createFragment(position: Int): Fragment {
        val question = items[position]
        // A null kind is passed to fromCode as an empty string. Kinds that match no listed branch
        // fall through to the else page at the end.
        return when (QuestionKind.fromCode(question.kind.orEmpty())) {
            QuestionKind.SPEAK -> LessonQuestionFragment4().also {
                BaseQuestionFragment.putArguments(it, question, courseId)
            }

            QuestionKind.KIND_5 -> LessonAudioFragment().also {
                BaseQuestionFragment.putArguments(it, question, courseId)
            }

            QuestionKind.KIND_6 -> LessonQuestionFragment7().also {
                BaseQuestionFragment.putArguments(it, question, courseId)
            }

            QuestionKind.KIND_7 -> LessonQuestionFragment8().also {
                BaseQuestionFragment.putArguments(it, question, courseId)
            }

            // Unlike most branches, this one passes null instead of courseId. KIND_15, KIND_18 and
            // KIND_27 do the same.
            QuestionKind.KATEX -> SpeakResultFragment().also {
                BaseQuestionFragment.putArguments(it, question, null)
            }

            QuestionKind.KIND_9 -> LessonQuestionFragment9().also {
                BaseQuestionFragment.putArguments(it, question, courseId)
            }

            // READING, KIND_14 and KIND_28 all use this class. In the same way, KIND_19 and
            // KIND_26 share LessonQuestionFragment11.
            QuestionKind.READING -> LessonQuestionKind11Fragment().also {
                BaseQuestionFragment.putArguments(it, question, courseId)
            }

            QuestionKind.WRITING -> QuestionFragment3().also {
                BaseQuestionFragment.putArguments(it, question, courseId)
            }

            QuestionKind.KIND_12 -> LessonQuestionFragment12().also {
                BaseQuestionFragment.putArguments(it, question, courseId)
            }

            QuestionKind.KIND_13 -> LessonAnswerSelectionFragment().also {
                BaseQuestionFragment.putArguments(it, question, courseId)
            }

            QuestionKind.KIND_14 -> LessonQuestionKind11Fragment().also {
                BaseQuestionFragment.putArguments(it, question, courseId)
            }

            QuestionKind.KIND_15 -> LessonSpeakFragment().also {
                BaseQuestionFragment.putArguments(it, question, null)
            }

            QuestionKind.KIND_16 -> SpeakingQuestionFragment().also {
                BaseQuestionFragment.putArguments(it, question, courseId)
            }

            QuestionKind.KIND_17 -> QuestionFragment2().also {
                BaseQuestionFragment.putArguments(it, question, courseId)
            }

            QuestionKind.KIND_18 -> ChatSessionManager().also {
                BaseQuestionFragment.putArguments(it, question, null)
            }

            QuestionKind.KIND_19 -> LessonQuestionFragment11().also {
                BaseQuestionFragment.putArguments(it, question, courseId)
            }

            QuestionKind.KIND_20 -> LessonChoiceFragment().also {
                BaseQuestionFragment.putArguments(it, question, courseId)
            }

            QuestionKind.KIND_21 -> SentenceQuestionFragment2().also {
                BaseQuestionFragment.putArguments(it, question, courseId)
            }

            QuestionKind.KIND_22 -> LessonQuestionFragment2().also {
                BaseQuestionFragment.putArguments(it, question, courseId)
            }

            QuestionKind.KIND_23 -> SentenceQuestionFragment().also {
                BaseQuestionFragment.putArguments(it, question, courseId)
            }

            QuestionKind.KIND_24 -> LessonQuestionFragment6().also {
                BaseQuestionFragment.putArguments(it, question, courseId)
            }

            QuestionKind.KIND_25 -> SentenceChoiceFragment().also {
                BaseQuestionFragment.putArguments(it, question, courseId)
            }

            QuestionKind.KIND_26 -> LessonQuestionFragment11().also {
                BaseQuestionFragment.putArguments(it, question, courseId)
            }

            QuestionKind.KIND_27 -> LessonSpeakFragment2().also {
                BaseQuestionFragment.putArguments(it, question, null)
            }

            QuestionKind.KIND_28 -> LessonQuestionKind11Fragment().also {
                BaseQuestionFragment.putArguments(it, question, courseId)
            }

            QuestionKind.KIND_29 -> LessonQuestionFragment10().also {
                BaseQuestionFragment.putArguments(it, question, courseId)
            }

            QuestionKind.KIND_30 -> MatchingQuestionFragment().also {
                BaseQuestionFragment.putArguments(it, question, courseId)
            }

            QuestionKind.KIND_31 -> LessonQuestionFragment().also {
                BaseQuestionFragment.putArguments(it, question, courseId)
            }

            QuestionKind.KIND_32 -> LessonQuestionFragment3().also {
                BaseQuestionFragment.putArguments(it, question, courseId)
            }

            QuestionKind.KIND_33 -> LessonQuestionFragment5().also {
                BaseQuestionFragment.putArguments(it, question, courseId)
            }

            QuestionKind.INTERACTIVE -> QuestionAnswersFragment().also {
                BaseQuestionFragment.putArguments(it, question, courseId)
            }

            QuestionKind.KIND_35 -> SentenceFragment().also {
                BaseQuestionFragment.putArguments(it, question, courseId)
            }

            // Bypasses putArguments, so this page gets only the raw kind string under arg_kind and
            // not the question entry or the course id.
            QuestionKind.Q_MCQ_TEXT -> LessonQuestionOtherFragment().also {
                it.arguments = bundleOf(
                    "arg_kind" to question.kind.orEmpty()
                )
            }

            // No arguments at all. COMPLETED, PRACTICE_OVERVIEW and ULTIMATE_RESULT are also
            // created bare.
            QuestionKind.CHAPTER -> ReviewMistakeTransitionFragment()

            QuestionKind.COMPLETED -> LessonCompleteFragment()

            // IMPROVED and FAILED share this class and differ only in the passed flag, true here
            // and false below.
            QuestionKind.IMPROVED -> AchievementFragment().also {
                it.arguments = bundleOf("passed" to true)
            }

            QuestionKind.FAILED -> AchievementFragment().also {
                it.arguments = bundleOf("passed" to false)
            }

            QuestionKind.PRACTICE_OVERVIEW -> PracticeOverviewFragment()
            // The bundle holds resource ids rather than resolved text or images. stage_number is
            // the value init reads to decide which listener a restored intro page gets.
            QuestionKind.STAGE_TWO -> StageIntroFragment().apply {
                arguments = Bundle().apply {
                    putInt("mascot_res", R.drawable.img_wiggel)
                    putInt("title_res", R.string.stage_two_intro_title)
                    putInt("desc_res", R.string.stage_two_intro)
                    putInt("button_res", R.string.stage_two_take_test)
                    putInt("stage_number", 2)
                }
                // The listener is a field set on this instance, not stored in the bundle. Only the
                // arguments travel with the fragment when the fragment manager recreates it; init
                // sets the listener again on such a page, by its stage number.
                onStartClick = stageTwoListener
            }

            // Same layout of keys as the stage two intro, with its own resources, stage_number 3
            // and stageThreeListener.
            QuestionKind.STAGE_THREE -> StageIntroFragment().apply {
                arguments = Bundle().apply {
                    putInt("mascot_res", R.drawable.img_ultimate_stage3)
                    putInt("title_res", R.string.stage_three_intro_title)
                    putInt("desc_res", R.string.stage_three_intro)
                    putInt("button_res", R.string.stage_three_take_test)
                    putInt("stage_number", 3)
                }
                onStartClick = stageThreeListener
            }

            // The user_speaker value is fixed at "B" for every ultimate dialogue page built here.
            QuestionKind.ULTIMATE_DIALOGUE -> UltimateDialogueFragment().apply {
                arguments = Bundle().apply { putString("user_speaker", "B") }
            }

            QuestionKind.ULTIMATE_RESULT -> DravoVexResultFragment()

            // Kinds with no page of their own get the generic page, like Q_MCQ_TEXT.
            else -> LessonQuestionOtherFragment().also {
                // As with Q_MCQ_TEXT, only the kind string is passed, so an unrecognised code
                // reaches the generic page unchanged.
                it.arguments = bundleOf(
                    "arg_kind" to question.kind.orEmpty()
                )
            }
        }
    }
}
