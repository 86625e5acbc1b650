/*
 * Builds one ViewPager2 page per LessonDetailQuestion, choosing the fragment class and its
 * arguments from the question's parsed kind. The question list lives in items and is replaced only
 * through submitList, which diffs old and new lists by questionIndex and dispatches the changes.
 * getItemId and containsItem key pages by that same questionIndex, so FragmentStateAdapter keeps
 * each page's fragment and saved state when other pages are added, removed or moved. Stage intro
 * pages get the onStageStart callback in two ways: when createFragment makes them, and in init
 * when the pager restores them from saved state.
 */
package app.lesson.ui

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.DiffUtil
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.lesson.question.AchievementFragment
import app.lesson.question.BaseQuestionFragment
import app.lesson.question.LessonCompleteFragment
import app.lesson.question.PracticeOverviewFragment
import app.lesson.question.ReviewMistakeTransitionFragment
import app.lesson.question2.ChatSessionManager
import app.lesson.question2.LessonAnswerSelectionFragment
import app.lesson.question2.LessonAudioFragment
import app.lesson.question2.LessonChoiceFragment
import app.lesson.question2.LessonQuestionFragment
import app.lesson.question2.LessonQuestionFragment10
import app.lesson.question2.LessonQuestionFragment11
import app.lesson.question2.LessonQuestionFragment12
import app.lesson.question2.LessonQuestionFragment2
import app.lesson.question2.LessonQuestionFragment3
import app.lesson.question2.LessonQuestionFragment4
import app.lesson.question2.LessonQuestionFragment5
import app.lesson.question2.LessonQuestionFragment6
import app.lesson.question2.LessonQuestionFragment7
import app.lesson.question2.LessonQuestionFragment8
import app.lesson.question2.LessonQuestionFragment9
import app.lesson.question2.LessonQuestionKind11Fragment
import app.lesson.question2.LessonQuestionOtherFragment
import app.lesson.question2.LessonSpeakFragment
import app.lesson.question2.LessonSpeakFragment2
import app.lesson.question2.MatchingQuestionFragment
import app.lesson.question2.QuestionAnswersFragment
import app.lesson.question2.QuestionFragment2
import app.lesson.question2.QuestionFragment3
import app.lesson.question2.SentenceChoiceFragment
import app.lesson.question2.SentenceFragment
import app.lesson.question2.SentenceQuestionFragment
import app.lesson.question2.SentenceQuestionFragment2
import app.lesson.question2.SpeakResultFragment
import app.lesson.question2.SpeakingQuestionFragment
import app.model2.LessonDetailQuestion
import app.model2.QuestionKind
import app.ultimate.dialogue.DravoVexResultFragment
import app.ultimate.dialogue.StageIntroFragment
import app.ultimate.dialogue.UltimateDialogueFragment
import com.belmevex.heyjapan.R

/**
 * lessonId goes into the arguments of most question pages, but the SPEAK, SPEAK_SINGLE,
 * VOCAB_LISTEN and READ_ALOUD_2 branches pass null instead.
 */
