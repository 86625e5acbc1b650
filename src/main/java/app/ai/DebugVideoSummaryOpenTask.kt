package app.ai

import billing.PremiumTier
import com.belmevex.heyjapan.clean_architecture.feature.platinum_touchpoint.presentation.debug.PlatinumTouchpointDebugLauncherActivity
import kotlinx.coroutines.withContext
import videosummary.VideoSummaryIntents
import kotlinx.coroutines.CoroutineScope

/**
 * Index 5 of the merged app.ai.SuspendTask (suspend bodies picked by index), moved here beside it
 * because nothing in the tree creates it: opened a debug video summary (VideoSummaryRequest, PracticedVideo) from PlatinumTouchpointDebugLauncherActivity. An earlier round had dropped these lines;
 * they are as they stood in the first commit.
 */
class DebugVideoSummaryOpenTask(
    var receiver: Any?,
    val payload: Any?,
    val index: Int,
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(
        scope: CoroutineScope
    ): Any? {

        when (index) {
            5 -> {

                val activity = receiver as PlatinumTouchpointDebugLauncherActivity
                val req = payload as VideoSummaryRequest

                val viewModel = activity.getDebugViewModel()

                // targetVideoId only reaches applyTier. The lookup gets null, so the opened video
                // is whichever one the lookup picks.
                viewModel.applyTier(
                    PremiumTier.PREMIUM,
                    req.targetVideoId
                )

                val state = activity.videoPicker.value

                val result6 = withContext(
                    state.workDispatcher,
                    PracticedVideoLookup(
                        state,
                        false,
                        null
                    )
                )

                val pick = result6 as PracticedVideo?
                if (pick == null) {
                    activity.showMessage("Tài khoản chưa luyện video phù hợp (cần video đã nói ≥ 2 câu, hoặc đúng 1 câu cho 07-single)")
                    return Unit
                }

                activity.startActivity(
                    VideoSummaryIntents.create(
                        activity,
                        false,
                        pick.videoId
                    )
                )

                return Unit
            }
            else -> throw IllegalArgumentException("index $index")
        }
    }
}
