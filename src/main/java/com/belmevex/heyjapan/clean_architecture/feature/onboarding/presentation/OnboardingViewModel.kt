package com.belmevex.heyjapan.clean_architecture.feature.onboarding.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.course.model.CourseSelected
import com.belmevex.heyjapan.utils.helper.PreferenceHelper
import onboarding.DailyGoalTimeItem
import onboarding.OnboardingStep

/**
 * Step flow of the onboarding screen. Owned by [OnboardingActivity]; its pages (splash, carousel, alphabet, reminder,
 * study goal, language) share it through activityViewModels.
 */
class OnboardingViewModel : ViewModel() {

    /** Reads the onboarding flags that earlier steps stored. */
    class Preferences {
        /** True once the language step has been submitted. */
        fun isLanguageSelected(): Boolean =
            PreferenceHelper.getInstance().preferences.getBoolean("onboarding_language", false)
    }

    val preferences = Preferences()

    /** The pages of the flow, in order. */
    val steps: LiveData<List<OnboardingStep>> = MutableLiveData(
        listOf(
            OnboardingStep.LANGUAGE,
            OnboardingStep.GREETING,
            OnboardingStep.INTRODUCE,
            OnboardingStep.FAVOURITE,
            OnboardingStep.ALPHABET,
            OnboardingStep.REMINDER,
            OnboardingStep.DAILY_GOAL,
            OnboardingStep.SOURCE_SURVEY,
        )
    )

    private val _currentStep = MutableLiveData<OnboardingStep>()
    val currentStep: LiveData<OnboardingStep> = _currentStep

    /** Pager position of [currentStep]. */
    private val _pageIndex = MutableLiveData<Int>()
    val pageIndex: LiveData<Int> = _pageIndex

    /** True while a step before the current one exists. */
    private val _backEnabled = MutableLiveData(false)
    val backEnabled: LiveData<Boolean> = _backEnabled

    private val _exitConfirmVisible = MutableLiveData(false)
    val exitConfirmVisible: LiveData<Boolean> = _exitConfirmVisible

    /** Fires when the flow is done and the screen should close. */
    private val _finishEvent = MutableLiveData<Unit>()
    val finishEvent: LiveData<Unit> = _finishEvent

    /** Analytics event names for the screen to log, one per value. */
    private val _analyticsEvent = MutableLiveData<String>()
    val analyticsEvent: LiveData<String> = _analyticsEvent

    /** True once the user may go straight to home (a returning user signed in). */
    val homeAccessLive = MutableLiveData<Boolean>()

    /** Language chosen on the language page. */
    val currentLanguage = MutableLiveData<String>()

    /** Course picked on the language-selection page; null clears the choice. */
    var selectedCourse: CourseSelected? = null

    /** Daily-goal options of the study-goal page, with the chosen one marked. */
    val studyGoals = MutableLiveData<List<DailyGoalTimeItem>>()

    /**
     * Set when the study-goal step's continue button is pressed (selected or not). Nothing in the screen observes it,
     * so setting it moves the flow on to the source survey, as the reminder step's submit moves on to the daily goal.
     */
    val learnTimeSubmitted: MutableLiveData<Unit> = object : MutableLiveData<Unit>() {
        override fun setValue(value: Unit?) {
            super.setValue(value)
            selectStep(OnboardingStep.SOURCE_SURVEY)
        }
    }

    init {
        goToStep(if (preferences.isLanguageSelected()) OnboardingStep.GREETING else OnboardingStep.LANGUAGE)
    }

    private fun stepList(): List<OnboardingStep> = steps.value.orEmpty()

    /** Shows [step]; a step outside the flow is ignored. */
    fun goToStep(step: OnboardingStep) {
        val index = stepList().indexOf(step)
        if (index == -1) return
        _currentStep.value = step
        _pageIndex.value = index
        _backEnabled.value = index > 0
    }

    /** Moves on to [step]. */
    fun selectStep(step: OnboardingStep) = goToStep(step)

    /**
     * Steps back one page and returns the step now shown, or null when already on the first step.
     */
    fun previousStep(): OnboardingStep? {
        val index = stepList().indexOf(_currentStep.value)
        if (index <= 0) return null
        val previous = stepList()[index - 1]
        goToStep(previous)
        return previous
    }

    /** Moves to the step after the current one; after the last step the flow finishes. */
    fun nextStep() {
        val list = stepList()
        val index = list.indexOf(_currentStep.value)
        if (index + 1 < list.size) goToStep(list[index + 1]) else _finishEvent.value = Unit
    }

    fun showExitConfirm() {
        _exitConfirmVisible.value = true
    }

    fun setLanguage(language: String?) {
        if (language != null) currentLanguage.value = language
    }

    /**
     * After sign-in from the carousel: a returning user goes straight to home; a new user goes on to the favourites
     * step.
     */
    fun onboardingCompletion(isNewUser: Boolean, isGoogle: Boolean) {
        if (isNewUser) {
            selectStep(OnboardingStep.FAVOURITE)
        } else {
            homeAccessLive.value = true
        }
    }

    /** Marks the option of [minutes] as the chosen daily goal. */
    fun selectDailyGoalTime(minutes: Int) {
        studyGoals.value = studyGoals.value?.map { DailyGoalTimeItem(it.minutes, it.textResId, it.minutes == minutes) }
    }
}
