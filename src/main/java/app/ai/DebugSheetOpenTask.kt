package app.ai

import com.belmevex.heyjapan.clean_architecture.feature.platinum_touchpoint.presentation.debug.PlatinumTouchpointDebugLauncherActivity
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineScope

/**
 * Index 0 of the merged app.ai.SuspendTask (suspend bodies picked by index), moved here beside it
 * because nothing in the tree creates it: opened a debug sheet (SheetDebugRequest) from PlatinumTouchpointDebugLauncherActivity. An earlier round had dropped these lines;
 * they are as they stood in the first commit.
 */
class DebugSheetOpenTask(
    var receiver: Any?,
    val payload: Any?,
    val index: Int,
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(
        scope: CoroutineScope
    ): Any? {

        when (index) {
            0 -> {

                val item = payload as SheetDebugRequest
                val activity = receiver as PlatinumTouchpointDebugLauncherActivity
                val viewModel = activity.getDebugViewModel()
                // withContext waits for the nested tier write (index 6) to finish on the io
                // dispatcher, so the tier is stored before the sheet is shown.
                withContext(
                    viewModel.ioDispatcher,
                    SuspendTask(
                        viewModel,
                        item.tier,
                        6
                    )
                )

                val fragmentManager = activity.supportFragmentManager
                com.bumptech.glide.e_2.B(
                    fragmentManager,
                    item.sheet,
                    null,
                    "ptc_debug",
                    null,
                    null,
                    false,
                    null,
                    null,
                    null,
                    null,
                    item.extras,
                    4076
                )

                return Unit
            }
            else -> throw IllegalArgumentException("index $index")
        }
    }
}
