package app.ads4

import app.ads2.PurchaseSyncHandler
import app.command.CardType
import app.coroutine6.TouchpointEligibilityRepository
import app.events3.PracticeViewModel
import app.premium.IapViewModel
import billing.IapPurchaseInfo
import app.premium.BillFailureCollector
import app.billing.plan.SaleFetchCoroutine
import app.lesson.download2.SmashViewModel2
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CancellationException
import com.belmevex.heyjapan.clean_architecture.feature.alphabet_lesson.data.datasources.AlphabetDataSource

/**
 * Suspend body shared by several coroutine variants; [caseIndex] picks the variant, and
 * [receiver], [argument] and [timeMillis] are its inputs.
 */
class DalbeNexSuspendLambda(
    private val caseIndex: Int,
    private var receiver: Any?,
    private var argument: Any?,
    private var timeMillis: Long = 0L,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Any? {

    /** The form with the compiler's completion slot (LessonActionHandler variant 2); the completion is not kept. */
    constructor(receiver: Any?, argument: Any?, timeMillis: Long, completion: kotlin.coroutines.Continuation<*>?, caseIndex: Int) :
        this(caseIndex, receiver, argument, timeMillis)

    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope): Any? = invokeSuspend()

    // constructor of variant 0 moved to app.ads4.DelayedViewStateHandoff with it.
    constructor(viewModel: SmashViewModel2, timeMillis: Long) : this(7, null, viewModel, timeMillis)

    /**
     * Each branch casts receiver and argument to the types of its own variant, and a wrong pairing
     * throws ClassCastException. Variant 6 returns a discount, variant 7 the fetched sale or null,
     * and the others Unit.
     */
    suspend fun invokeSuspend(): Any? {
        return when (caseIndex) {
            // variant 0 moved to app.ads4.DelayedViewStateHandoff (nothing creates it).
            // variant 1 moved to app.ads4.LessonDownloadTask (nothing creates it).
            // variant 2 moved to app.ads4.LessonDownloadTask (nothing creates it).
            3 -> {
                val handler = receiver as PurchaseSyncHandler
                val tracker = handler.tracker
                val cardType = argument as CardType
                (tracker as TouchpointEligibilityRepository).evaluateDailyTrigger(
                    cardType,
                    timeMillis,
                    false,
                )
                Unit
            }

            4 -> {
                val cardType = argument as CardType
                val viewModel = receiver as PracticeViewModel
                val intValue = viewModel.settings.countImpressions(cardType, timeMillis)
                viewModel.analytics.logDismiss(cardType, intValue)
                Unit
            }

            // variant 5 moved to app.ads4.TouchpointHeaderHideTask (nothing creates it).
            // variant 6 moved to app.ads4.BlackFridayDiscountTask (nothing creates it).
            7 -> {
                val viewModel = argument as SmashViewModel2
                try {
                    val saleFetch = viewModel.saleFetchUseCase
                    // Any Throwable thrown by the fetch, other than cancellation, becomes a null
                    // result instead of propagating.
                    withContext(saleFetch.ioDispatcher) { saleFetch(timeMillis) }
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    null
                }
            }

            // variant 8 moved to app.ads4.RewardedAdReadyWaitTask (nothing creates it).
            9 -> {
                val key = argument as String
                val viewModel = receiver as IapViewModel
                val localSource = viewModel.iapConfigRepository
                val startMillis = timeMillis
                val source = AlphabetDataSource(
                    SaleFetchCoroutine(localSource, key, startMillis, null),
                )
                source.collect(BillFailureCollector(viewModel, key, timeMillis))
                Unit
            }

            else -> {
                val viewModel = receiver as IapViewModel
                val purchase = argument as IapPurchaseInfo
                var elapsed = 0L
                // Verification is retried every 10 seconds for up to 900,000 ms (15 minutes), at
                // most 90 attempts. The first attempt comes only after the first 10-second wait.
                while (elapsed < 900000L) {
                    kotlinx.coroutines.delay(10000L)
                    elapsed += 10000L
                    val done = viewModel.handlePurchaseVerified(purchase)
                    if (done) break
                }
                Unit
            }
        }
    }
}
