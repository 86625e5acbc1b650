package app.di

import com.belmevex.heyjapan.R

/**
 * Styleable arrays of the app's custom views. The views read each array by position, so the order
 * of every styleable in attrs.xml is part of the contract.
 */
object ViewStyleables {
    @JvmField val BUTTON_ATTRS: IntArray = R.styleable.StyledButton
    @JvmField val ICON_BUTTON_ATTRS: IntArray = R.styleable.IconButton
    @JvmField val japaneseSentenceView: IntArray = R.styleable.JapaneseSentenceView
    @JvmField val ViewBelmeRiaGameTopBar: IntArray = R.styleable.BelmeRiaGameTopBarView
    @JvmField val BankInfoItem: IntArray = R.styleable.IapBankInfoItemView
    @JvmField val theorySettingDisplayView: IntArray = R.styleable.TheorySettingDisplayView
    @JvmField val TheoryReviewView: IntArray = R.styleable.TheoryReviewView
    @JvmField val semiCircularProgressView: IntArray = R.styleable.SemiCircularProgressView
    @JvmField val theoryCompleteProgressView: IntArray = R.styleable.TheoryCompleteProgressView
    @JvmField val testModeItemView: IntArray = R.styleable.TestModeItemView
    @JvmField val courseSubLevel: IntArray = R.styleable.HomeLearningCourseSubLevelView
    @JvmField val OnboardingAlphabetChoiceView: IntArray = R.styleable.OnboardingAlphabetChoiceView
    @JvmField val OnboardingHeaderView: IntArray = R.styleable.OnboardingHeaderView
    @JvmField val OnboardingFavouriteSubLevelView: IntArray = R.styleable.OnboardingFavouriteSubLevelView
    @JvmField val customSwitch: IntArray = R.styleable.CustomSwitch
    @JvmField val customProgressBar: IntArray = R.styleable.CustomProgressBar

    /** The dashed line reuses the divider attributes: colour, segment size and spacing, stroke width, orientation. */
    @JvmField val dashedLineView: IntArray = R.styleable.DividerView
}
