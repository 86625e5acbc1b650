package app.user.model

import app.auth6.Premium
import app.auth6.User
import com.google.gson.annotations.SerializedName

/**
 * The profile sits under the capitalised "User" key; a missing key yields a null domain user rather
 * than failing.
 */
data class UserProfileModel(
    @SerializedName("User") val user: UserModel?
) {
    /**
     * Used for both the premium and platinum blocks; dates pass through without unit conversion.
     */
    data class PremiumModel(
        @SerializedName("product_id") val productId: String?,
        @SerializedName("purchase_date") val purchaseDate: Long?,
        @SerializedName("time_expired") val timeExpired: Long?
    ) {
        fun toDomain() = Premium(
            productId = productId,
            purchaseDate = purchaseDate,
            timeExpired = timeExpired
        )
    }

    /**
     * Fields copy one-to-one into User with no defaults or checks, so nulls from the JSON reach
     * the domain unchanged. accessToken uses a camelCase key, unlike the snake_case others.
     */
    data class UserModel(
        @SerializedName("id") val id: Int?,
        @SerializedName("email") val email: String?,
        @SerializedName("name") val name: String?,
        @SerializedName("avatar") val avatar: String?,
        @SerializedName("is_premium") val isPremium: Boolean?,
        @SerializedName("premium") val premium: PremiumModel?,
        @SerializedName("is_platinum") val isPlatinum: Boolean?,
        @SerializedName("platinum") val platinum: PremiumModel?,
        @SerializedName("country") val country: String?,
        @SerializedName("language") val language: String?,
        @SerializedName("accessToken") val accessToken: String?,
        @SerializedName("day_of_birth") val dayOfBirth: Int?,
        @SerializedName("month_of_birth") val monthOfBirth: Int?,
        @SerializedName("year_of_birth") val yearOfBirth: Int?,
        @SerializedName("devices") val devices: List<String>?,
        @SerializedName("redeem_code") val redeemCode: String? = null
    ) {
        fun toDomain() = User(
            id = id,
            email = email,
            name = name,
            avatar = avatar,
            isPremium = isPremium,
            premium = premium?.toDomain(),
            isPlatinum = isPlatinum,
            platinum = platinum?.toDomain(),
            country = country,
            language = language,
            accessToken = accessToken,
            dayOfBirth = dayOfBirth,
            monthOfBirth = monthOfBirth,
            yearOfBirth = yearOfBirth,
            devices = devices,
            redeemCode = redeemCode
        )
    }

    fun toDomain(): User? = user?.toDomain()
}