class LessonPagerAdapter(
    fm: FragmentManager,
    lifecycle: Lifecycle,
    private val lessonId: String,
    /** Run by a stage intro page's start button (the AI lesson's questions screen moves to the next page). */
    private val onStageStart: (() -> Any?)? = null,
) : FragmentStateAdapter(fm, lifecycle) {

    /**
     * Changing this list directly skips the change dispatch, so the pager is not told about it; go
     * through submitList. FragmentStateAdapter needs unique item ids, so the questionIndex values
     * in the list must all differ.
     */
    val items = ArrayList<LessonDetailQuestion>()

    /**
     * A restored fragment is a new instance whose onStartClick property starts unset, because a
     * function value is not kept in saved state. This block runs once per adapter, so it
     * reattaches the callback each time an adapter is built after recreation.
     */
    init {
        // Stage intro pages restored by the pager from saved state were not made by createFragment.
        fm.fragments.filterIsInstance<StageIntroFragment>().forEach { it.onStartClick = onStageStart }
    }

    /**
     * Example: questions with indexes 0, 1 and 2 get ids 0, 1 and 2. Appending a page with index 3
     * leaves those ids unchanged, so the first three fragments are reused and not recreated.
     */
    override fun getItemId(position: Int): Long = items[position].questionIndex.toLong()

    /**
     * FragmentStateAdapter calls this to decide which of its stored fragments and states to
     * discard. An id that no longer matches any questionIndex in items has its fragment removed.
     * The check scans the whole list each time.
     */
    override fun containsItem(itemId: Long): Boolean = items.any { it.questionIndex.toLong() == itemId }

    override fun getItemCount(): Int = items.size

    /**
     * Shows [questions]: only the pages added, removed or moved are dispatched (by questionIndex),
     * so the page on screen stays bound while pages are appended (review, summary).
     */
    fun submitList(questions: List<LessonDetailQuestion>) {
        // The snapshot is needed because items is cleared next; without a separate copy, the
        // callback would compare the new list with itself.
        val old = ArrayList(items)
        items.clear()
        items.addAll(questions)
        // The diff runs synchronously on the calling thread. Example: old indexes [0,1,2] and new
        // indexes [0,1,2,3,4] produce a single insert of two items at position 3. Positions 0 to 2
        // get no notification.
        DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = old.size
            override fun getNewListSize() = items.size
            // This uses the same key as getItemId, so the moves that DiffUtil reports match the
            // ids the adapter uses for its fragments.
            override fun areItemsTheSame(oldPosition: Int, newPosition: Int) =
                old[oldPosition].questionIndex == items[newPosition].questionIndex
            // A page's fragment is kept by its id, so a page with the same id needs no rebinding.
            override fun areContentsTheSame(oldPosition: Int, newPosition: Int) = true
        }).dispatchUpdatesTo(this)
    }

    /**
     * The adapter calls this only when an item id has no existing fragment, so changes made here
     * do not reach pages that are already created or restored.
     */
    override fun createFragment(position: Int): Fragment {
        val q = items[position]
        // A null kind becomes an empty string. That string is passed both to QuestionKind.parse
        // and, unchanged, into the arg_kind bundles below.
        val kind = q.kind.orEmpty()
        // Several kinds share a fragment class. LISTEN_CHOICE, LISTEN_SINGLE and WRITING all use
        // LessonQuestionKind11Fragment, and CONVERSATION and DIALOG_UNDERSTAND both use
        // LessonQuestionFragment11. Only the question passed to putArguments tells these pages
        // apart.
        return when (QuestionKind.parse(kind)) {
            QuestionKind.SINGLE_CHOICE -> LessonQuestionFragment4().also { BaseQuestionFragment.putArguments(it, q, lessonId) }
            QuestionKind.AUDIO -> LessonAudioFragment().also { BaseQuestionFragment.putArguments(it, q, lessonId) }
            QuestionKind.FILL_BLANK -> LessonQuestionFragment7().also { BaseQuestionFragment.putArguments(it, q, lessonId) }
            QuestionKind.ORDER_SENTENCE -> LessonQuestionFragment8().also { BaseQuestionFragment.putArguments(it, q, lessonId) }
            QuestionKind.SPEAK -> SpeakResultFragment().also { BaseQuestionFragment.putArguments(it, q, lessonId = null) }
            QuestionKind.VOCAB_EN_CN -> LessonQuestionFragment9().also { BaseQuestionFragment.putArguments(it, q, lessonId) }
            QuestionKind.LISTEN_CHOICE -> LessonQuestionKind11Fragment().also { BaseQuestionFragment.putArguments(it, q, lessonId) }
            QuestionKind.SPEAK_PICTURE -> QuestionFragment3().also { BaseQuestionFragment.putArguments(it, q, lessonId) }
            QuestionKind.CONVERSATION_FILL_BLANK -> LessonQuestionFragment12().also { BaseQuestionFragment.putArguments(it, q, lessonId) }
            QuestionKind.MEANING_CHOICE -> LessonAnswerSelectionFragment().also { BaseQuestionFragment.putArguments(it, q, lessonId) }
            QuestionKind.LISTEN_SINGLE -> LessonQuestionKind11Fragment().also { BaseQuestionFragment.putArguments(it, q, lessonId) }
            QuestionKind.SPEAK_SINGLE -> LessonSpeakFragment().also { BaseQuestionFragment.putArguments(it, q, lessonId = null) }
            QuestionKind.PICTURE_SPEAK -> SpeakingQuestionFragment().also { BaseQuestionFragment.putArguments(it, q, lessonId) }
            QuestionKind.DIALOG_LISTEN -> QuestionFragment2().also { BaseQuestionFragment.putArguments(it, q, lessonId) }
            QuestionKind.VOCAB_LISTEN -> ChatSessionManager().also { BaseQuestionFragment.putArguments(it, q, lessonId = null) }
            QuestionKind.CONVERSATION -> LessonQuestionFragment11().also { BaseQuestionFragment.putArguments(it, q, lessonId) }
            QuestionKind.TRUE_FALSE -> LessonChoiceFragment().also { BaseQuestionFragment.putArguments(it, q, lessonId) }
            QuestionKind.READ_ALOUD -> SentenceQuestionFragment2().also { BaseQuestionFragment.putArguments(it, q, lessonId) }
            QuestionKind.LISTEN_FILL -> LessonQuestionFragment2().also { BaseQuestionFragment.putArguments(it, q, lessonId) }
            QuestionKind.LISTEN_PICK -> SentenceQuestionFragment().also { BaseQuestionFragment.putArguments(it, q, lessonId) }
            QuestionKind.READ_BACK -> LessonQuestionFragment6().also { BaseQuestionFragment.putArguments(it, q, lessonId) }
            QuestionKind.SENTENCE_ARRANGE -> SentenceChoiceFragment().also { BaseQuestionFragment.putArguments(it, q, lessonId) }
            QuestionKind.DIALOG_UNDERSTAND -> LessonQuestionFragment11().also { BaseQuestionFragment.putArguments(it, q, lessonId) }
            QuestionKind.READ_ALOUD_2 -> LessonSpeakFragment2().also { BaseQuestionFragment.putArguments(it, q, lessonId = null) }
            QuestionKind.WRITING -> LessonQuestionKind11Fragment().also { BaseQuestionFragment.putArguments(it, q, lessonId) }
            QuestionKind.IMAGE_CHOICE -> LessonQuestionFragment10().also { BaseQuestionFragment.putArguments(it, q, lessonId) }
            QuestionKind.MATCH_LIST -> MatchingQuestionFragment().also { BaseQuestionFragment.putArguments(it, q, lessonId) }
            QuestionKind.DIALOG_SCENARIO -> LessonQuestionFragment().also { BaseQuestionFragment.putArguments(it, q, lessonId) }
            QuestionKind.SPEAK_DUET -> LessonQuestionFragment3().also { BaseQuestionFragment.putArguments(it, q, lessonId) }
            QuestionKind.READ_ALOUD_SHORT -> LessonQuestionFragment5().also { BaseQuestionFragment.putArguments(it, q, lessonId) }
            QuestionKind.READ_ALOUD_FOCUS -> QuestionAnswersFragment().also { BaseQuestionFragment.putArguments(it, q, lessonId) }
            QuestionKind.READ_ALOUD_BY_PEOPLE -> SentenceFragment().also { BaseQuestionFragment.putArguments(it, q, lessonId) }
            // The generic page receives the raw kind string rather than the parsed enum, so it
            // sees the question's kind text exactly as it was given.
            QuestionKind.TRANSCRIPT_TEACH_KANJI -> LessonQuestionOtherFragment().apply {
                arguments = bundleOf("arg_kind" to kind)
            }
            QuestionKind.INSERT_PICK, QuestionKind.ORDER_DRAG, QuestionKind.RELAY_TEST, QuestionKind.WORD_LIST_PRACTICE -> {
                LessonQuestionOtherFragment().apply {
                    arguments = bundleOf("arg_kind" to kind)
                }
            }
            // The review transition, summary, practice schedule and stage complete pages get no
            // question data and no lessonId from this adapter.
            QuestionKind.REVIEW_TRANSITION -> ReviewMistakeTransitionFragment()
            QuestionKind.SUMMARY -> LessonCompleteFragment()
            // Both pass kinds build the same AchievementFragment, and only the passed flag differs
            // from the fail branch below.
            QuestionKind.PRACTICE_QUIZ, QuestionKind.TEST_OUT_COMPLETE -> AchievementFragment().apply {
                arguments = bundleOf("passed" to true)
            }
            QuestionKind.PRACTICE_QUIZ_FAIL, QuestionKind.TEST_OUT_FAIL -> AchievementFragment().apply {
                arguments = bundleOf("passed" to false)
            }
            QuestionKind.PRACTICE_SCHEDULE -> PracticeOverviewFragment()
            // The AI lesson's stage pages (LessonViewModel.buildUnitList).
            QuestionKind.STAGE_2_INTRO, QuestionKind.STAGE_3_INTRO -> StageIntroFragment().apply {
                // The raw kind is compared with STAGE_3_INTRO's key to choose between two sets of
                // values. For STAGE_3_INTRO the page gets img_ultimate_stage3, the stage three
                // strings and stage_number 3. For STAGE_2_INTRO it gets img_wiggel, the stage two
                // strings and stage_number 2.
                val three = kind == QuestionKind.STAGE_3_INTRO.key
                arguments = bundleOf(
                    "mascot_res" to if (three) R.drawable.img_ultimate_stage3 else R.drawable.img_wiggel,
                    "title_res" to if (three) R.string.stage_three_intro_title else R.string.stage_two_intro_title,
                    "desc_res" to if (three) R.string.stage_three_intro else R.string.stage_two_intro,
                    "button_res" to if (three) R.string.stage_three_take_test else R.string.stage_two_take_test,
                    "stage_number" to if (three) 3 else 2,
                )
                // This covers pages created fresh; pages restored from saved state get the same
                // callback in init.
                onStartClick = onStageStart
            }
            // The speaker argument is the fixed value "B" for every stage 3 dialogue page; nothing
            // from the question is passed to it.
            QuestionKind.STAGE_3_DIALOGUE -> UltimateDialogueFragment().apply { arguments = bundleOf("user_speaker" to "B") }
            QuestionKind.STAGE_COMPLETE -> DravoVexResultFragment()
            // QuestionKind also holds the kinds of other screens (alphabet, stage, test-out...);
            // they get the generic page, like INSERT_PICK.
            else -> LessonQuestionOtherFragment().apply {
                arguments = bundleOf("arg_kind" to kind)
            }
        }
    }
}
