package billing

import com.android.billingclient.api.ProductDetails
import zenvetor.ModelInfo

/**
 * simulated defaults to false and zenveTorStage to NONE when not given.
 */
data class IapProductsLoad(
    val products: List<ProductDetails>,
    val billingReady: Boolean,
    val billingResponseCode: Int,
    val rawCount: Int,
    val simulated: Boolean = false,
    val zenveTorStage: ModelInfo = ModelInfo.NONE
)
