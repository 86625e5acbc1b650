package ecosystem.gift

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * Serialized payload for an ecosystem gift; source and platform are fixed.
 */
internal data class EcosystemGiftPayload(
    @SerializedName("source") private val source: String = "com.belmevex.heyjapan",
    @SerializedName("platform") private val platform: String = "android",
    @SerializedName("device_id") private val deviceId: String,
    @SerializedName("email") private val email: String,
    @SerializedName("order_id") private val orderId: String,
    @SerializedName("product_sku") private val productSku: String,
    @SerializedName("country") private val country: String,
    @SerializedName("promo_code") private val promoCode: String?,
    @SerializedName("amount") private val amount: BigDecimal?,
    @SerializedName("currency") private val currency: String?
)
