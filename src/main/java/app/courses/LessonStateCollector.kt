package app.courses

import bus.EventDispatcher
import com.belmevex.heyjapan.utils.instance.AppPreferences
import domain.LoadingEvent
import domain.RefreshDone
import domain.RefreshFailed
import domain.RefreshIdle
import app.lesson.sync2.TopicSuccess
import events.AppEvent
import kotlinx.coroutines.flow.FlowCollector
import app.blackfriday.PlanTier
import resource.CourseEmpty
import resource.CourseReady
import resource.CourseTransientState

/**
 * One instance handles one flow. collectIndex 0 handles selected-course state, 1 the course list,
 * 2 refresh events, and any other value subscription changes.
 */
class LessonStateCollector(
    private val viewModel: CourseViewModel,
    private val collectIndex: Int
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (collectIndex) {
            0 -> {
                val vm = viewModel
                vm._selectedCourseState.value = value

                // Only TopicSuccess navigates. It opens a new lesson with an empty course id.
                if (value is TopicSuccess) {
                    vm._selectedCourse.value = NavigateLessonEvent(
                        courseId = "",
                        isAiGenerated = false,
                        isNewLesson = true,
                        topic = value.topic,
                        description = value.description,
                        contextPayload = value.contextPayload,
                        topicImageUrl = value.topicImageUrl
                    )
                }
            }

            1 -> {
                val vm = viewModel
                when (value) {
                    is CourseTransientState -> {
                        // The refresh indicator shows only when there are no cached courses or
                        // bundles to display.
                        if (vm.ownedCourses.isEmpty() && vm.bundles.isEmpty()) {
                            vm._refreshing.value = true
                        }
                    }

                    is CourseReady -> {
                        vm._refreshing.value = false

                        val serverCourses = value.data?.userCourses.orEmpty()
                        val serverBundles = value.data?.recommendedCourses.orEmpty()

                        vm.ownedCourses = serverCourses
                        vm.bundles = serverBundles
                        vm.generationSource = value.data?.generationQuota

                        value.data?.generationQuota?.let { quota ->
                            vm.accountLabel.value = quota.used
                            vm.accountLabelLive.value = quota.limit

                            // Logged on every CourseReady whose quota has no remaining uses, not
                            // only the first one.
                            if (quota.remaining <= 0) {
                                vm.billingRepository.logEvent("ultimate_lesson_free_quota_exhausted")
                            }
                        }

                        val hasAiRecommendation = serverBundles.isNotEmpty()
                        val currentUser = AppPreferences.getInstance()

                        // The preference is written and the event posted only when the flag
                        // changes. The key ends with the user id, so each user keeps a separate
                        // flag.
                        if (currentUser != null &&
                            currentUser.hasRecommendedAILesson() != hasAiRecommendation
                        ) {
                            val prefKey = "existRecommendedAILesson" +
                                    currentUser.getUserId()

                            currentUser.prefs
                                .edit()
                                .putBoolean(prefKey, hasAiRecommendation)
                                .apply()

                            EventDispatcher.getDefault().post(
                                AppEvent(3)
                            )
                        }

                        // Assigns only on change, because setting a LiveData value notifies
                        // observers even when the value is equal.
                        if (serverCourses != vm.ownedCoursesLive.value) {
                            vm.ownedCoursesLive.value = serverCourses
                        }

                        if (serverBundles != vm.bundlesLive.value) {
                            vm.bundlesLive.value = serverBundles
                        }
                    }

                    is CourseEmpty -> {
                        vm._refreshing.value = false

                        // An empty result clears the live lists only when nothing is cached.
                        if (vm.ownedCourses.isEmpty() &&
                            vm.ownedCoursesLive.value != emptyList<Any>()
                        ) {
                            vm.ownedCoursesLive.value = emptyList()
                        }

                        if (vm.bundles.isEmpty() &&
                            vm.bundlesLive.value != emptyList<Any>()
                        ) {
                            vm.bundlesLive.value = emptyList()
                        }
                    }
                }
            }

            2 -> {
                val vm = viewModel
                when (value) {
                    is LoadingEvent -> vm._syncing.value = true

                    is RefreshDone -> {
                        vm._syncing.value = false
                        // After a finished refresh, the course list is reloaded.
                        vm.refreshCourses()
                    }

                    is RefreshFailed -> vm._syncing.value = false

                    is RefreshIdle -> vm._syncing.value = false
                }
            }

            else -> {
                val vm = viewModel
                // The trial counts as active only when the account has a trial and the plan is not
                // PLATINUM.
                vm._trialActiveState.value =
                    vm.accountManager.hasActiveTrial() &&
                            vm.userPlanProvider.planTier !=
                            PlanTier.PLATINUM

                vm.refreshCourses()
            }
        }
    }
}
