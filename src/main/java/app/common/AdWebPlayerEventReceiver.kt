package app.common

import billing.BillingSession

/**
 * Moved from [BaseDecoderUtils] (app.common): an ad web player's onEventReceived(event), a library interface R8 merged in; nothing implements or calls it. An earlier round had dropped it; the
 * lines stand as they stood in the first commit.
 */
abstract class AdWebPlayerEventReceiver {
    abstract fun onEventReceived(event: BillingSession)
}
