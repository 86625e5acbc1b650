package offers

import app.quasalia.ExpiryNotification

/** Opens the purchase screen from the Platinum expiry popup's action (the expiry gate's showPopup). */
interface Navigator {
    fun openPurchase(snapshot: ExpiryNotification)
}
