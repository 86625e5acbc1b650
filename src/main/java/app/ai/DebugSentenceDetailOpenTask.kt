package app.ai

import android.content.Intent
import billing.PremiumTier
import com.belmevex.heyjapan.clean_architecture.feature.platinum_touchpoint.presentation.debug.PlatinumTouchpointDebugLauncherActivity
import com.belmevex.heyjapan.clean_architecture.feature.platinum_touchpoint.presentation.pron.PlatinumTouchpointSentenceDetailActivity
import kotlinx.coroutines.withContext
import pronunciation.SentenceDetailArgs
import pronunciation.VideoContext
import kotlinx.coroutines.CoroutineScope

/**
 * Index 1 of the merged app.ai.SuspendTask (suspend bodies picked by index), moved here beside it
 * because nothing in the tree creates it: opened a debug sentence detail (SentenceDetailRequest, PracticedVideo) from PlatinumTouchpointDebugLauncherActivity. An earlier round had dropped these lines;
 * they are as they stood in the first commit.
 */
class DebugSentenceDetailOpenTask(
    var receiver: Any?,
    val payload: Any?,
    val index: Int,
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(
        scope: CoroutineScope
    ): Any? {

        when (index) {
            1 -> {

                val req = payload as SentenceDetailRequest
                val activity = receiver as PlatinumTouchpointDebugLauncherActivity
                val viewModel = activity.getDebugViewModel()

                // The tier is applied before the lookup runs, so the video search happens under
                // that tier.
                viewModel.applyTier(
                    PremiumTier.PREMIUM,
                    null
                )

                val state = activity.videoPicker.value

                // The lookup runs on the picker's work dispatcher and yields null when no
                // practiced video fits.
                val result2 = withContext(
                    state.workDispatcher,
                    PracticedVideoLookup(state, false, null)
                )

                val pick = result2 as PracticedVideo?
                if (pick == null) {
                    activity.showMessage("Tài khoản chưa luyện video phù hợp (cần video đã nói ≥ 2 câu, hoặc đúng 1 câu cho 07-single)")
                    return Unit
                }

                // first() throws NoSuchElementException if the picked video has no sentences.
                val uah = pick.sentences.first()

                val ctx = VideoContext(pick.videoId, IntArray(0))
                val args = SentenceDetailArgs(
                    ctx,
                    uah.sentenceId,
                    uah.start,
                    uah.end,
                    uah.text
                )

                val intent = Intent(
                    activity,
                    PlatinumTouchpointSentenceDetailActivity::class.java
                ).putExtra("extra_platinum_sentence_detail_args", args)
                    .putExtra(
                        "ptc_p3_detail_tab",
                        req.detailTab.name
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
