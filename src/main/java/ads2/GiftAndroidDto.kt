package ads2

/**
 * Unlike BannerAndroidDto, every field defaults to null, so any subset can be supplied. Only
 * startDate, endDate and frequencyValue are numeric.
 */
data class GiftAndroidDto(
    @Qh.b_2("name") val name: String? = null,
    @Qh.b_2("title") val title: String? = null,
    @Qh.b_2("description") val description: String? = null,
    @Qh.b_2("image") val image: String? = null,
    @Qh.b_2("link") val link: String? = null,
    @Qh.b_2("action") val action: String? = null,
    @Qh.b_2("button") val button: String? = null,
    @Qh.b_2("layout") val layout: String? = null,
    @Qh.b_2("package") val appPackage: String? = null,
    @Qh.b_2("position") val position: String? = null,
    @Qh.b_2("start_date") val startDate: Long? = null,
    @Qh.b_2("end_date") val endDate: Long? = null,
    @Qh.b_2("frequency_unit") val frequencyUnit: String? = null,
    @Qh.b_2("frequency_value") val frequencyValue: Int? = null,
    @Qh.b_2("remote_config_key") val remoteConfigKey: String? = null
)
