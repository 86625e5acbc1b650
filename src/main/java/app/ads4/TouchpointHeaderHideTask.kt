package app.ads4

import app.common.UiPackage
import app.lesson.sync3.LessonCacheFactory
import app.lesson.sync3.HideSpeakTimeTask
import app.practice.TouchpointViewModel
import kotlinx.coroutines.withContext

/**
 * Body of the R8-merged suspend lambda app.ads4.DalbeNexSuspendLambda (variant 5: for UiPackage.LESSON_HEADER stores the hide time through LessonCacheFactory (HideSpeakTimeTask) for a TouchpointViewModel (app.common.UiPackage is not in the tree)), moved here because
 * nothing in the tree creates this variant. The lines are as they stood there; [receiver], [argument]
 * and [timeMillis] are its inputs, as in DalbeNexSuspendLambda.
 */
class TouchpointHeaderHideTask(
    private val caseIndex: Int,
    private var receiver: Any?,
    private var argument: Any?,
    private var timeMillis: Long = 0L,
) {

    suspend fun invokeSuspend(): Any? {
        return when (caseIndex) {
            5 -> {
                val viewModel = receiver as TouchpointViewModel
                val preferences = viewModel.preferences
                val uiPackage = argument as UiPackage
                when (uiPackage) {
                    UiPackage.LESSON_HEADER -> {
                        val cacheFactory = preferences.cache as LessonCacheFactory
                        // The store task runs on the cache's I/O dispatcher; LESSON_ITEM needs no
                        // work.
                        withContext(cacheFactory.ioDispatcher) {
                            HideSpeakTimeTask(
                                cacheFactory,
                                timeMillis,
                                null,
                            ).invokeSuspend(Unit)
                        }
                    }

                    UiPackage.LESSON_ITEM -> {}
                }
                Unit
            }

            else -> throw IllegalArgumentException("variant " + caseIndex)
        }
    }
}
