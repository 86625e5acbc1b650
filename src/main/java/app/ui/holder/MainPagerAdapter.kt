/*
 * Supplies ViewPager2 pages as fragments in one of three modes held in type: alphabet lesson
 * exercise pages, main tabs, or premium banners. The activity constructor fixes tab mode and takes
 * the caller's tab list, while the manager-and-lifecycle constructor takes the mode number and
 * starts with an empty list that submit fills later. createFragment, getItemId and containsItem
 * each cast items to the model of the current mode, so the list contents must match it. Stable ids
 * come from the lesson page's stableId or the tab's ordinal; banner mode keeps the base adapter's
 * position-based ids.
 */
package app.ui.holder

import alphabet.home.AlphabetHomeFragment
import alphabet.lesson.viewmodel.AlphabetLessonPageUiModel
import app.alphabet.lesson.ExerciseType
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import android.os.Bundle
import app.dispatch6.HomeLearningFragment
import app.quiz.ui.AlphabetChallengeInviteFragment
import app.quiz.ui.AlphabetChooseWritingFragment
import app.quiz.ui.AlphabetWriteStrokeFragment
import app.quiz.ui.ButtonChoiceFragment
import app.quiz.ui.FillKanaFragment
import app.quiz.ui.IntroduceWordFragment
import app.quiz.ui.LessonAnswerFragment
import app.quiz.ui.MediaPlayerFragment
import app.quiz.ui.OptionChoiceFragment
import app.quiz.ui.QuestionFragment2
import app.quiz.ui.LessonSummaryFragment
import app.quiz.ui.ReviewSummaryFragment
import app.quiz.ui.SelectAudioToKanaFragment
import app.quiz.ui.WriteGuideFragment
import app.quiz.ui.WriteWordFragment
import app.draneren.DraneRenFragment
import billing.HomePremiumBannerItem
import com.belmevex.heyjapan.activity.BaseActivity
import com.belmevex.heyjapan.fragment.home.HomeFragment
import com.belmevex.heyjapan.fragment.home.HomeLoginFragment
import com.belmevex.heyjapan.fragment.home.MainHomeFragment
import com.belmevex.heyjapan.fragment.home.SettingsFragment
import app.tabs.MainTab
import ui.premium.banner.PremiumBannerFragment
import dravovex.DravoVexFragment
import vocab.notebook.ui.BelmeRiaFragment8

/**
 * Bundle key under which each lesson page fragment receives its index in items.
 */
private const val ARG_PAGE_INDEX = "arg_page_index"

/**
 * type decides what items holds: 0 lesson pages, 1 MainTab tabs, any other value
 * HomePremiumBannerItem.
 */
class MainPagerAdapter : FragmentStateAdapter {

    /**
     * Set only by the constructors and read by every override to pick the model and fragment
     * class.
     */
    private var type = 0
    /**
     * Public and mutable; after changing it directly, the caller must notify the adapter or the
     * pager keeps showing the old pages.
     */
    var items = ArrayList<Any>()

    /**
     * The list reference is kept as it is, so the caller and the adapter share one list.
     */
    constructor(activity: BaseActivity, items: ArrayList<Any>) : super(
        activity.supportFragmentManager, activity.lifecycle
    ) {
        type = 1
        this.items = items
    }

    /**
     * The list stays empty until submit or a direct assignment fills it; passing 1 here gives tab
     * mode with no tabs until then.
     */
    constructor(manager: FragmentManager, lifecycle: Lifecycle, pageKind: Int) : super(
        manager,
        lifecycle,
    ) {
        type = pageKind
    }

