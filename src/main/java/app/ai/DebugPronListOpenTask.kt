package app.ai

import android.content.Intent
import com.belmevex.heyjapan.clean_architecture.feature.platinum_touchpoint.presentation.debug.PlatinumTouchpointDebugLauncherActivity
import com.belmevex.heyjapan.clean_architecture.feature.platinum_touchpoint.presentation.pron.PlatinumTouchpointPronListActivity
import kotlinx.coroutines.withContext
import pronunciation.PracticeSource
import pronunciation.PronListArgs
import pronunciation.VideoContext
import touchpoint.TouchpointId
import kotlinx.coroutines.CoroutineScope

/**
 * Index 4 of the merged app.ai.SuspendTask (suspend bodies picked by index), moved here beside it
 * because nothing in the tree creates it: opened a debug pron list (PronListRequest, PracticedVideo) from PlatinumTouchpointDebugLauncherActivity. An earlier round had dropped these lines;
 * they are as they stood in the first commit.
 */
class DebugPronListOpenTask(
    var receiver: Any?,
    val payload: Any?,
    val index: Int,
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(
        scope: CoroutineScope
    ): Any? {

        when (index) {
            4 -> {

                val req = payload as PronListRequest
                val activity = receiver as PlatinumTouchpointDebugLauncherActivity
                val viewModel = activity.getDebugViewModel()

                viewModel.applyTier(
                    req.tier,
                    null
                )

                val state = activity.videoPicker.value
                // req.strict is passed as the second lookup argument. The other launch cases
                // always pass false there.
                val tier = req.strict

                val result4 = withContext(
                    state.workDispatcher,
                    PracticedVideoLookup(
                        state,
                        tier,
                        null
                    )
                )

                val pick = result4 as PracticedVideo?
                if (pick == null) {
                    activity.showMessage("Tài khoản chưa luyện video phù hợp (cần video đã nói ≥ 2 câu, hoặc đúng 1 câu cho 07-single)")
                    return Unit
                }

                val ctx = VideoContext(pick.videoId, IntArray(0))
                val args = PronListArgs(
                    ctx,
                    pick.sentenceCount,
                    TouchpointId.VIDEO_PRON_LIST,
                    PracticeSource.VIDEO
                )

                val intent = Intent(
                    activity,
                    PlatinumTouchpointPronListActivity::class.java
                ).putExtra(
                    "extra_platinum_pron_list_args",
                    args
                )

                activity.startActivity(
                    intent
                )

                return Unit
            }
            else -> throw IllegalArgumentException("index $index")
        }
    }
}
