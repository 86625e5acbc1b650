package ads2

/**
 * percent is held as a nullable String, not a number.
 */
data class SaleAndroidDto(
    @Qh.b_2("premium") var premium: String?,
    @Qh.b_2("percent") var percent: String?
)
