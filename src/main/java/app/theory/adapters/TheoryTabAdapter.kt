/*
 * Supplies ViewPager2 pages by turning each entry of one untyped list into a new fragment, with
 * the constructor used fixing a mode that decides how entries are read. Theory items and
 * onboarding tab types are dispatched on their enum ordinal, onboarding steps on the enum constant
 * itself, and triples by invoking their third element as a fragment factory. Two of the theory
 * pages get a flag computed over the whole list, so in that mode the list must hold only theory
 * items. The list must be non-null before the pager asks for a count or a page.
 */
package app.theory.adapters

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.bubble.TabbedBottomSheetFragment
import app.base.AnswerChoiceFragment
import app.base.GrammarDetailFragment
import app.base.LessonFragment
import app.base.TheoryCompleteFragment
import app.base.TheoryFlashcardFragment
import app.base.TheoryFragment
import app.base.TheoryPagerFragment
import app.base.TheoryTabFragment
import app.onboarding2.LanguageSelectionFragment
import app.onboarding2.OnboardingAlphabetFragment
import app.onboarding2.OnboardingFragment
import app.onboarding2.OnboardingFragment2
import app.onboarding2.OnboardingListFragment
import app.onboarding2.ReminderFragment
import app.onboarding2.SplashFragment
import app.onboarding2.StudyGoalFragment
import onboarding.OnboardingStep
import onboarding.TabType
import app.theory.ListType
import app.theory.TheoryTabItem

class TheoryTabAdapter : FragmentStateAdapter {

    // 0: theory tabs, 1: onboarding tabs, 2: fragment factories
    val mode: Int
    /**
     * Shared by every mode and cast entry by entry in createFragment; the first constructor leaves
     * it null, so it has to be assigned before the pager uses the adapter, because getItemCount
     * dereferences it with !!.
     */
    var tabs: List<*>? = null

    constructor(
        activity: FragmentManager,
        lifecycleOwner: Lifecycle
    ) : super(activity, lifecycleOwner) {
        mode = 0
    }

    constructor(
        activity: FragmentManager,
        lifecycle: Lifecycle,
        tabs: List<TabType>
    ) : super(activity, lifecycle) {
        mode = 1
        this.tabs = tabs
    }

    /** Onboarding pages, one per step the view model lists. */
    constructor(
        activity: FragmentActivity,
        steps: List<OnboardingStep>
    ) : super(activity) {
        // Mode 3 maps each OnboardingStep constant to a page by matching on the constant.
        mode = 3
        this.tabs = steps
    }

    constructor(
        activity: TabbedBottomSheetFragment,
        builder: List<Triple<*, *, *>>
    ) : super(activity) {
        // Only the third element of each triple is read, and it must be a () -> Fragment.
        mode = 2
        this.tabs = builder
    }

    /**
     * ViewPager2 calls this only when it needs a new page for a position, so every branch builds a
     * new fragment and passes its inputs through arguments, which survive recreation of the
     * fragment.
     */
    override fun createFragment(position: Int): Fragment {
        when (mode) {
            0 -> {
                val items = tabs!!
                val item = items[position] as TheoryTabItem
                // Dispatch is by ordinal, so reordering the tag enum's constants changes which
                // page each item opens; an ordinal above 6 throws.
                return when (item.tabItemTag.ordinal) {
                    0 -> TheoryFragment().apply {
                        arguments = bundleOf(
                            "arg_progress" to hasWordAndGrammarLists()
                        )
                    }

                    1 -> TheoryFlashcardFragment().apply {
                        arguments = bundleOf(
                            "arg_word" to item.word
                        )
                    }

                    2 -> AnswerChoiceFragment().apply {
                        arguments = bundleOf(
                            "arg_word" to item.word,
                            // The page reads the wrong choices' meanings as a string list.
                            "arg_other_word_mean_quiz" to item.otherWordMeanQuiz?.mapTo(ArrayList()) { it.mean }
                        )
                    }

                    3 -> LessonFragment().apply {
                        arguments = bundleOf(
                            "arg_progress" to hasWordAndGrammarLists()
                        )
                    }

                    4 -> {
                        // Only a grammar flagged oldVersion gets the single detail page; a null
                        // grammar or a false flag goes to the pager, and both receive the same
                        // argument.
                        if (item.grammar?.oldVersion == true) {
                            GrammarDetailFragment().apply {
                                arguments = bundleOf(
                                    "arg_grammar" to item.grammar
                                )
                            }
                        } else {
                            TheoryPagerFragment().apply {
                                arguments = bundleOf(
                                    "arg_grammar" to item.grammar
                                )
                            }
                        }
                    }

                    5 -> TheoryCompleteFragment()
                    6 -> TheoryTabFragment()
                    else -> throw NoWhenBranchMatchedException()
                }
            }

            1 -> {
                val tab = tabs!![position] as TabType
                // As with theory items, the mapping follows the declaration order of the type
                // enum, so ordinals 0 to 7 must stay in step with it.
                return when (tab.type.ordinal) {
                    0 -> SplashFragment()
                    1 -> LanguageSelectionFragment()
                    2 -> StudyGoalFragment()
                    3 -> ReminderFragment()
                    4 -> OnboardingFragment2()
                    5 -> OnboardingFragment()
                    6 -> OnboardingAlphabetFragment()
                    7 -> OnboardingListFragment()
                    else -> throw NoWhenBranchMatchedException()
                }
            }

            3 -> {
                // This mode matches constants by name, so the step enum can be reordered without
                // changing pages; the same fragments as mode 1 are used here but paired with
                // different entries.
                return when (tabs!![position] as OnboardingStep) {
                    OnboardingStep.LANGUAGE -> OnboardingFragment2()
                    OnboardingStep.GREETING -> SplashFragment()
                    OnboardingStep.INTRODUCE -> OnboardingFragment()
                    OnboardingStep.FAVOURITE -> LanguageSelectionFragment()
                    OnboardingStep.ALPHABET -> OnboardingAlphabetFragment()
                    OnboardingStep.REMINDER -> ReminderFragment()
                    OnboardingStep.DAILY_GOAL -> StudyGoalFragment()
                    OnboardingStep.SOURCE_SURVEY -> OnboardingListFragment()
                    else -> throw IllegalArgumentException("No onboarding page for ${tabs!![position]}")
                }
            }

            else -> {
                // Reached by mode 2 and by any other mode value; the factory runs on every call,
                // so a page the pager destroys and recreates is a new fragment.
                val tab = tabs!![position] as Triple<*, *, *>
                @Suppress("UNCHECKED_CAST")
                return (tab.third as () -> Fragment).invoke()
            }
        }
    }

    override fun getItemCount(): Int {
        // Throws if no list has been set.
        return tabs!!.size
    }

    /**
     * True only when the list holds at least one word-list item and at least one grammar-list
     * item; e.g. tags [LIST_WORD, LIST_GRAMMAR] give true and [LIST_WORD] gives false. Every entry
     * is cast, so a non-theory entry throws, and the list is scanned twice per call.
     */
    fun hasWordAndGrammarLists(): Boolean {
        val items = tabs!!
        val hasWord = items.any { (it as TheoryTabItem).tabItemTag == ListType.LIST_WORD }
        val hasGrammar = items.any { (it as TheoryTabItem).tabItemTag == ListType.LIST_GRAMMAR }
        return hasWord && hasGrammar
    }
}
