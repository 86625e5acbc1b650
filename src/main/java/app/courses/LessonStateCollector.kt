/*
 * Turns each value a flow emits into view-model updates, and collectIndex chooses the handling.
 * Index 0 takes lesson status and navigation, 1 takes course-list load states, 2 takes refresh
 * events, and any other index recomputes the trial flag and reloads courses. Values whose type a
 * branch does not match are ignored, except in branch 0, which casts every value.
 */
package app.courses

import app.coroutine.state.Failure
import app.coroutine.state.IdleState
import app.coroutine.state.Success
import app.dravovex.DravoVexCourseListResult
import com.belmevex.heyjapan.utils.instance.AnalyticsManager
import com.belmevex.heyjapan.utils.instance.AppPreferences
import domain.LoadingEvent
import domain.RefreshDone
import domain.RefreshFailed
import domain.RefreshIdle
import app.lesson.sync2.ActivityActionListener
import app.lesson.sync2.TopicSuccess
import events.RefreshEvent
import kotlinx.coroutines.flow.FlowCollector
import app.blackfriday.PlanTier
import org.greenrobot.eventbus.EventBus

class LessonStateCollector(
    private val viewModel: CourseViewModel,
    private val collectIndex: Int
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (collectIndex) {
            0 -> {
                val vm = viewModel
                // The cast throws ClassCastException for any value that is not an
                // ActivityActionListener, so index 0 must only be fed such values.
                vm.courseStatusLive.value = value as ActivityActionListener

                if (value is TopicSuccess) {
                    // A TopicSuccess also opens a new lesson: the course id stays empty,
                    // isNewLesson is true, and the topic, description, context payload and image
                    // url are copied from the value.
                    vm.selectedCourseLive.value = NavigateLessonEvent(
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
                    is IdleState -> {
                        // The refreshing flag is only raised when nothing has loaded yet, so a
                        // reload over existing courses or bundles stays silent.
                        if (vm.ownedCourses.isEmpty() && vm.bundles.isEmpty()) {
                            vm.refreshingLive.value = true
                        }
                    }

                    is Success<*> -> {
                        vm.refreshingLive.value = false

                        // A null result clears both lists and the quota, since orEmpty turns
                        // missing lists into empty ones.
                        val data = value.data as DravoVexCourseListResult?
                        val serverCourses = data?.userCourses.orEmpty()
                        val serverBundles = data?.recommendedCourses.orEmpty()

                        vm.ownedCourses = serverCourses
                        vm.bundles = serverBundles
                        vm.quota = data?.generationQuota

                        data?.generationQuota?.let { quota ->
                            vm.countLive.value = quota.used
                            vm.pageLive.value = quota.limit

                            // For example, used 5 of limit 5 with remaining 0 logs the exhausted
                            // event, and it is logged again on every later result that is still at
                            // zero.
                            if (quota.remaining <= 0) {
                                AnalyticsManager.getInstance().logEvent(null, "ultimate_lesson_free_quota_exhausted")
                            }
                        }

                        val hasAiRecommendation = serverBundles.isNotEmpty()
                        val currentUser = AppPreferences.getInstance()

                        // The preference is written and the event posted only when the flag
                        // changes. The key ends with the device language, the same key the
                        // preference getter reads.
                        if (currentUser != null &&
                            currentUser.isRecommendedAILessonExist() != hasAiRecommendation
                        ) {
                            val prefKey = "existRecommendedAILesson" +
                                    currentUser.getLanguageDevice()

                            currentUser.prefs
                                .edit()
                                .putBoolean(prefKey, hasAiRecommendation)
                                .apply()

                            EventBus.getDefault().post(
                                RefreshEvent(3)
                            )
                        }

                        // Lists are compared by content, so a refetch that returns the same
                        // courses does not notify observers again.
                        if (serverCourses != vm.ownedCoursesLive.value) {
                            vm.ownedCoursesLive.value = serverCourses
                        }

                        if (serverBundles != vm.bundlesLive.value) {
                            vm.bundlesLive.value = serverBundles
                        }
                    }

                    is Failure -> {
                        vm.refreshingLive.value = false

                        // On failure the lists loaded earlier stay in place. The LiveData is only
                        // set to empty when nothing is cached and it does not already hold an
                        // empty list, and a LiveData still holding null also counts as not empty.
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
                    is LoadingEvent -> vm.loading.value = true

                    is RefreshDone -> {
                        // A finished refresh both ends loading and reloads the course list; failed
                        // and idle refreshes only end loading.
                        vm.loading.value = false
                        vm.refreshCourses()
                    }

                    is RefreshFailed -> vm.loading.value = false

                    is RefreshIdle -> vm.loading.value = false
                }
            }

            else -> {
                val vm = viewModel
                // Only signed-in users below the PLATINUM tier get the trial flag, and every
                // emission on this index also reloads courses, whatever the value.
                vm.trialActiveLive.value =
                    vm.accountManager.isSignedIn &&
                            vm.userPlanProvider.subscriptionTier !=
                            PlanTier.PLATINUM

                vm.refreshCourses()
            }
        }
    }
}
