package ads2

/**
 * Every field is nullable. error is typed Any?, so its shape is not checked here.
 */
data class AdsInHouseResponse(
    @Qh.b_2("Err") var error: Any?,
    @Qh.b_2("status") var status: Int?,
    @Qh.b_2("Ads") var ads: AdsInHouseDto?
)
