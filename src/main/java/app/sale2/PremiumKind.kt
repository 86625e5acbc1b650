package app.sale2

import com.google.gson.annotations.SerializedName

/** Which premium a sale banner or notification is about: the user's plan kind. */
enum class PremiumKind(val value: String) {
    @SerializedName("default") DEFAULT("default"),
    @SerializedName("subscription") SUBSCRIPTION("subscription"),
    @SerializedName("product") PRODUCT("product"),
    @SerializedName("premium") PREMIUM("premium"),
    @SerializedName("platinum") PLATINUM("platinum")
}

/** The name the sale repository and the Black Friday code use for [PremiumKind]. */
typealias PremiumKind2 = PremiumKind