    /**
     * The bundle holds only the page index, not the page model, so a lesson page gets nothing else
     * through its arguments.
     */
    override fun createFragment(position: Int): Fragment {
        return when (type) {
            0 -> {
                // This when has no else, so a new ExerciseType does not compile until it gets a
                // branch; each page receives only its position. Both select kinds share
                // QuestionFragment2, and the two matching kinds differ only in their option views.
                when ((items[position] as AlphabetLessonPageUiModel).kind) {
                    ExerciseType.INTRODUCE_WORD -> {
                        IntroduceWordFragment().apply {
                            arguments = bundleOf(ARG_PAGE_INDEX to position)
                        }
                    }
                    ExerciseType.WRITE_INTRODUCE -> {
                        MediaPlayerFragment().apply {
                            arguments = bundleOf(ARG_PAGE_INDEX to position)
                        }
                    }
                    ExerciseType.WRITE_GUIDE -> {
                        WriteGuideFragment().apply {
                            arguments = bundleOf(ARG_PAGE_INDEX to position)
                        }
                    }
                    ExerciseType.WRITE_WORD -> {
                        WriteWordFragment().apply {
                            arguments = bundleOf(ARG_PAGE_INDEX to position)
                        }
                    }
                    ExerciseType.COMPLETE_WORD -> {
                        AlphabetWriteStrokeFragment().apply {
                            arguments = bundleOf(ARG_PAGE_INDEX to position)
                        }
                    }
                    ExerciseType.CHOOSE_CORRECT_WRITING -> {
                        AlphabetChooseWritingFragment().apply {
                            arguments = bundleOf(ARG_PAGE_INDEX to position)
                        }
                    }
                    ExerciseType.SELECT_AUDIO_TO_KANA -> {
                        SelectAudioToKanaFragment().apply {
                            arguments = bundleOf(ARG_PAGE_INDEX to position)
                        }
                    }
                    ExerciseType.SELECT_KANA_TO_ROMAJI, ExerciseType.SELECT_ROMAJI_TO_KANA -> {
                        QuestionFragment2().apply {
                            arguments = bundleOf(ARG_PAGE_INDEX to position)
                        }
                    }
                    ExerciseType.MATCH_KANA_TO_ROMAJI -> {
                        OptionChoiceFragment().apply {
                            arguments = bundleOf(ARG_PAGE_INDEX to position)
                        }
                    }
                    ExerciseType.MATCH_AUDIO_TO_KANA -> {
                        ButtonChoiceFragment().apply {
                            arguments = bundleOf(ARG_PAGE_INDEX to position)
                        }
                    }
                    ExerciseType.FILL_MISSING_KANA -> {
                        FillKanaFragment().apply {
                            arguments = bundleOf(ARG_PAGE_INDEX to position)
                        }
                    }
                    ExerciseType.ARRANGE_WORD -> {
                        LessonAnswerFragment().apply {
                            arguments = bundleOf(ARG_PAGE_INDEX to position)
                        }
                    }
                    // The fragment for each kind is fixed by these branches, not by matching
                    // names: REVIEW_COMPLETE opens ReviewSummaryFragment and REVIEW_SUMMARY opens
                    // LessonSummaryFragment.
                    ExerciseType.REVIEW_COMPLETE -> {
                        ReviewSummaryFragment().apply {
                            arguments = bundleOf(ARG_PAGE_INDEX to position)
                        }
                    }
                    ExerciseType.REVIEW_SUMMARY -> {
                        LessonSummaryFragment().apply {
                            arguments = bundleOf(ARG_PAGE_INDEX to position)
                        }
                    }
                }
            }
            1 -> {
                // Any value without a branch here throws, so items may hold only the
                // MainTab values listed.
                when ((items[position] as MainTab)) {
                    MainTab.HOME -> MainHomeFragment()
                    MainTab.HOME_V1 -> HomeFragment()
                    MainTab.HYBRID -> HomeLearningFragment()
                    MainTab.ALPHABET -> AlphabetHomeFragment()
                    MainTab.HOME_BEFORE_LOGIN -> HomeLoginFragment()
                    MainTab.MANAGE -> SettingsFragment()
                    MainTab.GRAMMAR -> DravoVexFragment()
                    MainTab.VIDEO_LEARNING -> DraneRenFragment()
                    MainTab.VOCAB -> BelmeRiaFragment8()
                    else -> throw IllegalStateException("Invalid fragment type")
                }
            }
            else -> {
                // Banner mode: the cast throws ClassCastException for any entry that is not a
                // HomePremiumBannerItem.
                val item = items[position] as HomePremiumBannerItem
                // With an image, the bundle carries it plus an empty title and description; with a
                // null or empty image, only POSITION is set and the other keys are absent.
                if (item.image.isNullOrEmpty().not()){
                    PremiumBannerFragment().apply {
                        arguments = Bundle().apply {
                            // Every banner gets 3 here, whatever its index in items.
                            putInt("POSITION", 3)
                            putString("TITLE", "")
                            putString("DESCRIPTION", "")
                            putString("IMAGE", item.image)
                        }
                    }
                }else{
                    PremiumBannerFragment().apply {
                        arguments = Bundle().apply {
                            putInt("POSITION", 3)
                        }
                    }
                }
            }
        }
    }

    /**
     * Must agree with getItemId: FragmentStateAdapter drops a kept fragment whose id is no longer
     * reported here. Example: tabs [HOME, VOCAB] give ids HOME.ordinal and VOCAB.ordinal; after
     * VOCAB is removed, its id is not found and its fragment is removed.
     */
    override fun containsItem(itemId: Long): Boolean {
        return when (type) {
            0 -> items.any { (it as AlphabetLessonPageUiModel).stableId == itemId }
            // Each enum value has one ordinal, so a tab listed twice gives two pages the same id.
            1 -> items.any { (it as MainTab).ordinal.toLong() == itemId }
            else -> super.containsItem(itemId)
        }
    }

    /**
     * Banner mode uses the base ids, which equal the position, so removing a banner shifts the ids
     * of those after it.
     */
    override fun getItemId(position: Int): Long =
        when (type) {
            0 -> (items[position] as AlphabetLessonPageUiModel).stableId
            1 -> (items[position] as MainTab).ordinal.toLong()
            else -> super.getItemId(position)
        }

    /**
     * Every mode counts the entries in items, so an empty list shows no pages.
     */
    override fun getItemCount() =
        when (type) {
            0 -> items.size
            1 -> items?.size ?: 0
            else -> items.size
        }

    /**
     * Replaces the pages with [pages] and redraws the pager (the alphabet lesson's page list,
     * type 0). The list is copied into items, so later changes to [pages] are not seen here.
     */
    fun submit(pages: List<Any>) {
        // pages must not be items itself: clear would empty it before addAll copies from it.
        items.clear()
        items.addAll(pages)
        // Rebinds every page; with stable ids, fragments whose ids remain are kept and the others
        // are removed.
        notifyDataSetChanged()
    }
}
