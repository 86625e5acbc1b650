package app.survey2

import app.coroutine.state.Failure
import app.coroutine.state.IdleState
import app.coroutine.state.Success
import app.membership.MembershipRepository
import app.subscription.ApiResultHelper
import app.quasalia.ExpiryRules
import billing.SubscriptionDetail
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope

/**
 * Kind 4 of the R8-merged MultiStepSuspendLambda, moved here because nothing in the tree creates it:
 * the membership check MembershipRepository.api.isMemberPackageV1 parsed by ApiResultHelper (MembershipRepository and ApiResultHelper are in no file). The lines are as they stood there.
 */
class MemberPackageV1CheckTask(
    val target: Any?,
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        when (4) {
            4 -> {
                // Every outcome except Success falls back to ExpiryRules.skipWords.
                try {
                    val responseMonthKey = (target as MembershipRepository).api.isMemberPackageV1()
                    if (responseMonthKey is Success) {
                        val detail = responseMonthKey.data as SubscriptionDetail
                        return ApiResultHelper.parseSubscription(detail)
                    }
                    if (responseMonthKey is Failure || responseMonthKey is IdleState) {
                        return ExpiryRules.skipWords
                    }
                    // A result that is neither Success, Failure nor IdleState throws here. The
                    // catch below then turns it into skipWords.
                    throw NoWhenBranchMatchedException()
                } catch (throwable: CancellationException) {
                    throw throwable
                } catch (exception: Exception) {
                    return ExpiryRules.skipWords
                }
            }
        }
        return Unit
    }
}
