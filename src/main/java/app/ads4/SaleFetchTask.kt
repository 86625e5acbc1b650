package app.ads4

import app.lesson.download2.SmashViewModel2
import kotlinx.coroutines.withContext

/**
 * Body of the R8-merged suspend lambda app.ads4.DalbeNexSuspendLambda (variant 7: fetches the sale of a SmashViewModel2 on its saleFetch dispatcher, null on failure), moved here because
 * nothing in the tree creates this variant. The lines are as they stood there; [receiver], [argument]
 * and [timeMillis] are its inputs, as in DalbeNexSuspendLambda.
 */
class SaleFetchTask(
    private val caseIndex: Int,
    private var receiver: Any?,
    private var argument: Any?,
    private var timeMillis: Long = 0L,
) {

    /** Variant 7: fetches the sale of [viewModel] for [timeMillis]. */
    constructor(viewModel: SmashViewModel2, timeMillis: Long) : this(7, null, viewModel, timeMillis)

    suspend fun invokeSuspend(): Any? {
        return when (caseIndex) {
            7 -> {
                val viewModel = argument as SmashViewModel2
                try {
                    val saleFetch = viewModel.saleFetch
                    // Any Throwable thrown by the fetch becomes a null result instead of
                    // propagating.
                    withContext(saleFetch.ioDispatcher) { saleFetch.fetchSale(timeMillis) }
                } catch (e: Throwable) {
                    null
                }
            }

            else -> throw IllegalArgumentException("variant " + caseIndex)
        }
    }
}
