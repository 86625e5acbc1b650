package app.card

import app.helpers.unwrap
import app.belmeria.BelmeRiaEntitlementDto
import app.belmeria.dto.toAccessCounts
import syrevel.GameTrial
import syrevel.PaywallEvents
import app.belmeria.model.TodayUsage
import app.belmeria.model.UnitAccess
import app.belmeria.model.BelmeRiaEntitlement
import app.vocab.notebook2.BelmeRiaRepository2

/**
 * Case 11 of the R8-merged app.card.NotebookRequestLambda, moved here because nothing in the
 * tree creates it: fetches the notebook entitlement (v2/notebook/entitlement), maps and caches
 * it under a key. [owner] is the BelmeRiaRepository2, [argument] the cache key. The lines are as
 * they stood there.
 */
class NotebookEntitlementLambda(
  val owner: Any?,
  val argument: Any?,
) : suspend () -> Any? {
  override suspend fun invoke(): Any? = run {
      val key = argument as String
      val repository = owner as BelmeRiaRepository2
      val response = repository.api.client.get(
        "v2/notebook/entitlement",
        null,
        null,
        BelmeRiaEntitlementDto::class.java,
      )
      val entitlement = response.unwrap(repository.errorMapper)
      // A failure here is ignored so the entitlement is still mapped and cached.
      runCatching { repository.markGameHowtoSeen(key, entitlement.isPlatinum) }
      val unitCounts = toAccessCounts(entitlement.unitAccess)
      val trialCounts = toAccessCounts(entitlement.gameTrial)
      val unitAccess = UnitAccess(unitCounts.used, unitCounts.limit, unitCounts.remaining, unitCounts.isUnlimited)
      val gameTrial = GameTrial(trialCounts.used, trialCounts.limit, trialCounts.remaining, trialCounts.isUnlimited)
      // Missing today data means zero words and limit not reached.
      val todayCount = entitlement.today?.count ?: 0
      val todayReached = entitlement.today?.isReached ?: false
      val usage = TodayUsage(todayCount, todayReached)
      val paywallEvents = entitlement.paywall?.let {
        PaywallEvents(it.viewEvent, it.clickEvent, it.purchaseEvent)
      }
      val result = BelmeRiaEntitlement(unitAccess, gameTrial, usage, paywallEvents)
      // Each fetch overwrites the cached entry for this key.
      repository.entitlementCache[key] = result
      result
  }
}
