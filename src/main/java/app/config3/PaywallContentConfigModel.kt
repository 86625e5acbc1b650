package app.config3

import app.config6.PaywallContentConfig
import app.config6.PaywallSection as DomainPaywallSection
import com.google.gson.annotations.SerializedName

/**
 * Data model for paywall content configuration
 */
data class PaywallContentConfigModel(
    @SerializedName("rank")
    val rank: Int?,
    @SerializedName("user")
    val user: Int?,
    @SerializedName("rate")
    val rate: Double?,
    @SerializedName("review")
    val review: Long?,
    @SerializedName("update_time")
    val updateTime: Long?,
    @SerializedName("data")
    val data: Map<String, Map<String, String>>?,
    @SerializedName("paywall")
    val paywall: Map<String, PaywallSectionModel>?
) {
    /**
     * Each keyed section converts on its own. A null paywall map stays null in the domain object
     * rather than becoming an empty map.
     */
    data class PaywallSectionModel(
        @SerializedName("title")
        val title: String?,
        @SerializedName("contents")
        val contents: List<String>?
    ) {
        /**
         * Map JSON section to domain model
         */
        fun toDomain() = DomainPaywallSection(
            title = title,
            contents = contents,
        )
    }

    /**
     * Map JSON model to domain model
     */
    fun toDomain() = PaywallContentConfig(
        rank = rank,
        user = user,
        rate = rate,
        review = review,
        updateTime = updateTime,
        data = data,
        paywall = paywall?.mapValues { (_, section) -> section.toDomain() },
    )
}
