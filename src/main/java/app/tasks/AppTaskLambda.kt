package app.tasks

import app.gamification5.AnalyticsViewModel
import auth2.AuthDeviceLimitViewModel
import app.gamification5.FailedResult
import app.gamification5.Offer
import app.gamification5.SuccessResult
import app.testmode3.BelmeRiaViewModel
import kotlinx.coroutines.flow.update
import syrevel.StudyMode
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Coroutine bodies launched from view models. Each constructor stands for one task, and kind picks
 * its branch in invoke.
 */
class AppTaskLambda private constructor(
    private val owner: Any?,
    private val arg: Any?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    /** Repairs the streak with [offer] and posts the outcome to the view model's selection. */
    constructor(viewModel: AnalyticsViewModel, offer: Offer) : this(viewModel, offer, REPAIR_STREAK)

    /** BelmeRiaViewModel.switchMode's load: the local course list in course mode. */
    constructor(mode: StudyMode, viewModel: BelmeRiaViewModel) : this(viewModel, mode, LOAD_WRITING_SOURCE)

    /** The form with the compiler's completion slot that view models' Java callers build; the completion is not kept. */
    constructor(owner: Any?, arg: Any?, completion: Continuation<*>?, kind: Int) : this(owner, arg, kind)

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            LOAD_WRITING_SOURCE -> {
                // The kana modes' words come through KanaWordProvider.loadKanaWords, whose
                // LessonCacheManager.performSync is in no file (app/lesson/summary/KanaWordListLoad.kt):
                // only the course list loads.
                val viewModel = owner as BelmeRiaViewModel
                val courses = if (arg == StudyMode.COURSE) viewModel.settingsRepository.repository.getLocalCourses().orEmpty() else emptyList()
                viewModel._uiState.update { it.copy(courses = courses, loading = false) }
            }
            // DismissOrSubmitTask (KickDeviceDialog's submit): logs the selected device ids out.
            KICK_DEVICES -> (owner as AuthDeviceLimitViewModel).logoutDevices(arg as List<Long>)
            REPAIR_STREAK -> {
                val viewModel = owner as AnalyticsViewModel
                val offer = arg as Offer
                // A free offer asks the server to use the free repair instead of water.
                val outcome = viewModel.goalUseCase.refreshState(offer.free)
                viewModel.selection.value = outcome.fold(
                    onSuccess = { state -> SuccessResult(state.streak, state.stage, state.water) },
                    onFailure = { FailedResult(offer) },
                )
            }
        }
    }

    private companion object {
        const val REPAIR_STREAK = -1
        const val LOAD_WRITING_SOURCE = -2
        const val KICK_DEVICES = 14
    }
}
