package app.onboarding2

import com.belmevex.heyjapan.R

import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2
import home.adapter.LessonPagerAdapter
import app.util5.AppUtils
import app.util6.DataUtils
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton
import com.belmevex.heyjapan.clean_architecture.core.ui.texts.HighlightTextView
import com.belmevex.heyjapan.clean_architecture.feature.onboarding.presentation.ui.OnboardingHeaderView
import onboarding.LanguageItem
import onboarding.ListItem

/**
 * kind selects the binding: 0 is progress texts, 1 is the lesson pager, and any other value is
 * languages. target must be the matching fragment type, or the cast throws ClassCastException.
 */
class OnboardingUiObserver(val target: Fragment, val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> bindProgressTexts((target as AchievementResponse), value as String?)
            1 -> bindLessonPager((target as DismissKeyListener), value as String?)
            else -> bindLanguages((target as OnboardingFragment2), value as List<ListItem>?)
        }
    }
    private fun bindProgressTexts(
        fragment: AchievementResponse,
        locale: String?
    ) {
        (fragment.binding!!.headerView as HighlightTextView).text = fragment.requireContext().getString(R.string.onboarding_progress)

        (fragment.binding!!.contentView as TextView).text = fragment.requireContext().getString(R.string.onboarding_daily_goal_title)

        (fragment.binding!!.primaryButton as TextButton).text = fragment.requireContext().getString(R.string.button_text)

    }

    /**
     * Each change creates a new pager adapter. Pages use the child fragment manager and the view
     * lifecycle, so they end with the view.
     */
    private fun bindLessonPager(
        fragment: DismissKeyListener,
        locale: String?
    ) {
        val viewPager = fragment.binding!!.contentView as ViewPager2
        val pagerAdapter = LessonPagerAdapter(fragment.childFragmentManager, fragment.viewLifecycleOwner.lifecycle)
        viewPager.adapter = pagerAdapter
        (fragment.binding!!.primaryButton as TextButton).text = fragment.getString(R.string.button_text)

        (fragment.binding!!.secondaryButton as TextButton).text = fragment.getString(R.string.continue_text)

    }

    private fun bindLanguages(
        fragment: OnboardingFragment2,
        languages: List<ListItem>?
    ) {
        // A null adapter skips only the list update. Labels and button state are still refreshed.
        val adapter = fragment.adapter
        adapter?.let {
            // A null list throws here.
            it.items = languages!!
            // Reset first so that no selection remains when nothing is selected. If several items
            // are selected, the last one wins.
            it.languageCode = ""

            languages.forEach { item ->
                if (item is LanguageItem) {
                    item.entry.takeIf { langEntry -> langEntry.isSelected }?.let { langEntry ->
                        it.languageCode = langEntry.code
                    }
                }
            }

            // Redraws every row, because both items and selectedCode may have changed.
            it.notifyDataSetChanged()
        }

        // An empty language code falls back to "en".
        val languageCode = fragment.getStateViewModel().getSelectedLanguage().ifEmpty { "en" }

        // Without a context, fixed English texts are used instead of localized ones.
        val buttonContext = fragment.context
        (fragment.binding!!.firstView as TextButton).text = if (buttonContext != null) AppUtils.getStringForLocale(buttonContext, R.string.button_text, languageCode) else "Continue"

        val headerContext = fragment.context
        (fragment.binding!!.secondView as OnboardingHeaderView).setHeaderText(if (headerContext != null) AppUtils.getStringForLocale(headerContext, R.string.onboarding_language_header_text, languageCode) else "Current language")
        val descriptionContext = fragment.context
        (fragment.binding!!.secondView as OnboardingHeaderView).setDescriptionText(if (descriptionContext != null) AppUtils.getStringForLocale(descriptionContext, R.string.onboarding_language_description_text, languageCode) else "What language do you use to learn Japanese?")

        // Read from the view model, not from the list passed in. A null value counts as no
        // selection.
        val hasSelectedLanguage = fragment.getStateViewModel().items.value?.any { it is LanguageItem && it.entry.isSelected } == true
        (fragment.binding!!.firstView as TextButton).setEnabled(hasSelectedLanguage)

        if (hasSelectedLanguage) {
            (fragment.binding!!.firstView as TextButton).background = android.support.v4.media.session.a_2.c0(
                fragment.requireContext(),
                AppUtils.resolveThemeAttrData(R.attr.cardBg, fragment.requireContext()),
                fragment.getContext()?.let { AppUtils.readStringArrayResource(it) },
                AppUtils.resolveThemeAttrData(R.attr.primaryContainer, fragment.requireContext()),
                null,
                DataUtils.sdpToPixels(2, fragment.requireContext()),
                DataUtils.sdpToPixels(24, fragment.requireContext()),
                null, null, null, null, null, 3984
            )
        } else {
            (fragment.binding!!.firstView as TextButton).background = android.support.v4.media.session.a_2.c0(
                fragment.requireContext(),
                AppUtils.resolveThemeAttrData(R.attr.outlineVariant_0, fragment.requireContext()),
                null,
                null,
                null,
                null,
                DataUtils.sdpToPixels(24, fragment.requireContext()),
                null, null, null, null, null, 4028
            )
        }

    }

}
