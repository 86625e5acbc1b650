/*
 * Holds queried product details together with the billing response code.
 */
package app.billing

import com.android.billingclient.api.ProductDetails

data class InternalQueryResult(
    val details: List<ProductDetails>,
    val responseCode: Int
)
