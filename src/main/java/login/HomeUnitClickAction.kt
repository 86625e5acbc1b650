package login

import actions.AlphabetIntroAction
import ads.RewardedAdSheet
import androidx.lifecycle.lifecycleScope
import app.callbacks3.ActionCallback
import com.belmevex.heyjapan.clean_architecture.feature.home_learning.presentation.ui.HomeLearningUnitView
import com.belmevex.heyjapan.utils.instance.AppPreferences
import app.course.model.CourseSelected
import app.alphabet3.LessonType
import app.course.model.UnitInfo
import home.ActionCallbackHolder
import app.dispatch6.HomeLearningFragment
import app.alphabet.lesson2.LessonCoroutine
import kotlinx.coroutines.launch
import paywall.PaywallLauncher
import rewards.RewardPlacement
import app.lesson2.ConfirmSheetFragment
import app.lesson2.OnboardingBottomSheet
import android.text.TextUtils

/**
 * Kind 1 of the R8-merged login.ActionTask's execute (the home-learning unit click), moved here with its
 * (HomeLearningFragment, HomeLearningUnitView, UnitInfo, unitName) constructor because nothing in the
 * tree calls that constructor or creates kind 1 (the creations are kinds 0, 2, 8 and 12). The lines are
 * as they stood there.
 */
@Suppress("UNCHECKED_CAST")
class HomeUnitClickAction : ActionCallback {
    val kind: Int
    val owner: Any?
    val secondary: Any?
    val primary: Any?
    val extra: Any?

    /**
     * Fixes kind to 1, the home unit click branch of execute.
     */
    constructor(fragment: HomeLearningFragment, view: HomeLearningUnitView, unitInfo: UnitInfo, unitName: String) {
        kind = 1
        owner = fragment
        primary = view
        extra = unitInfo
        secondary = unitName
    }

