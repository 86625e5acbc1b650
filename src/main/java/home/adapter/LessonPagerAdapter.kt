/*
 * Supplies ViewPager2 pages as fragments, with [kind] choosing both the page count and the
 * fragment built for each position. getItemCount and createFragment switch on the same constants,
 * and any kind other than the four named ones falls through to three onboarding pages. Both
 * secondary constructors select KIND_ONBOARDING.
 */
package home.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import app.alphabet3.AlphabetTab
import app.media.MediaCodecHelper
import app.onboarding2.OnboardingPageFragment
import alphabet.home.AlphabetHomeFragment2
import alphabet.home.KanaChartFragment
import hiragana.HiraganaFragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import syrevel.ReviewStatus
import theory.review.TheoryReviewFragment

/**
 * Multi-purpose [FragmentStateAdapter] used across multiple host screens; [kind] selects the pages.
 */
class LessonPagerAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    val kind: Int,
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    constructor(fragmentManager: FragmentManager, lifecycle: Lifecycle, flag: Boolean) :
        this(fragmentManager, lifecycle, KIND_ONBOARDING)

    constructor(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
        this(fragmentManager, lifecycle, KIND_ONBOARDING)

    /**
     * Must agree with createFragment, since FragmentStateAdapter asks only for positions below
     * this count.
     */
    override fun getItemCount(): Int = when (kind) {
        KIND_ALPHABET -> AlphabetTab.tabs.size
        KIND_THEORY_REVIEW -> 2
        KIND_ALPHABET_LEARNING -> 3
        KIND_ONBOARDING -> 3
        else -> 3
    }

    override fun createFragment(position: Int): Fragment = when (kind) {
        // Positions go through MediaCodecHelper.findEncoderById and its ordinal; ordinals 0, 1 and
        // 2 give hiragana, katakana and the chart, and any other ordinal throws.
        KIND_ALPHABET -> when (MediaCodecHelper.findEncoderById(position).ordinal) {
            0 -> AlphabetHomeFragment2().apply {
                arguments = Bundle().apply { putString("alphabet_home_script", "hiragana") }
            }
            1 -> AlphabetHomeFragment2().apply {
                arguments = Bundle().apply { putString("alphabet_home_script", "katakana") }
            }
            2 -> KanaChartFragment()
            else -> throw NoWhenBranchMatchedException()
        }
        KIND_THEORY_REVIEW -> TheoryReviewFragment().apply {
            // Position 0 lists items needing review; every other position, here only 1, lists
            // mastered ones.
            reviewState = if (position == 0) ReviewStatus.NEED_REVIEW else ReviewStatus.MASTERED
        }
        KIND_ALPHABET_LEARNING -> HiraganaFragment().apply {
            arguments = Bundle().apply { putInt("arg_page_index", position) }
        }
        else -> OnboardingPageFragment().apply {
            // Also reached for unknown kinds; the index goes under "position", unlike
            // "arg_page_index" for KIND_ALPHABET_LEARNING.
            arguments = Bundle().apply { putInt("position", position) }
        }
    }

    companion object {
        /** Alphabet tabs: hiragana home, katakana home and the kana chart. */
        const val KIND_ALPHABET = 1

        /** Theory-review tabs (Need review / Mastered). */
        const val KIND_THEORY_REVIEW = 2

        /** 3 pages, each given its page index. */
        const val KIND_ALPHABET_LEARNING = 0

        /** 3 pages, each given its position. */
        const val KIND_ONBOARDING = 3
    }
}
