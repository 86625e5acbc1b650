package app.ai

import android.content.Intent
import com.belmevex.heyjapan.clean_architecture.feature.lesson.presentation.LessonActivity
import com.belmevex.heyjapan.clean_architecture.feature.platinum_touchpoint.presentation.debug.PlatinumTouchpointDebugLauncherActivity
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineScope

/**
 * Index 3 of the merged app.ai.SuspendTask (suspend bodies picked by index), moved here beside it
 * because nothing in the tree creates it: opened a checkpoint debug screen (CheckpointDebugRequest) from PlatinumTouchpointDebugLauncherActivity. An earlier round had dropped these lines;
 * they are as they stood in the first commit.
 */
class CheckpointDebugOpenTask(
    var receiver: Any?,
    val payload: Any?,
    val index: Int,
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(
        scope: CoroutineScope
    ): Any? {

        when (index) {
            3 -> {

                val req = payload as CheckpointDebugRequest
                val activity = receiver as PlatinumTouchpointDebugLauncherActivity
                val viewModel = activity.getDebugViewModel()
                // The nested index 11 stores tier, counters, items and note before the lesson
                // activity starts, so the writes finish before launch.
                withContext(
                    viewModel.ioDispatcher,
                    SuspendTask(
                        viewModel,
                        req,
                        11
                    )
                )

                val intent = Intent(
                    activity,
                    LessonActivity::class.java
                ).apply {
                    putExtra(
                        "ID",
                        "cd4e09115f92d0a23645916ffd6b85a6"
                    )
                    putExtra(
                        "KEY_ID",
                        "cd4e09115f92d0a23645916ffd6b85a6"
                    )
                    putExtra(
                        "UNIT_ID",
                        3
                    )
                    putExtra(
                        "debug_cp_kind",
                        req.kind
                    )
                    putExtra(
                        "debug_cp_score",
                        req.score
                    )
                    putExtra(
                        "debug_cp_analyze",
                        req.analyze
                    )
                    putExtra(
                        "debug_cp_trial_used",
                        2
                    )
                    putExtra(
                        "debug_cp_take",
                        "1"
                    )
                    // This flag, hardSkip and openPause are added only when true, always as the
                    // string "1". When false the extra is left out rather than set to "0".
                    if (req.openSheet) {
                        putExtra(
                            "debug_cp_open_sheet",
                            "1"
                        )
                    }
                    putExtra(
                        "ptc_p6_origin",
                        req.origin.name
                    )
                    putExtra(
                        "ptc_p6_attempts",
                        req.attempts
                    )
                    putExtra(
                        "ptc_p6_streak",
                        req.streak
                    )
                    if (req.hardSkip) {
                        putExtra(
                            "ptc_p6_hard_skip",
                            "1"
                        )
                    }
                    if (req.openPause) {
                        putExtra(
                            "ptc_p6_open_pause",
                            "1"
                        )
                    }
                }

                activity.startActivity(
                    intent
                )

                return Unit
            }
            else -> throw IllegalArgumentException("index $index")
        }
    }
}