    override fun execute() {
                val homeLearningFragment = this.owner as HomeLearningFragment
                val homeLearningUnitView = this.primary as HomeLearningUnitView
                val unitInfo = this.extra as UnitInfo
                val unitName = this.secondary as String
                val unitState = homeLearningUnitView.unitState
                val lessonId = unitInfo.lessonId
                val unitNumber = unitInfo.unitNumber
                val unitId = unitInfo.unitId
                val nonRequireFirst = unitInfo.unitNonRequireFirst
                val type = unitInfo.tag
                val layoutUnit = homeLearningUnitView.binding.layoutUnit
                // Nothing happens once the fragment is detached, before any state is read from it.
                if (!homeLearningFragment.isAdded) {
                    return
                }
                if (type == LessonType.ALPHABET_INTRO) {
                    val childFragmentManager = homeLearningFragment.childFragmentManager
                    val alphabetIntroAction = AlphabetIntroAction(homeLearningFragment, lessonId, unitId)
                    // Showing a sheet after the state is saved would make the fragment transaction
                    // throw, so the click is dropped.
                    if (childFragmentManager.isStateSaved) {
                        return
                    }
                    val onBoardingBottomSheet = OnboardingBottomSheet()
                    onBoardingBottomSheet.stepState = alphabetIntroAction
                    onBoardingBottomSheet.show(childFragmentManager, onBoardingBottomSheet.tag)
                    return
                }
                val lesson = homeLearningFragment.courseViewModel.findLesson(lessonId)
                // Analytics are skipped when the lesson is not found, and a null link is logged as
                // empty.
                if (lesson != null) {
                    var linkData = lesson.linkData
                    if (linkData == null) {
                        linkData = ""
                    }
                    // Both maps follow the enum ordinal. A state ordinal past 4 throws, while an
                    // unknown type is logged as practice.
                    val stateName = when (unitState.ordinal) {
                        0 -> "active"
                        1 -> "inactive"
                        2 -> "inactive premium"
                        3 -> "done"
                        4 -> "inprogress"
                        else -> throw NoWhenBranchMatchedException()
                    }
                    val typeName = when (type.ordinal) {
                        0 -> "theory"
                        1 -> "practice"
                        2 -> "speaking"
                        3 -> "writing"
                        4 -> "review"
                        else -> "practice"
                    }
                    // For example, unitNumber 2 with nonRequireFirst 1 is logged as 2 + 1 - 1 = 2.
                    homeLearningFragment.analytics.tracker.logUnitClick((unitNumber + 1) - nonRequireFirst, linkData, stateName, typeName)
                }
                when (unitState.ordinal) {
                    0 -> {
                        val checkIsPremiumUseCase = homeLearningFragment.checkIsPremiumUseCase
                        // Premium users, and lessons not found in the course (index -1), go
                        // straight to openUnit.
                        if (!checkIsPremiumUseCase.preferences.isPremium()) {
                            val lessons = homeLearningFragment.courseViewModel.courseDetail?.lessons
                            var lessonIndex = -1
                            if (lessons != null) {
                                var index = 0
                                for (obj in lessons) {
                                    if (obj.keyId == lessonId) {
                                        lessonIndex = index
                                        break
                                    }
                                    index++
                                }
                            }
                            // The fifth lesson stays locked until the course group is unlocked by a reward
                            if (lessonIndex == 4) {
                                val selectedCourse = homeLearningFragment.courseViewModel.selectedCourse.value as CourseSelected?
                                val courseKey = selectedCourse?.courseKeyId ?: ""
                                val unitGroupUnlockRepository = homeLearningFragment.courseViewModel.unitGroupUnlockRepository
                                // A missing or non-Boolean cache entry counts as locked.
                                val isUnlocked = unitGroupUnlockRepository.dataSource.cache.store.get("unit_group_rewarded_unlock_$courseKey") as? Boolean
                                if (!(isUnlocked ?: false)) {
                                    homeLearningFragment.pendingLessonId = lessonId
                                    homeLearningFragment.pendingUnitNumber = unitNumber
                                    homeLearningFragment.pendingUnitId = unitId
                                    homeLearningFragment.pendingNonRequireFirst = nonRequireFirst
                                    homeLearningFragment.pendingLessonType = type
                                    homeLearningFragment.pendingUnitState = unitState
                                    val childFragmentManager = homeLearningFragment.childFragmentManager
                                    RewardedAdSheet.show(childFragmentManager, RewardPlacement.UNIT_GROUP_UNLOCK)
                                    return
                                }
                            }
                        }
                        homeLearningFragment.openUnit(lessonId, unitState, unitNumber, unitId, nonRequireFirst, type)
                        return
                    }
                    1 -> {
                        val childFragmentManager = homeLearningFragment.childFragmentManager
                        val closeCallback = ActionCallbackHolder(homeLearningFragment, 8)
                        // This has the same state-saved guard as the onboarding sheet.
                        if (childFragmentManager.isStateSaved) {
                            return
                        }
                        val confirmSheetFragment = ConfirmSheetFragment()
                        confirmSheetFragment.onCloseListener = closeCallback
                        confirmSheetFragment.show(childFragmentManager, confirmSheetFragment.tag)
                        return
                    }
                    2 -> {
                        PaywallLauncher.show(homeLearningFragment.childFragmentManager, "premium_unit")
                        return
                    }
                    3 -> {
                        if (!homeLearningFragment.isAdded) {
                            return
                        }
                        val lessonLink = homeLearningFragment.courseViewModel.findLesson(lessonId)?.linkData
                        val isPremium = AppPreferences.getInstance().isPremium()
                        // A unit without a link opens directly only for non-premium users.
                        // Otherwise the lesson coroutine runs in lifecycleScope, which cancels it
                        // when the fragment's lifecycle is destroyed.
                        if (TextUtils.isEmpty(lessonLink) && !isPremium) {
                            homeLearningFragment.openUnit(lessonId, unitState, unitNumber, unitId, nonRequireFirst, type)
                            return
                        } else {
                            homeLearningFragment.lifecycleScope.launch(
                                block = LessonCoroutine(homeLearningFragment, lessonId, unitId, unitNumber, layoutUnit, unitState, nonRequireFirst, type, unitName, null)
                            )
                            return
                        }
                    }
                    4 -> {
                        homeLearningFragment.showUnitDialog(unitState, lessonId, unitId, unitNumber, unitName, nonRequireFirst, type)
                        return
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
    }
}
