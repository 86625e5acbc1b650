package app.dispatch

import redeem.RedeemGrant
import redeem.RedeemResult

/**
 * successResult of the R8-merged app.dispatch.TaskDispatcher's companion, moved here: nothing calls it. The lines
 * are as they stood there.
 */
object RedeemSuccessResults {
        @JvmStatic
        fun successResult(detail: String, packages: Set<String>): RedeemResult {
            return RedeemResult("ok", detail, packages.map { RedeemGrant(it, 2) })
        }
}
