package billing

import android.support.v4.media.session.PricingSideEffect

/**
 * Side effect that carries the product id of the package to select.
 */
data class SelectPackage(val productId: String) : PricingSideEffect()
