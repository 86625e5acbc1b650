/*
 * Feeds a new language list into OnboardingFragment2 by replacing the adapter's items and selected
 * code, then localizing the button and header texts and setting the continue button's enabled
 * state and background. The texts follow the state view model's selected language. The button
 * state follows whether the view model's items hold a selected LanguageItem, not the list just
 * received.
 */
package app.onboarding2

import com.belmevex.heyjapan.R

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.util5.AppUtils
import app.util6.DataUtils
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton
import com.belmevex.heyjapan.clean_architecture.feature.onboarding.presentation.ui.OnboardingHeaderView
import onboarding.LanguageItem
import onboarding.ListItem

/**
 * kind selects the binding: kinds 0 and 1 (progress texts, lesson pager) were moved out, and any
 * other value is languages. target must be the matching fragment type, or the cast throws ClassCastException.
 */
class OnboardingUiObserver(val target: Fragment, val kind: Int) : Observer<Any?> {
    /**
     * Every kind takes the languages branch, so the value must be a List<ListItem> or null.
     */
    override fun onChanged(value: Any?) {
        when (kind) {
            // kind 0 moved to app.onboarding2.OnboardingProgressTextsObserver (nothing creates it).
            // kind 1 moved to app.onboarding2.OnboardingLessonPagerObserver (nothing creates it).
            else -> bindLanguages((target as OnboardingFragment2), value as List<ListItem>?)
        }
    }
    private fun bindLanguages(
        fragment: OnboardingFragment2,
        languages: List<ListItem>?
    ) {
        // A null adapter skips only the list refresh; the texts and button below are still
        // updated, so binding must be non-null.
        val adapter = fragment.adapter
        adapter?.let {
            it.items = languages!!
            // Reset before the scan so a list with no selected entry leaves the code empty; when
            // several entries are selected the last one wins, e.g. ja then fr selected gives fr.
            it.languageCode = ""

            languages.forEach { item ->
                if (item is LanguageItem) {
                    item.entry.takeIf { langEntry -> langEntry.isSelected }?.let { langEntry ->
                        it.languageCode = langEntry.code
                    }
                }
            }

            // The whole list was swapped, so every row is redrawn.
            it.notifyDataSetChanged()
        }

        // An empty selection falls back to en for the localized strings.
        val languageCode = fragment.getStateViewModel().getSelectedLanguage().ifEmpty { "en" }

        // Without a context each text falls back to a fixed English literal instead of a localized
        // string.
        val buttonContext = fragment.context
        (fragment.binding!!.firstView as TextButton).text = if (buttonContext != null) AppUtils.getStringForLocale(buttonContext, R.string.button_text, languageCode) else "Continue"

        val headerContext = fragment.context
        (fragment.binding!!.secondView as OnboardingHeaderView).setHeaderText(if (headerContext != null) AppUtils.getStringForLocale(headerContext, R.string.onboarding_language_header_text, languageCode) else "Current language")
        val descriptionContext = fragment.context
        (fragment.binding!!.secondView as OnboardingHeaderView).setDescriptionText(if (descriptionContext != null) AppUtils.getStringForLocale(descriptionContext, R.string.onboarding_language_description_text, languageCode) else "What language do you use to learn Japanese?")

        // Null items give false because the result is compared with true.
        val hasSelectedLanguage = fragment.getStateViewModel().items.value?.any { it is LanguageItem && it.entry.isSelected } == true
        (fragment.binding!!.firstView as TextButton).setEnabled(hasSelectedLanguage)

        // Same two shapes as updateButtonState in the fragments: cardBg and primaryContainer with
        // 2 and 24 sdp when enabled, outlineVariant_0 with 24 sdp when not.
        if (hasSelectedLanguage) {
            (fragment.binding!!.firstView as TextButton).background = android.support.v4.media.session.ShapeBackgrounds.rectangle(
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
            (fragment.binding!!.firstView as TextButton).background = android.support.v4.media.session.ShapeBackgrounds.rectangle(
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
