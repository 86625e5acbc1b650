package app.billing.model

import billing.PremiumInfo
import billing.SubscriptionDetail
import billing.SubscriptionDetails
import com.google.gson.annotations.SerializedName

data class SubscriptionDetailModel(
  @SerializedName("is_premium") val isPremium: Boolean = false,
  @SerializedName("premium") val premium: PremiumInfoModel? = null,
  @SerializedName("subscription_details") val subscriptionDetails: SubscriptionDetailsModel? = null,
) {
  /**
   * The ?. calls keep an absent premium or details object as null in the domain result instead of
   * throwing.
   */
  fun toDomain(): SubscriptionDetail = SubscriptionDetail(
    isPremium = isPremium,
    premium = premium?.toDomain(),
    subscriptionDetails = subscriptionDetails?.toDomain(),
  )

  /**
   * Times are Long values defaulting to 0, unlike the null defaults in StoreSubscriptionInfoModel;
   * a null value still reaches the domain as null.
   */
  data class PremiumInfoModel(
    @SerializedName("product_id") val productId: String? = null,
    @SerializedName("purchase_date") val purchaseDate: Long? = 0L,
    @SerializedName("time_expired") val timeExpired: Long? = 0L,
  ) {
    fun toDomain(): PremiumInfo = PremiumInfo(
      productId = productId,
      purchaseDate = purchaseDate,
      timeExpired = timeExpired,
    )
  }

  /**
   * Every field is nullable, so the domain type must accept missing counts, flags and texts.
   */
  data class SubscriptionDetailsModel(
    @SerializedName("days_remaining") val daysRemaining: Int? = 0,
    @SerializedName("is_lifetime") val isLifetime: Boolean? = false,
    @SerializedName("is_trial") val isTrial: Boolean? = false,
    @SerializedName("subscription_type") val subscriptionType: String? = null,
    @SerializedName("package_duration") val packageDuration: Int? = 0,
    @SerializedName("platform") val platform: String? = null,
    @SerializedName("discount_percentage") val discountPercentage: Int? = null,
    @SerializedName("purchase_date_formatted") val purchaseDateFormatted: String? = null,
    @SerializedName("time_expired_formatted") val timeExpiredFormatted: String? = null,
  ) {
    /**
     * Copies each field one to one, including the preformatted date strings; nothing is computed
     * or checked here.
     */
    fun toDomain(): SubscriptionDetails = SubscriptionDetails(
      daysRemaining = daysRemaining,
      isLifetime = isLifetime,
      isTrial = isTrial,
      subscriptionType = subscriptionType,
      packageDuration = packageDuration,
      platform = platform,
      discountPercentage = discountPercentage,
      purchaseDateFormatted = purchaseDateFormatted,
      timeExpiredFormatted = timeExpiredFormatted,
    )
  }
}
