package app.ads

import adsdk.PartnerInitializer
import android.content.Context

/**
 * Case 5 of the merged app.ads.CoroutineTask, moved here beside it: a Chartboost SDK role that R8 merged
 * into the class (library code, no app caller). An earlier round had dropped these lines; they are as
 * they stood in the first commit.
 */
class ChartboostPartnerInitTask(
    val caseIndex: Int,
    var extraArg: Any?,
    var receiver: Any?,
    var stringArg: Any?,
) : suspend (Any?) -> Any? {

    /**
     * The context goes into extraArg and the initializer into stringArg, matching case 5.
     */
    constructor(initializer: PartnerInitializer, context: Context) : this(5, context, null, initializer)

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: Any?): Any? {
        return when (caseIndex) {
            5 -> {
                val initializer = stringArg as PartnerInitializer
                // Returns the initializer paired with its initialize result.
                initializer to initializer.initialize(extraArg as Context)
            }
            else -> throw IllegalArgumentException("caseIndex $caseIndex")
        }
    }
}
